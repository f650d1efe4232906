/*
 * Unit tests for the win, draw and line-report analysis of a 3x3 board held as nine row-major
 * cells, and for the computer player's move planning. analyze builds a fresh analyzer from a board
 * string and captures its two outputs: the final result through an overridden onResult, and
 * per-move reports through its listener. The AiPlayer tests empty its pending-move queue to read
 * the line it planned.
 */
package app.game2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RulesTest {

    private int[] result;
    private int[] line;
    private final List<String> reports = new ArrayList<>();

    // Marks the cells (6 the first player, 7 the second, '.' free) and analyzes the given cell.
    private void analyze(String board, int cell) {
        BoardAnalyzer analyzer = new BoardAnalyzer() {
            @Override
            public void onResult(int type, int[] matchingCells, int direction) {
                result = new int[] {type, direction};
                line = matchingCells == null ? null : matchingCells.clone();
            }
        };
        analyzer.listener = (type, inRow, cells) -> reports.add(type + ":" + inRow + ":" + Arrays.toString(cells));
        for (int i = 0; i < 9; i++) {
            if (board.charAt(i) != '.') {
                // Each character minus '0' gives the mark, and moveCount grows once per filled
                // cell, as it would in a played game.
                analyzer.cells[i] = board.charAt(i) - '0';
                analyzer.moveCount++;
            }
        }
        // Cleared so that a call with no result leaves null rather than the previous call's
        // values.
        result = null;
        reports.clear();
        analyzer.analyzeCell(cell);
    }

    private void assertWin(int type, int direction, int... cells) {
        assertArrayEquals(new int[] {type, direction}, result);
        // Sorted because only the set of winning cells matters, not the order they are reported
        // in.
        Arrays.sort(line);
        assertArrayEquals(cells, line);
    }

    @Test
    public void winsInColumnAndBothDiagonals() {
        // Direction codes: 2 for a column, 3 for the 0-4-8 diagonal, 4 for the 2-4-6 one.
        analyze(".6..6..6.", 7);
        assertWin(6, 2, 1, 4, 7);
        analyze("7...7...7", 4);
        assertWin(7, 3, 0, 4, 8);
        analyze("..7.7.7..", 6);
        assertWin(7, 4, 2, 4, 6);
    }

    @Test
    public void drawOnlyOnFullBoardWithoutLine() {
        // Eight marks and no line give no result; the full board gives type 0, direction 0 and no
        // cells, which is a draw.
        analyze("76766777.", 7);
        assertNull(result);
        analyze("767667776", 8);
        assertArrayEquals(new int[] {0, 0}, result);
        assertNull(line);
    }

    @Test
    public void reportsOpenTwosAndGapsOnceAMove() {
        analyze("66.6.....", 0);
        // Cell 0 lies on row 0,1,2 and on column 0,3,6, and both hold two sixes and a gap, yet
        // only one report comes, for the row.
        assertEquals(List.of("6:2:[2]"), reports);
        analyze("7.7......", 2);
        assertEquals(List.of("7:2:[1]"), reports);
        analyze("667......", 1);
        assertTrue(reports.isEmpty());
    }

    @Test
    public void plansLongestFreeLineWithTiesKeepingTheRow() {
        AiPlayer ai = new AiPlayer();
        // On an empty board the middle row through 4 wins the tie; once 3 is taken, column 1,4,7
        // is the longest free line.
        ai.planMoves(4);
        assertEquals("[3, 4, 5]", Arrays.toString(drain(ai)));
        ai.cells[3] = 6;
        ai.planMoves(4);
        assertEquals("[1, 4, 7]", Arrays.toString(drain(ai)));
    }

    private static Integer[] drain(AiPlayer ai) {
        List<Integer> moves = new ArrayList<>();
        while (!ai.pendingMoves.isEmpty()) {
            moves.add(ai.pendingMoves.poll());
        }
        return moves.toArray(new Integer[0]);
    }

    @Test
    public void nextMoveReplansWhenQueuedFieldsAreTaken() {
        AiPlayer ai = new AiPlayer();
        ai.planMoves(4);
        ai.cells[3] = ai.cells[4] = ai.cells[5] = 7;
        int move = ai.nextMove();
        assertEquals(0, ai.cells[move]);
    }
}
