/*
 * Dialog button handler for the rating prompt that stores 1 as the launchCount integer through the
 * prompt's editor and applies it.
 */
package app.game2;

import android.content.DialogInterface;

public class ResetLaunchListener implements android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ratePrompt.launchPrefs.editor.putInt("launchCount", 1).apply();
    }

    public final RatePrompt ratePrompt;

    public ResetLaunchListener(RatePrompt ratePrompt)
    {
        this.ratePrompt = ratePrompt;
    }
}
