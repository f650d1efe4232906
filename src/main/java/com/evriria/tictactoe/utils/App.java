/*
 * Runs once per process start, before any activity. It counts launches in private preferences,
 * resolves the two mark colours into static fields the game activities read, and creates the
 * SoundPlayer the menu gets through getManager.
 */
package com.evriria.tictactoe.utils;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import app.game2.SoundPlayer;

import com.evriria.tictactoe.R;

public class App extends Application {

    public static int playerColor;
    public static int opponentColor;

    public SoundPlayer manager;

    @Override
    public void onCreate() {
        super.onCreate();

        SharedPreferences preferences = getSharedPreferences(
                "TicTacToeLight_SharedPreferencesName", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        int launchCount = preferences.getInt("launchCount", 0);
        // Capping at Integer.MAX_VALUE keeps the counter from wrapping to a negative value; apply
        // writes the new value asynchronously.
        if (launchCount < Integer.MAX_VALUE) {
            launchCount += 1;
            editor.putInt("launchCount", launchCount).apply();
        }

        playerColor = ContextCompat.getColor(getApplicationContext(), R.color.my_sign_colour);
        opponentColor = ContextCompat.getColor(getApplicationContext(), R.color.opponent_sign_colour);
        manager = new SoundPlayer(this);
    }

    public SoundPlayer getManager() {
        return manager;
    }
}
