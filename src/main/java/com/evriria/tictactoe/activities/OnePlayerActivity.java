/*
 * Runs a game against the computer on top of GameActivity. The human's taps reach onCellSelected,
 * which records the mark as 6 in the AiPlayer's cells array and at once lets playComputerMove
 * answer with a 7. A board listener installed in onCreate receives line reports and keeps up to
 * two candidate cells in pendingMoves; playComputerMove uses these before falling back to the
 * AiPlayer's own choice. Turn state lives in awaitingMove and gameOver, and humanFirst tracks who
 * opens each round so that openings alternate.
 */
package com.evriria.tictactoe.activities;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.game.GameActivity;
import app.game2.AiPlayer;
import app.game2.BoardAnalyzer;

import com.evriria.tictactoe.R;
import com.evriria.tictactoe.utils.App;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class OnePlayerActivity extends GameActivity {

    /**
     * True when the human opened the round just played; onContinueRequested reads it to give the
     * next opening to the other side, then flips it.
     */
    public boolean humanFirst;
    public boolean awaitingMove;
    public boolean gameOver;
    public boolean pendingSecond = false;
    public boolean pendingFirst = false;
    /**
     * The human's most recent cell, unlike gameBoard.lastMove, which holds the computer's; the
     * listener compares the queue head against it.
     */
    public int lastMove = -1;

    // ruchy zaplanowane dla komputera na podstawie raportow z planszy
    public Queue<Integer> pendingMoves;
    public AiPlayer gameBoard;

    @Override
    public void onCellSelected(int cellId) {
        // Taps are ignored while the computer's reply is pending or after a round ends, since both
        // leave awaitingMove false.
        if (awaitingMove) {
            lastMove = cellId;
            playLeftMove(cellId);
            gameBoard.cells[cellId] = 6;
            // If the human took a cell the AiPlayer had queued itself, it re-plans from the
            // computer's last cell.
            if (gameBoard.pendingMoves.contains(cellId)) {
                gameBoard.planMoves(gameBoard.lastMove);
            }
            setTurnArrow(180);
            awaitingMove = false;

            // Skips the reply when onRoundFinished has already set gameOver, so no mark lands on a
            // finished board.
            if (!gameOver) playComputerMove();
        }
    }

    @Override
    public void onContinueRequested() {
        // Acts only after a round has ended; the reset clears both queues and replaces cells with
        // a fresh zero-filled array of boardSize squared entries.
        if (gameOver) {
            resetRound();
            pendingMoves.clear();
            gameBoard.pendingMoves.clear();
            gameBoard.lastMove = -1;
            int size = gameBoard.boardSize;
            gameBoard.cells = new int[size * size];
            gameOver = false;
            // If the human opened the round just ended, the computer plays first now. For example,
            // rounds 1, 2 and 3 open with human, computer, human, as humanFirst goes true, false,
            // true.
            if (humanFirst) {
                awaitingMove = false;
                setTurnArrow(180);
                playComputerMove();
            } else {
                awaitingMove = true;
                setTurnArrow(0);
            }
            humanFirst = !humanFirst;
        }
    }

    @Override
    public void onGiveUpRequested() {
        finish();
    }

    @Override
    public void onStartOverRequested() {
        // A full restart always gives the human the first move, whoever opened the last round.
        restartMatch();
        setTurnArrow(0);
        pendingMoves.clear();
        gameBoard.pendingMoves.clear();
        gameBoard.lastMove = -1;
        int size = gameBoard.boardSize;
        gameBoard.cells = new int[size * size];
        gameOver = false;
        awaitingMove = true;
        humanFirst = true;
    }

    public final void playComputerMove() {
        int cellId;
        // Loops until the chosen cell is free. Queued cells are polled as they are tried, so once
        // the queue is empty later passes ask gameBoard.nextMove.
        do {
            if (pendingMoves.size() == 1) {
                cellId = pendingMoves.poll();
            } else if (pendingMoves.size() == 2) {
                cellId = pendingMoves.poll();
                int cellId2 = pendingMoves.poll();
                if (gameBoard.pendingMoves.contains(cellId)) {
                    cellId = cellId;
                } else if (gameBoard.pendingMoves.contains(cellId2)) {
                    cellId = cellId2;
                } else if (gameBoard.left(gameBoard.lastMove) == cellId ||
                        gameBoard.right(gameBoard.lastMove) == cellId ||
                        gameBoard.below(gameBoard.lastMove) == cellId ||
                        gameBoard.up(gameBoard.lastMove) == cellId ||
                        gameBoard.upLeft(gameBoard.lastMove) == cellId ||
                        gameBoard.upRight(gameBoard.lastMove) == cellId) {
                    cellId = cellId;
                } else if (gameBoard.left(gameBoard.lastMove) == cellId2 ||
                        gameBoard.right(gameBoard.lastMove) == cellId2 ||
                        gameBoard.below(gameBoard.lastMove) == cellId2 ||
                        gameBoard.up(gameBoard.lastMove) == cellId2 ||
                        gameBoard.upLeft(gameBoard.lastMove) == cellId2 ||
                        gameBoard.upRight(gameBoard.lastMove) == cellId2) {
                    cellId = cellId2;
                } else {
                    if (Math.abs(gameBoard.lastMove - cellId) > Math.abs(gameBoard.lastMove - cellId2)) {
                        cellId = cellId2;
                    } else {
                        cellId = cellId;
                    }
                }
            } else {
                cellId = gameBoard.nextMove();
            }
        } while (!gameBoard.isFree(cellId));

        playRightMove(cellId);
        // Stores the computer's cell both in cells, as 7, and in gameBoard.lastMove, which the
        // adjacency and distance checks later measure from.
        gameBoard.cells[cellId] = 7;
        gameBoard.lastMove = cellId;

        setTurnArrow(0);
        awaitingMove = true;
    }

    @Override
    public void onRoundFinished(int symbolId) {
        int resultColour;
        String message;
        // 6 is the human's mark and 7 the computer's, as written into cells above; any other id is
        // shown as a draw.
        switch (symbolId) {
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
        // Clears both planning flags so the listener's filters start open in the next round.
        pendingSecond = pendingFirst = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGameState();
        humanFirst = true;
        awaitingMove = true;
        gameOver = false;
        // Capacity two: reportLine adds only after clearing the queue or finding it empty, and at
        // most two cells per report, so add never meets a full queue.
        pendingMoves = new ArrayBlockingQueue<Integer>(2);
        gameBoard = new AiPlayer();
        setTurnArrow(0);

        setBoardListener(new BoardAnalyzer.BoardListener() {
            @Override
            public void reportLine(int symbolId, int length, int... cells) {
                // While either plan flag is set, a report is dropped unless the queue is empty or
                // its head is the human's last cell.
                if (pendingSecond) {
                    if (!pendingMoves.isEmpty() && pendingMoves.peek() != lastMove) {
                        // ruchow niezwiazanych z ostatnim ruchem gracza nie planuje
                        return;
                    }
                }
                /* analogicznie jak wyzej - dbam o to zeby zaplanowane
                    ruchy zwiazane byly tylko z aktualna sciezka strategiczna gry
                 */
                if (pendingFirst) {
                    if (!pendingMoves.isEmpty() && pendingMoves.peek() != lastMove) {
                        return;
                    }
                }
                // jezeli przewage ma komputer
                if (symbolId == 7 && length >= 2) {
                    // A computer line of two or more replaces the queue with the report's first
                    // cell, sets pendingSecond and skips the human-line handling; any other report
                    // clears pendingSecond.
                    pendingMoves.clear();
                    pendingMoves.add(cells[0]);
                    pendingSecond = true;
                    return;
                } else {
                    pendingSecond = false;
                }

                // For the human's lines, a report of two or more replaces the plan and sets
                // pendingFirst. A shorter report fills the queue only if it is empty, taking the
                // first one or two cells. Reports for other symbols clear pendingFirst.
                if (symbolId == 6 && !pendingSecond) {
                    if (length >= 2) {
                        // dluzszy raport zastepuje wczesniej zaplanowane ruchy
                        pendingMoves.clear();
                        pendingFirst = true;
                    }

                    if (pendingMoves.isEmpty()) {
                        // najpilniejszy ruch
                        pendingMoves.add(cells[0]);
                        if (cells.length >= 2) {
                            // jezeli dostepny, drugi ruch
                            pendingMoves.add(cells[1]);
                        }
                    }
                } else {
                    pendingFirst = false;
                }
            }
        });
    }
}
