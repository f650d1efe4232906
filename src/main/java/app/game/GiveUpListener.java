/*
 * Handles the menu's give-up item by calling the activity's give-up handler, then playing the
 * lose-round sound.
 */
package app.game;

import android.view.View;

public class GiveUpListener implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        activity.onGiveUpRequested();
        activity.soundPlayer.play(activity.soundPlayer.loseRoundSound);
    }

    public final GameActivity activity;

    public GiveUpListener(GameActivity activity)
    {
        this.activity = activity;
    }
}
