/*
 * Base screen for a two-player board game that binds the board, scores, turn arrow and menu
 * overlay, applies moves to a shared BoardAnalyzer and the board views, and keeps the match score.
 * Subclasses supply the move, menu and round-end handlers that the listeners call into. Moves are
 * recorded as 6 for the left side and 7 for the right. The analyzer reports results back through
 * the anonymous onResult, which updates scores, plays a sound and calls onRoundFinished. gameState
 * is null until initGameState runs, so it must be called before any move, reset or
 * setBoardListener call.
 */
package app.game;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.game2.BoardAnalyzer;
import app.game2.SoundPlayer;

import com.evriria.tictactoe.R;
import com.evriria.tictactoe.utils.App;
import com.evriria.tictactoe.views.BoardView;
import com.evriria.tictactoe.views.FieldView;
import com.evriria.tictactoe.views.MenuTextView;

public abstract class GameActivity extends AppCompatActivity
{
    public MenuTextView menuContinue;
    public MenuTextView menuStartOver;
    public MenuTextView menuGiveUp;
    public MenuTextView menuResult;
    public LinearLayout menuScreen;
    public BoardView boardView;
    public FieldView leftIcon;
    public FieldView rightIcon;
    public TextView leftScore;
    public TextView rightScore;
    public ImageView turnArrow;
    /**
     * Round wins for each side; they persist across resetRound and are zeroed only by
     * restartMatch.
     */
    public int leftWins = 0;
    public int rightWins = 0;
    /**
     * Mark codes: 1 draws a cross and any other value a circle; onCreate gives the left side 1 and
     * the right side 2.
     */
    public int leftMark;
    public int rightMark;
    public SoundPlayer soundPlayer;
    public BoardAnalyzer gameState;

    public abstract void onGiveUpRequested();

    public abstract void onCellSelected(int pos);

    public abstract void onContinueRequested();

    public abstract void onStartOverRequested();

    public abstract void onRoundFinished(int turn);

    public void setBoardListener(BoardAnalyzer.BoardListener boardListener)
    {
        this.gameState.listener = boardListener;
    }

    // The left player's fields are marked with 6
    public void playLeftMove(int cell)
    {
        // Clearing hintShown, writing 6 and bumping moveCount all happen before analyzeCell, so
        // the analysis runs against a board with this move already in place.
        gameState.hintShown = false;
        gameState.cells[cell] = 6;
        gameState.moveCount++;
        gameState.analyzeCell(cell);
        if(leftMark == 1)
        {
            boardView.getField(cell).setCross(App.playerColor);
        }
        else
        {
            boardView.getField(cell).setCircle(App.playerColor);
        }
        if(soundPlayer.fieldSelectedSound.isPlaying())
        {
            soundPlayer.stop(soundPlayer.fieldSelectedSound);
        }
        soundPlayer.play(soundPlayer.fieldSelectedSound);
    }

    // The right player's fields are marked with 7
    public void playRightMove(int cell)
    {
        // Mirror of playLeftMove, using code 7, rightMark and the opponent colour.
        gameState.hintShown = false;
        gameState.cells[cell] = 7;
        gameState.moveCount++;
        gameState.analyzeCell(cell);
        if(rightMark == 1)
        {
            boardView.getField(cell).setCross(App.opponentColor);
        }
        else
        {
            boardView.getField(cell).setCircle(App.opponentColor);
        }
        if(soundPlayer.fieldSelectedSound.isPlaying())
        {
            soundPlayer.stop(soundPlayer.fieldSelectedSound);
        }
        soundPlayer.play(soundPlayer.fieldSelectedSound);
    }

