/*
 * Checks a square board, stored as a flat row-major array, for a completed line through one cell.
 * When a listener is set, it also looks for near-complete runs that could still be extended.
 * analyzeCell scans from the given cell in four directions and collects matching cells in
 * winCells. The first direction that reaches winLength ends the scan through onResult with the
 * mark and a direction code, and a full board with no line gives onResult(0, null, 0). Long enough
 * runs with an empty end cell, or with an empty gap followed by more of the same mark, go through
 * reportLine, which gates them on hintShown before the listener sees them.
 */
package app.game2;

public abstract class BoardAnalyzer {

    /**
     * Cell indices of the line being built: slot 0 is the analysed cell, and matching neighbours
     * fill the later slots, each direction overwriting from slot 1. Its length, winLength, caps
     * every scan, and this same array is handed to onResult on a win.
     */
    public int winCells[];
    /**
     * Cell i sits in row i / boardWidth and column i % boardWidth; 0 counts as empty when deciding
     * whether a run can be extended.
     */
    public int[] cells;
    /**
     * Read but not changed here: analyzeCell skips early boards by it and declares a draw when it
     * equals cellCount.
     */
    public int moveCount;
    public int cellCount;
    public int boardWidth = 3;
    public int winLength = 3;
    public boolean hintShown = false;
    /**
     * 1 horizontal, 2 vertical, 3 top-left to bottom-right, 4 top-right to bottom-left; set just
     * before onResult.
     */
    public int winDirection;
    /**
     * A run is reported once it has at least winLength - lineMargin cells, which is 3 - 1 = 2 with
     * the defaults.
     */
    public int lineMargin = 1;

    /**
     * Field initialisers run before this body, so with the defaults cellCount is 9, winCells has 3
     * slots and cells has 9. The arrays are sized only here, so later changes to boardWidth or
     * winLength do not resize them.
     */
    public BoardAnalyzer() {
        this.cellCount = boardWidth * boardWidth;
        winCells = new int[winLength];
        hintShown = false;
        cells = new int[cellCount];
        moveCount = 0;
    }

    /**
     * Receives the winning mark (6 if the analysed cell holds 6, otherwise 7), winCells and a
     * direction code from 1 to 4, or 0, null and 0 when the board fills without a line.
     */
    public abstract void onResult(int type, int matchingCells[], int direction);

    public static interface BoardListener{
        void reportLine(int type, int inRow, int... cells);
    }

    /**
     * Hands the run to the listener. The trailing cells are the empty cells that would extend the
     * run.
     */
    public final void reportLine(int type, int inRow, int... cells){

        // Type 7 runs that are not exactly one short of winning bypass the gate: they set
        // hintShown and always reach the listener. Every other run is dropped once hintShown is
        // set, and only a run of at least winLength - 1 cells sets it. With winLength 3, a first
        // type 6 run of 2 is passed on and sets the flag, so a later type 6 run is dropped.
        if (type != 7 || inRow == winLength - 1){

            if (this.listener == null) return;

            if (this.hintShown) {
                return;
            }

            if (inRow >= (winLength -1)) {
                this.hintShown = true;
            }
        }  else this.hintShown = true;

        this.listener.reportLine(type, inRow, cells);

    }


    public BoardListener listener;

    /**
     * For width 3 this is true for 2, 5 and 8.
     */
    public final boolean isRightColumn(int i) {
        return ( i + 1 ) % boardWidth == 0;
    }

    /**
     * For width 3 this is true for 0, 3 and 6.
     */
    public final boolean isLeftColumn(int i) {
        return i % boardWidth == 0;
    }

    public final boolean isTopRow(int i) {
        return i - boardWidth < 0;
    }

    /**
     * For 9 cells this is true for 6, 7 and 8.
     */
    public final boolean isBottomRow(int i) {
        return i + boardWidth >= cellCount;
    }

