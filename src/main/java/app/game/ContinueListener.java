/*
 * Handles the menu's continue item: it hides the overlay, then lets the game activity resume.
 */
package app.game;

import android.view.View;

public class ContinueListener implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        // Hiding first lets the callback show the menu again.
        activity.menuScreen.setVisibility(View.GONE);
        activity.onContinueRequested();
    }

    public final GameActivity activity;

    public ContinueListener(GameActivity activity)
    {
        this.activity = activity;
    }
}
