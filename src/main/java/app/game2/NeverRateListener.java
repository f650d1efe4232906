/*
 * Mutes the rate prompt through the shared RatePrompt's launch preferences whenever clicked; the
 * dialog and the clicked button are ignored.
 */
package app.game2;

import android.content.DialogInterface;

public class NeverRateListener implements android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ratePrompt.launchPrefs.muteRatePrompt();
    }

    public final RatePrompt ratePrompt;

    public NeverRateListener(RatePrompt ratePrompt)
    {
        this.ratePrompt = ratePrompt;
    }
}