    /**
     * Expects cells[i] to hold the mark just placed, because every scan compares neighbours
     * against it. Directions run horizontal, vertical, diagonal, anti-diagonal, and the first win
     * returns at once, skipping later directions and the draw check. Near-runs from earlier
     * directions may already have been reported by then.
     */
    public final void analyzeCell(int i) {

        // (winLength - 2) * 2 - 1 is 1 for winLength 3, so only a move count of 0 is skipped; for
        // winLength 4 the first three moves are skipped.
        if (moveCount < ((winLength -2) * 2) - 1) {
            return;
        }


        // horizontal
        winCells[0] = i;

        int which = cells[i] == 6 ? 6 : 7;
        // Starts at 1 for cell i itself, which sits in winCells[0].
        int count = 1;
        // Each holds the first cell past that end of the run, or -1 when the run touches the board
        // edge.
        int subLineLeft = -1;
        int subLineRight = -1;

        if (!isRightColumn(i)) {

            subLineRight = i + 1;

            // When winCells fills, the write at winCells[count] throws before count grows, so
            // count stops at winLength and the win check below fires.
            try {
                for (int index = i + 1; index < cells.length; index++) {

                    if (cells[index] == cells[i]) {
                        winCells[count] = index;
                        count++;

                        // A match in the right column ends the row, so no cell lies beyond it.
                        if (!isRightColumn(index)) {
                            subLineRight++;
                        } else {
                            subLineRight = -1;
                            break;
                        }

                    } else {
                        break;
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                // winCells is full
            }

            // Checked before the left scan so a rightward win returns at once; otherwise the left
            // scan continues from the same count, joining both sides into one line.
            if (count >= winLength) {
                this.winDirection = 1;
                onResult(which, winCells, this.winDirection);
                return;
            }

            // the cell after the line must be free to extend it
            if (listener != null && subLineRight != -1 && cells[subLineRight] != 0) {
                subLineRight = -1;
            }
        }

        if (!isLeftColumn(i)) {

            subLineLeft = i - 1;

            try {

                for (int index = i - 1; index >= 0; index--) {

                    if (cells[index] == cells[i]) {
                        winCells[count] = index;
                        ++count;
                        if (!isLeftColumn(index)) {
                            subLineLeft--;
                        } else {
                            subLineLeft = -1;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                // winCells is full
            }

            if (count >= winLength) {
                this.winDirection = 1;
                onResult(which, winCells, this.winDirection);
                return;
            }

            if (listener != null && subLineLeft != -1 && cells[subLineLeft] != 0) {
                subLineLeft = -1;
            }
        }

        // A run of at least winLength - lineMargin cells is reported with whichever end cells are
        // still open; if neither end is open, nothing is reported.
        if (listener != null) {
            if (count >= (winLength - lineMargin)) {

                if (subLineLeft != -1 && subLineRight != -1) {
                    reportLine(cells[i], count, subLineLeft, subLineRight);
                } else if (subLineLeft != -1){
                   reportLine(cells[i], count, subLineLeft);
                } else if (subLineRight != -1){
                    reportLine(cells[i], count, subLineRight);
                }
            } else {

                // A shorter run may still be a split line, so further matches past an open end are
                // counted. For width 3 with X at 0 and 2 and i = 0: count is 1 and subLineRight is
                // 1; the scan from 2 finds one match, so c = 2 and the gap cell 1 is reported.
                if (subLineLeft != -1 && !isLeftColumn(subLineLeft)) {
                    int c = count;

                    // Breaking on the left column keeps the count from wrapping into the row
                    // above.
                    for (int index = subLineLeft - 1; index >= 0; index--) {
                        if (cells[index] == cells[i]) {
                            ++c;
                            if (isLeftColumn(index)) break;
                        } else {
                            break;
                        }
                    }
                    if (c >= (winLength - lineMargin)) {

                        reportLine(cells[i], c, subLineLeft);
                    }
                }

                if (subLineRight != -1 && !isRightColumn(subLineRight)) {
                    int c = count;
                    for (int index = subLineRight + 1; index < cells.length; index++) {

                        if (cells[index] == cells[i]) {
                            ++c;
                            if (isRightColumn(index)) break;
                        } else {
                            break;
                        }
                    }

                    if (c >= (winLength - lineMargin)) {
                        reportLine(cells[i], c, subLineRight);
                    }
                }
            }
        }

        // vertical
        count = 1;
        int subLineTop = -1;
        int subLineBottom = -1;

        boolean topEdge = isTopRow(i);

        if (!topEdge) {

            subLineTop = i - boardWidth;

            for (int index = i - boardWidth; index >= 0; index -= boardWidth) {
                if (cells[index] == cells[i]) {
                    try {
                        winCells[count] = index;
                    } catch (ArrayIndexOutOfBoundsException e) {
                        break;
                    }
                    // Tracks one row above the last match and goes negative when the run reaches
                    // the top row, which the check below treats as no open end.
                    subLineTop -= boardWidth;
                    ++count;
                } else {
                    break;
                }
            }

            if (count >= winLength) {
                this.winDirection = 2;
                onResult(which, winCells, this.winDirection);
                return;
            }

            if (listener == null || subLineTop < 0 || cells[subLineTop] != 0) {
                subLineTop = -1;
            }
        }

        if (!isBottomRow(i)) {

            subLineBottom = i + boardWidth;

            for (int index = i + boardWidth; index < cellCount; index += boardWidth) {
                if (cells[index] == cells[i]) {
                    try {
                        winCells[count] = index;
                    } catch (ArrayIndexOutOfBoundsException e) {
                        break;
                    }
                    ++count;
                } else {
                    break;
                }
                // Advanced only after a match, because a mismatch breaks first and leaves
                // subLineBottom on that cell.
                subLineBottom += boardWidth;
            }

            if (count >= winLength) {
                this.winDirection = 2;
                onResult(which, winCells, this.winDirection);
                return;
            }

            // With 9 cells, a run reaching row 2 leaves subLineBottom at 9 or more, which counts
            // as no open end.
            if (listener == null || subLineBottom >= cellCount || cells[subLineBottom] != 0) {
                subLineBottom = -1;
            }
        }

        if (listener != null) {

            if (count >= (winLength - lineMargin)) {

                if (subLineTop != -1 && subLineBottom != -1) {
                    reportLine(cells[i], count, subLineTop, subLineBottom);
                } else if (subLineTop != -1){
                    reportLine(cells[i], count, subLineTop);
                } else if (subLineBottom != -1){
                    reportLine(cells[i], count, subLineBottom);
                }
            } else {

                if (subLineTop != -1
                          && !isTopRow(subLineTop)) {

                    int c = count;

                    for (int index = subLineTop - boardWidth; index >= 0; index -= boardWidth) {
                        if (cells[index] == cells[i]) {
                            ++c;
                            if (isTopRow(index)) break;
                        } else {
                            break;
                        }
                    }
                    if (c >= (winLength - lineMargin)) {
                        reportLine(cells[i], c, subLineTop);
                    }
                }

                if (subLineBottom != -1
                            && !isBottomRow(subLineBottom)) {

                    int c = count;

                    for (int index = subLineBottom + boardWidth; index < cells.length; index += boardWidth) {
                        if (cells[index] == cells[i]) {
                            ++c;
                            if (isBottomRow(index)) break;
                        } else {
                            break;
                        }
                    }
                    if (c >= (winLength - lineMargin)) {
                        reportLine(cells[i], c, subLineBottom);
                    }
                }
            }
        }

        // diagonal: top-left to bottom-right
        count = 1;

        subLineLeft = -1;

        // A cell on the top row or left column has no up-left neighbour.
        if (!( isTopRow(i) || isLeftColumn(i))) {
            subLineLeft = i - boardWidth - 1;

            for (int index = i - (boardWidth + 1); index >= 0; index -= (boardWidth + 1)) {
                if (cells[index] == cells[i]) {
                    try {
                        winCells[count] = index;
                    } catch (ArrayIndexOutOfBoundsException e) {
                        break;
                    }
                    ++count;
                } else {
                    break;
                }

                // Stops at an edge cell so the next step cannot wrap into another row. For width
                // 3, starting at 8 the scan visits 4 and then 0, and 0 ends it with no open end.
                if (isLeftColumn(index)
                        || isTopRow(index)) {
                    subLineLeft = -1;
                    break;
                }
                subLineLeft -= boardWidth + 1;
            }

            if (count >= winLength) {
                this.winDirection = 3;
                onResult(which, winCells, this.winDirection);
                return;
            }

            if (listener != null && subLineLeft != -1 && cells[subLineLeft] != 0) {
                subLineLeft = -1;
            }
        }

        subLineRight = -1;

        // A cell on the bottom row or right column has no down-right neighbour.
        if (!((isBottomRow(i)) || isRightColumn(i))) {

            subLineRight = i + boardWidth + 1;

            for (int index = i + boardWidth + 1; index < cellCount; index += boardWidth + 1) {
                if (cells[index] == cells[i]) {
                    try {
                        winCells[count] = index;
                    } catch (ArrayIndexOutOfBoundsException e) {
                        break;
                    }
                    ++count;
                } else {
                    break;
                }

                if ((isBottomRow(index))
                        || isRightColumn(index)) {
                    subLineRight = -1;
                    break;
                }
                subLineRight += boardWidth + 1;
            }

            if (count >= winLength) {
                this.winDirection = 3;
                onResult(which, winCells, this.winDirection);
                return;
            }

            if (listener != null && subLineRight != -1 && cells[subLineRight] != 0) {
                subLineRight = -1;
            }
        }

        if (listener!=null) {
            if (count >= (winLength - lineMargin)) {
                if (subLineLeft != -1 && subLineRight != -1) {
                    reportLine(cells[i], count, subLineLeft, subLineRight);
                } else if (subLineLeft != -1) {
                    reportLine(cells[i], count, subLineLeft);
                } else if (subLineRight != -1) {
                    reportLine(cells[i], count, subLineRight);
                }
            } else {
                // The gap case here needs the open cell itself to have a further diagonal cell
                // beyond it.
                if (subLineLeft != -1) {
                    int c = count;
                    if (!(isTopRow(subLineLeft)
                            || isLeftColumn(subLineLeft))) {

                        for (int index = subLineLeft - (boardWidth + 1); index >= 0; index -= (boardWidth + 1)) {
                            if (cells[index] == cells[i]) {
                                ++c;
                                if (isTopRow(index)
                                        || isLeftColumn(index)) {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (c >= (winLength - lineMargin)) {
                            reportLine(cells[i], c, subLineLeft);
                        }
                    }
                }

                if (subLineRight != -1) {
                    int c = count;
                    if (!(isBottomRow(subLineRight)
                            || isRightColumn(subLineRight))) {
                        for (int index = subLineRight + boardWidth + 1; index < cells.length; index += boardWidth + 1) {
                            if (cells[index] == cells[i]) {
                                ++c;
                                if (isBottomRow(index)
                                        || isRightColumn(index)) {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }

                        if (c >= (winLength - lineMargin)) {
                            reportLine(cells[i], c, subLineRight);
                        }
                    }
                }
            }
        }

        // anti-diagonal: top-right to bottom-left
        count = 1;
        subLineLeft = -1;

        // In this pass subLineLeft holds the open cell above-right of the run and subLineRight the
        // one below-left. A step of boardWidth - 1 moves one row up and one column right, for
        // example 6, 4, 2 for width 3.
        if (!(isTopRow(i) || isRightColumn(i))) {
            subLineLeft = i - boardWidth + 1;

            for (int index = i - boardWidth + 1; index > 0; index -= boardWidth - 1) {

                if (cells[index] == cells[i]) {
                    try {
                        winCells[count] = index;
                    } catch (ArrayIndexOutOfBoundsException e) {
                        break;
                    }
                    ++count;
                } else {
                    break;
                }

                // Stopping at the top row or right column keeps the up-right walk from wrapping
                // onto the next row.
                if (isTopRow(index) || isRightColumn(index)) {
                    subLineLeft = -1;
                    break;
                }
                subLineLeft -= boardWidth - 1;
            }

            if (count >= winLength) {
                this.winDirection = 4;
                onResult(which, winCells, this.winDirection);
                return;
            }

            if (listener != null && subLineLeft != -1 && cells[subLineLeft] != 0) {
                subLineLeft = -1;
            }
        }

        subLineRight = -1;

        if (!((isBottomRow(i)) || isLeftColumn(i))) {

            subLineRight = i + boardWidth - 1;

            for (int index = i + boardWidth - 1; index < cellCount; index += boardWidth - 1) {
                if (cells[index] == cells[i]) {
                    try {
                        winCells[count] = index;
                    } catch (ArrayIndexOutOfBoundsException e) {
                        break;
                    }
                    ++count;
                } else {
                    break;
                }

                // Stopping at the bottom row or left column keeps the down-left walk from wrapping
                // onto the previous row.
                if (isBottomRow(index)
                        || isLeftColumn(index)) {
                    subLineRight = -1;
                    break;
                }
                subLineRight += boardWidth - 1;
            }

            if (count >= winLength) {
                this.winDirection = 4;
                onResult(which, winCells, this.winDirection);
                return;
            }

            if (listener != null && subLineRight != -1 && cells[subLineRight] != 0) {
                subLineRight = -1;
            }
        }

        if (listener!=null) {

            if (count >= (winLength - lineMargin)) {

                if (subLineLeft != -1 && subLineRight != -1) {
                    // Here the below-left end is passed before the above-right end, the reverse of
                    // the other directions.
                    reportLine(cells[i], count, subLineRight, subLineLeft);
                } else if (subLineRight != -1) {
                    reportLine(cells[i], count, subLineRight);
                } else if (subLineLeft != -1) {
                    reportLine(cells[i], count, subLineLeft);
                }
            } else {
                if (subLineRight != -1) {
                    int c = count;
                    if (!(isBottomRow(subLineRight)
                            || isLeftColumn(subLineRight))) {

                        for (int index = subLineRight + boardWidth - 1; index < cells.length; index += boardWidth - 1) {
                            if (cells[index] == cells[i]) {
                                ++c;
                                if (isBottomRow(index)
                                        || isLeftColumn(index)) {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (c >= (winLength - lineMargin)) {
                            reportLine(cells[i], c, subLineRight);
                        }
                    }
                }

                if (subLineLeft != -1) {
                    int c = count;
                    if (!(isTopRow(subLineLeft)
                            || isRightColumn(subLineLeft))) {

                        for (int index = subLineLeft - (boardWidth - 1); index > 0; index -= boardWidth - 1) {
                            if (cells[index] == cells[i]) {

                                ++c;

                                if (isTopRow(index)
                                        || isRightColumn(index)) {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (c >= (winLength - lineMargin)) {
                            reportLine(cells[i], c, subLineLeft);
                        }
                    }
                }
            }
        }

        // no line completed: a full board is a draw
        if (moveCount == cellCount) {
            onResult(0, null, 0);
        }
    }
}
