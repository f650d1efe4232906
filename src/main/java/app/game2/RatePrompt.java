/*
 * Holds the launch preferences and context that the rate dialog's listeners share, and sends the
 * user to this app's store page. In openStore the prompt is muted only after startActivity
 * returns, so a device with no store leaves the prompt active and shows a toast instead.
 */
package app.game2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * The rate-this-app prompt: its launch preferences and the context it is shown in.
 */
public class RatePrompt
{
    public final LaunchPrefs launchPrefs;
    public final Context context;

    public RatePrompt(LaunchPrefs launchPrefs, Context context)
    {
        this.launchPrefs = launchPrefs;
        this.context = context;
    }

    // Opens this app's own store page; once it opens, the prompt is muted, as the user has gone to rate.
    public void openStore(Context context)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        try
        {
            context.startActivity(intent);
            launchPrefs.muteRatePrompt();
        }
        catch(ActivityNotFoundException exception)
        {
            Toast.makeText(context.getApplicationContext(), "Can't open GooglePlay. Please install it first.", Toast.LENGTH_SHORT).show();
        }
    }
}
