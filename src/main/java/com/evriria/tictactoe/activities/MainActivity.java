/*
 * Serves as the main menu. Four MenuTextView entries share this activity as their click listener,
 * and onClick dispatches on the view id to open the one- or two-player game, open the store
 * listing, or close the menu. onCreate also decides whether to show a rating dialog, based on a
 * mute flag and a launch count read through LaunchPrefs. Background music comes from the
 * application-wide SoundPlayer and follows the visible lifetime: it starts in onResume and stops
 * in onPause.
 */
package com.evriria.tictactoe.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.game2.LaterListener;
import app.game2.LaunchPrefs;
import app.game2.NeverRateListener;
import app.game2.OpenStoreListener;
import app.game2.RatePrompt;
import app.game2.SoundPlayer;

import com.evriria.tictactoe.R;
import com.evriria.tictactoe.utils.App;
import com.evriria.tictactoe.views.MenuTextView;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    public MenuTextView onePlayerButton;
    public MenuTextView twoPlayersButton;
    public MenuTextView getProButton;
    public MenuTextView quitButton;

    public SoundPlayer mediaManager;

    @Override
    public void onClick(View v) {
        Intent activityIntent;
        // Any view without one of the four menu ids reaches the default branch and is ignored.
        switch (v.getId()) {
            case R.id.onePlayerTextView:
                activityIntent = new Intent(MainActivity.this, OnePlayerActivity.class);
                startActivity(activityIntent);
                break;
            case R.id.twoPlayersTextView:
                activityIntent = new Intent(MainActivity.this, TwoPlayersActivity.class);
                startActivity(activityIntent);
                break;
            case R.id.getProTextView:
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.evriria.tictactoebl"));
                // Without an app that handles the market: scheme, startActivity throws
                // ActivityNotFoundException; catching it keeps the menu open and shows a short
                // toast instead.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    Toast.makeText(getApplicationContext(), "Can't open GooglePlay. Please install it first.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.quitTextView:
                // Finishes only this activity, not the whole process.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu_layout);

        // przypisuje textViews z layoutu
        onePlayerButton = findViewById(R.id.onePlayerTextView);
        twoPlayersButton = findViewById(R.id.twoPlayersTextView);
        getProButton = findViewById(R.id.getProTextView);
        quitButton = findViewById(R.id.quitTextView);

        // ustawia listenery na kontrolkach
        onePlayerButton.setOnClickListener(this);
        twoPlayersButton.setOnClickListener(this);
        getProButton.setOnClickListener(this);
        quitButton.setOnClickListener(this);

        // Needs App to be the application class of this app, or the cast throws
        // ClassCastException; the player is fetched once here so onResume and onPause, which run
        // after onCreate, can use it.
        mediaManager = ((App) getApplication()).getManager();

        // obsluga ekranu monitujacego o ocene aplikacji
        RatePrompt prompt = new RatePrompt(new LaunchPrefs(this), this);
        // The dialog appears only when the stored rateMuted flag is false and at least three
        // launches have been counted, e.g. on the third launch with rateMuted unset. It is not
        // cancelable, so it closes only through one of its three buttons, whose listeners receive
        // the prompt to act on.
        if (!prompt.launchPrefs.preferences.getBoolean("rateMuted", false)
                && prompt.launchPrefs.getLaunchCount() >= 3) {
            Context context = prompt.context;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setTitle(R.string.rate_title);
            builder.setMessage(R.string.rate_content);
            builder.setPositiveButton(context.getString(R.string.rate_yes), new OpenStoreListener(prompt, context));
            builder.setNeutralButton(context.getString(R.string.rate_later), new LaterListener(prompt));
            builder.setNegativeButton(context.getString(R.string.rate_never), new NeverRateListener(prompt));
            builder.create().show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Music plays only while the menu is in the foreground; onPause stops it again, so opening
        // a game activity silences the menu track.
        mediaManager.play(mediaManager.backgroundMusic);
    }

    @Override
    public void onPause() {
        super.onPause();
        mediaManager.stop(mediaManager.backgroundMusic);
    }
}
