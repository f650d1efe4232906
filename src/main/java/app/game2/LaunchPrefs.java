/*
 * Keeps rate-prompt state in the app's private shared preferences: it reads the launch count,
 * mutes the prompt, and resets the count. All writes go through one editor made at construction
 * and are applied asynchronously.
 */
package app.game2;

import android.content.Context;
import android.content.SharedPreferences;

public class LaunchPrefs {

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public LaunchPrefs(Context context) {
        this.preferences = context.getSharedPreferences("TicTacToeLight_SharedPreferencesName", Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
    }

    public int getLaunchCount() {
        // Returns 0 when no count has been stored.
        return this.preferences.getInt("launchCount", 0);
    }

    public void muteRatePrompt(){
        editor.putBoolean("rateMuted", true).apply();
    }

    public void dismiss(){
        // Stored as 1, not 0, so the prompt comes back only after more launches.
        editor.putInt("launchCount", 1).apply();
    }
}
