/*
 * Robolectric tests that drive the one- and two-player game screens through their board, menu
 * views and back key. They check marks, colours, the turn arrow, scores, sounds and the result
 * menu. Helpers open a fully set-up screen, tap cells through the board's item-click path, read
 * the board as a nine-character string and read which drawable the turn arrow came from. The last
 * two tests check the board's layout size, the colours of menu text and one FieldView's drawing.
 */
package com.evriria.tictactoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.View;

import app.game.GameActivity;

import com.evriria.tictactoe.activities.OnePlayerActivity;
import com.evriria.tictactoe.activities.TwoPlayersActivity;
import com.evriria.tictactoe.utils.App;
import com.evriria.tictactoe.views.FieldView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class GameTest {

    @Before
    public void registerMedia() {
        // A device decodes the raw sounds; Robolectric's MediaPlayer needs their info given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * setup() takes the activity through create, start and resume, so its views, sounds and
     * listeners exist before the first tap.
     */
    private static <T extends GameActivity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void tap(GameActivity game, int... cells) {
        for (int cell : cells) {
            // Goes through the board's item-click listener as a touch would, with the cell index
            // as both position and id; a tap the game rejects changes nothing.
            game.boardView.performItemClick(game.boardView.getField(cell), cell, cell);
        }
    }

    private static String board(GameActivity game) {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            // Indexes ".XO" by the sign's ordinal, so this relies on the blank, first-player and
            // second-player signs being declared in that order.
            marks.append(".XO".charAt(game.boardView.getField(i).sign.ordinal()));
        }
        return marks.toString();
    }

    private static int arrow(GameActivity game) {
        // Robolectric records which resource a drawable was created from, so the arrow's direction
        // is compared by drawable id, not by pixels.
        return shadowOf(game.turnArrow.getDrawable()).getCreatedFromResId();
    }

    private static void back(GameActivity game) {
        // Sends a whole press, down then up, as a device does.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void twoPlayersAlternateAndRowWins() {
        TwoPlayersActivity game = open(TwoPlayersActivity.class);
        assertTrue(game.soundPlayer.startGameSound.isPlaying());
        assertEquals(R.drawable.left_arrow, arrow(game));
        tap(game, 0);
        assertEquals(App.playerColor, game.boardView.getField(0).signColor);
        assertEquals(R.drawable.right_arrow, arrow(game));
        assertTrue(game.soundPlayer.fieldSelectedSound.isPlaying());
        // The second tap on cell 0 is rejected because the cell is taken, so O is still to move
        // and takes cell 3.
        tap(game, 0, 3);
        assertEquals("X..O.....", board(game));
        assertEquals(App.opponentColor, game.boardView.getField(3).signColor);
        assertEquals(R.drawable.left_arrow, arrow(game));

        // X now holds 0, 1 and 2, the top row: the cells get highlight type 1, the left score
        // rises and the menu opens in the first player's colour.
        tap(game, 1, 4, 2);
        for (int cell = 0; cell < 3; cell++) {
            assertTrue(game.boardView.getField(cell).highlighted);
            assertEquals(1, game.boardView.getField(cell).highlightType);
        }
        assertEquals("1", game.leftScore.getText().toString());
        assertEquals("0", game.rightScore.getText().toString());
        assertEquals(View.VISIBLE, game.menuScreen.getVisibility());
        assertEquals(game.getString(R.string.first_player_win), game.menuResult.getText().toString());
        assertEquals(App.playerColor, game.menuResult.getCurrentTextColor());
        assertTrue(game.soundPlayer.winRoundSound.isPlaying());
        // Once the round is over, board taps are ignored until the menu is used.
        tap(game, 8);
        assertTrue(game.boardView.getField(8).isBlank());
    }

    @Test
    public void continueHandsOverFirstMoveAndFullBoardIsDraw() {
        TwoPlayersActivity game = open(TwoPlayersActivity.class);
        tap(game, 0, 3, 1, 4, 2);
        // Continue keeps the scores, clears the board and its highlights, and hands the first move
        // to O, so the arrow points right.
        game.menuContinue.performClick();
        assertEquals(View.GONE, game.menuScreen.getVisibility());
        assertEquals(".........", board(game));
        assertFalse(game.boardView.getField(0).highlighted);
        assertEquals(R.drawable.right_arrow, arrow(game));
        // O opens: O0, X1, O2, X4, O7, X3, O5, X8, O6 fills the board as OXOXXOOOX with no line,
        // giving a green draw and leaving the score at 1 to 0.
        tap(game, 0, 1, 2, 4, 7, 3, 5, 8, 6);
        assertEquals("OXOXXOOOX", board(game));
        assertEquals(game.getString(R.string.draw), game.menuResult.getText().toString());
        assertEquals(game.getColor(R.color.green), game.menuResult.getCurrentTextColor());
        assertEquals("1", game.leftScore.getText().toString());
        assertEquals("0", game.rightScore.getText().toString());
        assertTrue(game.soundPlayer.noRoundSound.isPlaying());
    }

    @Test
    public void backTogglesMenuAndStartOverAndGiveUpWork() {
        TwoPlayersActivity game = open(TwoPlayersActivity.class);
        // X wins on 0, 1, 2 and the extra tap on 5 is ignored; after Continue, O plays 4 and X
        // plays 0, leaving O to move.
        tap(game, 0, 3, 1, 4, 2, 5);
        game.menuContinue.performClick();
        tap(game, 4, 0);
        assertEquals(R.drawable.right_arrow, arrow(game));
        // The first back opens the menu without a result line; the second closes it.
        back(game);
        assertEquals(View.VISIBLE, game.menuScreen.getVisibility());
        assertEquals(View.GONE, game.menuResult.getVisibility());
        back(game);
        assertEquals(View.GONE, game.menuScreen.getVisibility());

        back(game);
        // Start Over zeroes the scores, clears the board and gives the first move back to X,
        // though O was due.
        game.menuStartOver.performClick();
        assertEquals("0", game.leftScore.getText().toString());
        assertEquals(".........", board(game));
        assertEquals(R.drawable.left_arrow, arrow(game));
        tap(game, 4);
        assertEquals("....X....", board(game));

        game.menuGiveUp.performClick();
        assertTrue(game.isFinishing());
        assertTrue(game.soundPlayer.loseRoundSound.isPlaying());
    }

    @Test
    public void computerAnswersAtOnceAndBlocksHumanTwo() {
        OnePlayerActivity game = open(OnePlayerActivity.class);
        // The computer's reply comes within the same tap: X on 0 is answered by O on 3, and X is
        // to move again.
        tap(game, 0);
        assertEquals("X..O.....", board(game));
        assertEquals(App.opponentColor, game.boardView.getField(3).signColor);
        assertEquals(R.drawable.left_arrow, arrow(game));
        // X on 0 and 1 threatens the top row, so the computer takes 2.
        tap(game, 1);
        assertEquals("XXOO.....", board(game));
    }

    @Test
    public void computerCompletesItsOwnTwoThenOpensNextRound() {
        OnePlayerActivity game = open(OnePlayerActivity.class);
        // X0 gets O3 and X8 gets O4; after X2 the computer completes its own 3, 4, 5 rather than
        // blocking X at 1, and the second player wins.
        tap(game, 0, 8, 2);
        assertEquals("X.XOOO..X", board(game));
        assertEquals(game.getString(R.string.second_player_win), game.menuResult.getText().toString());
        assertEquals(App.opponentColor, game.menuResult.getCurrentTextColor());
        assertEquals("1", game.rightScore.getText().toString());

        // After Continue the computer opens the next round, so exactly one O is on the board, and
        // its score is kept.
        game.menuContinue.performClick();
        assertEquals(1, board(game).replace(".", "").length());
        assertTrue(board(game).contains("O"));
        assertEquals("1", game.rightScore.getText().toString());
        // Start Over zeroes the score and leaves the board empty for the human, so tapping 4 gives
        // X plus one reply.
        game.menuStartOver.performClick();
        assertEquals("0", game.rightScore.getText().toString());
        tap(game, 4);
        assertEquals(2, board(game).replace(".", "").length());
        assertTrue(board(game).contains("X"));
    }

    @Test
    public void boardIsLaidOutAndMenuEntriesChangeColourWhenPressed() {
        TwoPlayersActivity game = open(TwoPlayersActivity.class);
        Point screen = new Point();
        game.getWindowManager().getDefaultDisplay().getSize(screen);
        assertEquals(9, game.boardView.getAdapter().getCount());
        // A cell is a third of 90% of the shorter screen side, truncated twice: for a 320 by 470
        // screen that is 288, then 96.
        assertEquals((int) (Math.min(screen.x, screen.y) * 0.9) / 3, game.boardView.getField(8).getLayoutParams().width);

        game.menuContinue.setPressed(true);
        assertEquals(Color.BLUE, game.menuContinue.getCurrentTextColor());
        game.menuContinue.setPressed(false);
        assertEquals(Color.BLACK, game.menuContinue.getCurrentTextColor());
        // showResult sets the result's colour, and pressing the result keeps that colour rather
        // than turning blue like the other entries.
        game.showResult("won", Color.RED);
        game.menuResult.setPressed(true);
        assertEquals(Color.RED, game.menuResult.getCurrentTextColor());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fieldDrawsMarkEdgesAndStrikeLine() {
        // Native graphics mode makes the canvas really paint, so getPixel reads drawn colours; the
        // field is measured and laid out at 100 by 100 first so it has a size.
        FieldView field = new FieldView(RuntimeEnvironment.getApplication(), 3, 4);
        field.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        field.layout(0, 0, 100, 100);
        field.setCircle(Color.RED);
        field.highlight(2);
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        field.draw(new Canvas(picture));
        // The samples are the red circle on the left, black at the top edge and the bottom-right
        // corner, and nothing painted between the circle's left side and the centre.
        assertEquals(Color.RED, picture.getPixel(20, 50));
        assertEquals(Color.BLACK, picture.getPixel(50, 5));
        assertEquals(Color.BLACK, picture.getPixel(98, 98));
        assertEquals(0, picture.getPixel(40, 50));
        field.reset();
        assertTrue(field.isBlank());
    }
}
