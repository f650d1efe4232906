/*
 * Chooses moves for a computer player on a square board stored as a flat array read row by row,
 * where 0 is a free field and 6 blocks a line. When no moves are queued, nextMove picks a free
 * start field, mostly the centre. planMoves then fills the queue with the longest unblocked row,
 * column or diagonal through that field, and queued fields are handed out while they are still
 * free. The direction helpers convert an index to its neighbour, or to -1 at the edge.
 */
package app.game2;

import java.util.Queue;
import java.util.Random;
import java.util.concurrent.PriorityBlockingQueue;

public class AiPlayer
{
    /**
     * A priority queue, so queued fields come out in ascending index order, not in the order they
     * were walked.
     */
    public Queue<Integer> pendingMoves;
    public Random random;
    public int lastMove = -1;
    public int cells[];
    public int boardSize;

    public AiPlayer()
    {
        cells = new int[9];
        boardSize = 3;
        // A fixed seed makes each new instance produce the same random sequence.
        random = new Random(3L);
        pendingMoves = new PriorityBlockingQueue<Integer>();
    }

    // Finds the longest line through cell that holds no field marked 6 and queues its fields as the next moves
    public final void planMoves(int cell)
    {
        // Each direction walks back from cell to the edge, then forward from the neighbour to the
        // other edge, stopping at a 6; a later direction replaces the best only if it is strictly
        // longer. Example on an empty 3x3 board with cell 4: the row gives 4,3,5 (count 3), the
        // column gives 4,1,7, which only ties and is not taken, so the queue gets 3,4,5.
        int longest[] = new int[boardSize];
        int count = 0;
        int moves[] = new int[boardSize];
        int x;
        // The edge check comes after storing x, so the walk never steps to -1.
        for(x = cell; cells[x] != 6; x = left(x))
        {
            moves[count++] = x;
            if(isLeftColumn(x))
                break;
        }

        if(!isRightColumn(cell))
        {
            for(x = cell + 1; cells[x] != 6; x = right(x))
            {
                moves[count++] = x;
                if(isRightColumn(x))
                    break;
            }

        }
        System.arraycopy(moves, 0, longest, 0, moves.length);
        moves = new int[boardSize];
        x = 0;
        int index;
        for(index = cell; cells[index] != 6; index = up(index))
        {
            moves[x++] = index;
            if(isTopRow(index))
                break;
        }

        if(!isLastRow(cell))
        {
            for(index = below(cell); cells[index] != 6; index = below(index))
            {
                moves[x++] = index;
                if(isLastRow(index))
                    break;
            }

        }
        if(count < x)
        {
            longest = moves;
            count = x;
        }
        moves = new int[boardSize];
        x = 0;
        for(index = cell; cells[index] != 6; index = upLeft(index))
        {
            moves[x++] = index;
            if(isTopRow(index) || isLeftColumn(index))
                break;
        }

        if(!isLastRow(cell) && !isRightColumn(cell))
        {
            for(index = downRight(cell); cells[index] != 6; index = downRight(index))
            {
                moves[x++] = index;
                if(isLastRow(index) || isRightColumn(index))
                    break;
            }

        }
        if(count < x)
        {
            longest = moves;
            count = x;
        }
        moves = new int[boardSize];
        x = 0;
        for(index = cell; cells[index] != 6; index = upRight(index))
        {
            moves[x++] = index;
            if(isTopRow(index) || isRightColumn(index))
                break;
        }

        // The walk below overwrites cell, which is not used afterwards.
        if(!isLastRow(cell) && !isLeftColumn(cell))
        {
            do
            {
                cell = downLeft(cell);
                if(cells[cell] == 6)
                    break;
                moves[x++] = cell;
            } while(!isLastRow(cell) && !isLeftColumn(cell));
        }
        if(count < x)
        {
            longest = moves;
            count = x;
        }
        pendingMoves.clear();
        for(int i = 0; i < count; i++)
            pendingMoves.add(longest[i]);

    }

    public final int downLeft(int cell)
    {
        if(isLastRow(cell) || cell % boardSize == 0)
            return -1;
        else
            return (cell + boardSize) - 1;
    }

    public final int left(int cell)
    {
        return cell % boardSize != 0 ? cell - 1 : -1;
    }

    public final int up(int cell)
    {
        return cell - boardSize >= 0 ? cell - boardSize : -1;
    }

    public final int upLeft(int cell)
    {
        if(cell - boardSize < 0 || cell % boardSize == 0)
            return -1;
        else
            return (cell - boardSize) - 1;
    }

    public final int upRight(int cell)
    {
        if(cell - boardSize < 0 || isRightColumn(cell))
            return -1;
        else
            return (cell - boardSize) + 1;
    }

    public int nextMove()
    {
        if(pendingMoves.isEmpty())
        {
            // With boardSize 3 the centre is 9/2 = 4; the loop retries until it lands on a free
            // field.
            int next;
            do
            {
                // Mostly starts from the centre field
                if(random.nextDouble() < 0.75)
                    next = (boardSize * boardSize) / 2;
                else
                    next = random.nextInt(cells.length);
            } while(!isFree(next));
            planMoves(next);
        }
        int next;
        do
        {
            // If every queued field has been taken, plan afresh from a new start field.
            if(pendingMoves.isEmpty())
                return nextMove();
            next = pendingMoves.poll();
        } while(!isFree(next));
        return next;
    }

    public boolean isFree(int field)
    {
        return cells[field] == 0;
    }

    public final boolean isLastRow(int cell)
    {
        // For 3x3, index 6 gives 9 >= 9, so 6, 7 and 8 form the last row.
        return cell + boardSize >= cells.length;
    }

    public final boolean isLeftColumn(int cell)
    {
        return cell % boardSize == 0;
    }

    public final boolean isRightColumn(int cell)
    {
        // Index 2 gives 3 % 3 == 0, so 2, 5 and 8 form the right column.
        return (cell + 1) % boardSize == 0;
    }

    public final boolean isTopRow(int cell)
    {
        return cell - boardSize < 0;
    }

    public final int below(int cell)
    {
        return isLastRow(cell) ? -1 : cell + boardSize;
    }

    public final int downRight(int cell)
    {
        return isLastRow(cell) || isRightColumn(cell) ? -1 : (cell + boardSize) + 1;
    }

    public final int right(int cell)
    {
        return isRightColumn(cell) ? -1 : cell + 1;
    }
}
