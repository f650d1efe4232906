/*
 * Dialog button handler for the rating prompt that asks it to open the store, using the context
 * captured at construction; the clicked button index is ignored.
 */
package app.game2;

import android.content.Context;
import android.content.DialogInterface;

public class OpenStoreListener implements android.content.DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ratePrompt.openStore(context);
    }

    public final RatePrompt ratePrompt;
    public final Context context;

    public OpenStoreListener(RatePrompt ratePrompt, Context context)
    {
        this.ratePrompt = ratePrompt;
        this.context = context;
    }
}
