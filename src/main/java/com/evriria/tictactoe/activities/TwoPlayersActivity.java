/*
 * Runs a two-player game on one device on top of GameActivity. Taps alternate between the left and
 * right mark, with the turn arrow at 0 for the left player and 180 for the right. Rounds alternate
 * who opens, and continuing works only after onRoundFinished has set gameOver.
 */
package com.evriria.tictactoe.activities;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.game.GameActivity;

import com.evriria.tictactoe.R;
import com.evriria.tictactoe.utils.App;

public class TwoPlayersActivity extends GameActivity {

    public boolean gameOver;
    public boolean awaitingFirstMove;
    public boolean firstPlayerTurn;

    @Override
    public void onContinueRequested() {
        if (gameOver) {
            resetRound();
            gameOver = false;
            int arrowSpin;
            // firstPlayerTurn records whether the left player opened the round just ended; the
            // other side opens the next round, then the flag flips.
            if (firstPlayerTurn) {
                awaitingFirstMove = false;
                arrowSpin = 180;
            } else {
                awaitingFirstMove = true;
                arrowSpin = 0;
            }
            setTurnArrow(arrowSpin);
            firstPlayerTurn = !firstPlayerTurn;
        }
    }

    @Override
    public void onCellSelected(int cellId) {
        // Each tap is placed as the current player's mark and then hands the turn over, turning
        // the arrow to match.
        if (awaitingFirstMove) {
            playLeftMove(cellId);
            setTurnArrow(180);
            awaitingFirstMove = false;
        } else {
            playRightMove(cellId);
            setTurnArrow(0);
            awaitingFirstMove = true;
        }
    }

    @Override
    public void onGiveUpRequested() {
        finish();
    }

    @Override
    public void onStartOverRequested() {
        restartMatch();
        setTurnArrow(0);
        gameOver = false;
        awaitingFirstMove = true;
        firstPlayerTurn = true;
    }

    @Override
    public void onRoundFinished(int symbolId) {
        int resultColour;
        String message;
        switch (symbolId) {
            // 6 and 7 are the left and right player's symbols; any other id is shown as a draw in
            // green.
            case 6:
                message = getString(R.string.first_player_win);
                resultColour = App.playerColor;
                break;
            case 7:
                message = getString(R.string.second_player_win);
                resultColour = App.opponentColor;
                break;
            default:
                message = getString(R.string.draw);
                resultColour = ContextCompat.getColor(getApplicationContext(), R.color.green);
                break;
        }

        showResult(message, resultColour);
        gameOver = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGameState();
        firstPlayerTurn = true;
        awaitingFirstMove = true;
        gameOver = false;
        setTurnArrow(0);
    }
}
