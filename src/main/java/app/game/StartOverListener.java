/*
 * Handles the menu's start-over item: it hides the menu overlay, then calls the activity's
 * start-over handler.
 */
package app.game;

import android.view.View;

public class StartOverListener implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        activity.menuScreen.setVisibility(View.GONE);
        activity.onStartOverRequested();
    }

    public final GameActivity activity;

    public StartOverListener(GameActivity activity)
    {
        this.activity = activity;
    }
}
