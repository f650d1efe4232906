/*
 * Dialog button handler for the rating prompt that just dismisses the prompt's launchPrefs object,
 * ignoring which button fired.
 */
package app.game2;

import android.content.DialogInterface;

public class LaterListener implements android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ratePrompt.launchPrefs.dismiss();
    }

    public final RatePrompt ratePrompt;

    public LaterListener(RatePrompt ratePrompt)
    {
        this.ratePrompt = ratePrompt;
    }
}
