package app.game;

import android.view.View;

import app.game2.SoundPlayer;

public class GiveUpListener implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        // The hook runs before the lose sound, and this listener leaves the menu as it is.
        activity.onGiveUpRequested();
        SoundPlayer sounds = activity.soundPlayer;
        sounds.play(sounds.loseRoundSound);
    }

    public final GameActivity activity;

    public GiveUpListener(GameActivity activity)
    {
        this.activity = activity;
    }
}
