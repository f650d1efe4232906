/*
 * Robolectric tests for the main menu. Each start counts a launch in shared preferences, loads the
 * sign colours and plays music while the menu is in front. The buttons open the game screens,
 * quit, or open a store page. The rate-dialog tests seed launchCount at 3, start the menu, press
 * one button and idle the main looper. They then check the stored count, the rateMuted flag and
 * whether a later start shows another dialog.
 */
package com.evriria.tictactoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;


import com.evriria.tictactoe.activities.MainActivity;
import com.evriria.tictactoe.activities.OnePlayerActivity;
import com.evriria.tictactoe.activities.TwoPlayersActivity;
import com.evriria.tictactoe.utils.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class MainMenuTest {

    @Before
    public void registerMedia() {
        // A device decodes the raw sounds; Robolectric's MediaPlayer needs their info given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the file name must match the one the app writes, or every read
        // here sees only defaults.
        return app().getSharedPreferences("TicTacToeLight_SharedPreferencesName", 0);
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startCountsLaunchAndShowsMenuWithoutPrompt() {
        MainActivity menu = start();
        // A single start from empty preferences stores a count of 1.
        assertEquals(1, prefs().getInt("launchCount", 0));
        // Starting copies the sign colours into App's static fields, which the game tests compare
        // marks against.
        assertEquals(app().getColor(R.color.my_sign_colour), App.playerColor);
        assertEquals(app().getColor(R.color.opponent_sign_colour), App.opponentColor);
        assertNotNull(menu.findViewById(R.id.quitTextView));
        assertEquals(app().getString(R.string.one_player), menu.onePlayerButton.getText().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void musicPlaysOnlyWhileMenuIsInFront() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(app().getManager().backgroundMusic.isPlaying());
        // Pausing the menu stops the background music, which the application's manager holds, not
        // the activity.
        controller.pause();
        assertFalse(app().getManager().backgroundMusic.isPlaying());
    }

    @Test
    public void menuEntriesOpenGamesAndQuit() {
        MainActivity menu = start();
        menu.onePlayerButton.performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the latest
        // start.
        assertEquals(OnePlayerActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.twoPlayersButton.performClick();
        assertEquals(TwoPlayersActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.quitButton.performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void getProOpensFullVersionPageOrToastsWithoutStore() {
        MainActivity menu = start();
        menu.getProButton.performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Get Pro opens a different package's page from the app's own, which the rate test's URL
        // shows.
        assertEquals("market://details?id=com.evriria.tictactoebl", intent.getDataString());

        // With activity checking on, an intent that no installed activity handles throws
        // ActivityNotFoundException, as the market intent does here, so the toast path runs.
        shadowOf(app()).checkActivities(true);
        menu.getProButton.performClick();
        assertEquals("Can't open GooglePlay. Please install it first.", ShadowToast.getTextOfLatestToast());
    }

    private static AlertDialog promptOnThirdLaunch() {
        app();
        // commit writes synchronously, so the seeded count is stored before start reads it.
        prefs().edit().putInt("launchCount", 3).commit();
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The framework dialog passes button clicks to its listener through a Handler message, so
        // the looper must be idled before the effects can be checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ratePromptShowsFromThirdLaunchAndRateOpensOwnPage() {
        AlertDialog dialog = promptOnThirdLaunch();
        // Not cancelable: back and outside touches leave it open, so only its buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(app().getString(R.string.rate_title), shadowOf(dialog).getTitle().toString());
        assertEquals(app().getString(R.string.rate_content), shadowOf(dialog).getMessage().toString());
        assertEquals(app().getString(R.string.rate_later), dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());

        click(dialog, AlertDialog.BUTTON_POSITIVE);
        // Read from the application's shadow rather than the menu's; the intent targets this app's
        // own package.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals("market://details?id=com.evriria.tictactoe", intent.getDataString());
        assertTrue(prefs().getBoolean("rateMuted", false));
    }

    @Test
    public void ratePromptLaterPutsItOff() {
        click(promptOnThirdLaunch(), AlertDialog.BUTTON_NEUTRAL);
        // After Later the stored count is 1, and the next start shows no new dialog.
        assertEquals(1, prefs().getInt("launchCount", 0));
        // Counting shown dialogs before and after a start tells whether that start showed a new
        // one.
        int shown = ShadowAlertDialog.getShownDialogs().size();
        start();
        assertEquals(shown, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void ratePromptNeverMutesItForGood() {
        click(promptOnThirdLaunch(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(prefs().getBoolean("rateMuted", false));
        // Even a count well past three shows nothing once rateMuted is set.
        prefs().edit().putInt("launchCount", 10).commit();
        int shown = ShadowAlertDialog.getShownDialogs().size();
        start();
        assertEquals(shown, ShadowAlertDialog.getShownDialogs().size());
    }
}