    @Override
    public void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);
        setContentView(R.layout.board_layout);
        boardView = findViewById(R.id.board_gridview);
        leftIcon = findViewById(R.id.game_left_icon);
        rightIcon = findViewById(R.id.game_right_icon);
        leftScore = findViewById(R.id.game_left_score);
        rightScore = findViewById(R.id.game_right_score);
        turnArrow = findViewById(R.id.game_turn_arrow);
        menuScreen = findViewById(R.id.game_menu_screen);
        menuContinue = findViewById(R.id.menu_continue);
        menuStartOver = findViewById(R.id.menu_startover);
        menuGiveUp = findViewById(R.id.menu_giveup);
        menuResult = findViewById(R.id.menu_result);
        menuContinue.setOnClickListener(new ContinueListener(this));
        menuStartOver.setOnClickListener(new StartOverListener(this));
        menuGiveUp.setOnClickListener(new GiveUpListener(this));
        boardView.setOnItemClickListener(new BoardClickListener(this));
        this.soundPlayer = ((App)this.getApplication()).getManager();
        menuResult.setClickable(false);
        leftScore.setClickable(false);
        rightScore.setClickable(false);
        // The left side always starts as cross and the right as circle, and the header icons are
        // set to match.
        leftMark = 1;
        rightMark = 2;
        leftIcon.setCross(App.playerColor);
        rightIcon.setCircle(App.opponentColor);
        this.soundPlayer.play(this.soundPlayer.startGameSound);
    }

    public void resetRound()
    {
        this.soundPlayer.play(this.soundPlayer.startGameSound);
        boardView.clearFields();
        gameState.hintShown = false;
        // A new array of cellCount zeros replaces the old board, so every field reads as free
        // again; the scores are left untouched.
        gameState.cells = new int[gameState.cellCount];
        gameState.moveCount = 0;
    }

    public void restartMatch()
    {
        leftWins = 0;
        rightWins = 0;
        leftScore.setText(String.valueOf(leftWins));
        rightScore.setText(String.valueOf(rightWins));
        resetRound();
        this.soundPlayer.play(this.soundPlayer.startGameSound);
    }

    public void showResult(String resultText, int color)
    {
        menuResult.setText(resultText);
        menuResult.setTextColor(color);
        // Showing the overlay also blocks board taps, since BoardClickListener ignores them while
        // the menu is visible.
        menuScreen.setVisibility(View.VISIBLE);
        menuResult.setVisibility(View.VISIBLE);
    }

    public void setTurnArrow(int leftOrRight)
    {
        // Only 180 (right arrow) and 0 (left arrow) are handled; any other value leaves the
        // current image.
        if(leftOrRight == 180)
            this.turnArrow.setImageResource(R.drawable.right_arrow);
        else if(leftOrRight == 0)
            this.turnArrow.setImageResource(R.drawable.left_arrow);
    }

    @Override
    public void onBackPressed()
    {
        // Back toggles the overlay: it closes an open menu, or opens it as a pause menu with the
        // result line hidden.
        if(menuScreen.getVisibility() == View.VISIBLE)
        {
            menuScreen.setVisibility(View.GONE);
        } else
        {
            menuResult.setVisibility(View.GONE);
            menuScreen.setVisibility(View.VISIBLE);
        }
    }

    public void initGameState()
    {
        // The board layout is sized from the default display before the analyzer is created.
        boardView.setupBoard(this.getWindowManager().getDefaultDisplay());
        // The anonymous analyzer holds the round-end logic and reaches into this activity's views,
        // scores and sounds.
        this.gameState = new BoardAnalyzer()
        {

            @Override
            public void onResult(int mark, int cells[], int direction)
            {
                // A non-zero direction means a winning line whose positions are in cells; zero
                // means the round ended without a winner.
                if(direction != 0)
                {
                    for(int p : cells)
                    {
                        boardView.getField(p).highlight(direction);
                    }

                    // Mark 6 is the left side's code from playLeftMove; any other mark credits the
                    // right side. For example, a line of 6s raises leftWins from 2 to 3 and the
                    // label shows 3.
                    if(mark == 6)
                    {
                        leftWins++;
                        leftScore.setText(String.valueOf(leftWins));
                    } else
                    {
                        rightWins++;
                        rightScore.setText(String.valueOf(rightWins));
                    }
                    soundPlayer.play(soundPlayer.winRoundSound);
                } else
                {
                    soundPlayer.play(soundPlayer.noRoundSound);
                }
                // Called on wins and draws alike, with the mark passed through unchanged.
                onRoundFinished(mark);
            }
        };
    }
}
