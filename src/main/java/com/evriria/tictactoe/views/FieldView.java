/*
 * Draws one board cell: its grid lines, an optional cross or circle, and an optional line through
 * the mark. State lives in public fields set by setCross, setCircle, highlight and reset, each of
 * which calls invalidate so onDraw repaints from the current values. Which borders are drawn
 * depends on the cell's index and the board width passed to the three-argument constructor. The
 * other constructors leave both at -1, which draws a full frame.
 */
package com.evriria.tictactoe.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class FieldView extends View {

    public enum Sign {BLANK, CROSS, CIRCLE}

    /*
     * zmienne przechowujace informacje o znaku na polu
     */
    public Sign sign = Sign.BLANK;
    public int signColor = Color.WHITE;
    /**
     * Width of the board in cells; -1 unless set by the three-argument constructor.
     */
    public int boardSize = -1;
    /**
     * Cell index in row-major order, 0 at top-left; -1 makes onDraw draw all four edges.
     */
    public int position = -1;
    public boolean highlighted = false;
    /**
     * Selects the line onDraw draws: 1 horizontal, 2 vertical, 3 top-left to bottom-right, 4
     * bottom-left to top-right; other values draw nothing.
     */
    public int highlightType;

    /*
     * obiekty odpowiedzialne za rysowanie na kanwie
     */
    public Paint markPaint;
    public Paint linePaint;
    public Paint highlightPaint;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the width is measured and used for both sides, so the cell is treated as square.
        final int fieldSize = getMeasuredWidth();

        // ustalam grubosc rysowanej linii
        linePaint.setStrokeWidth(0.08f * fieldSize);
        // i tworze gradient dla rysowanych linii
        Shader shader = new LinearGradient(0f, 0f, fieldSize * 0.2f,
                fieldSize * 0.6f, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP);
        // Rebuilt on every draw because the size is known only after measuring. Lines fade in from
        // the top-left corner and are solid black beyond (0.2, 0.6) of the field.
        linePaint.setShader(shader);
        // rysuje krawedzie pola zaleznie od jego polozenia na planszy
        if (position == -1) {
            canvas.drawLine(0, 0, fieldSize, 0, linePaint);
            canvas.drawLine(fieldSize, 0, fieldSize, fieldSize, linePaint);
            canvas.drawLine(fieldSize, fieldSize, 0, fieldSize, linePaint);
            canvas.drawLine(0, fieldSize, 0, 0, linePaint);
        } else if (position == 0) {
            // The top-left cell draws only its right and bottom edges, and each corner draws just
            // its two inward edges, so the board's outer frame is never drawn.
            canvas.drawLine(fieldSize, 0, fieldSize, fieldSize, linePaint);
            canvas.drawLine(fieldSize, fieldSize, 0, fieldSize, linePaint);
        } else if (position == boardSize - 1) {
            canvas.drawLine(fieldSize, fieldSize, 0, fieldSize, linePaint);
            canvas.drawLine(0, fieldSize, 0, 0, linePaint);
        } else if (position == boardSize * boardSize - boardSize) {
            canvas.drawLine(0, 0, fieldSize, 0, linePaint);
            canvas.drawLine(fieldSize, 0, fieldSize, fieldSize, linePaint);
        } else if (position == boardSize * boardSize - 1) {
            canvas.drawLine(0, 0, fieldSize, 0, linePaint);
            canvas.drawLine(0, fieldSize, 0, 0, linePaint);
        } else if (position > 0 && position < boardSize) {
            // Non-corner edge cells draw three sides and leave out the side on the board's border;
            // e.g. with width 3, cell 1 draws right, bottom and left.
            canvas.drawLine(fieldSize, 0, fieldSize, fieldSize, linePaint);
            canvas.drawLine(fieldSize, fieldSize, 0, fieldSize, linePaint);
            canvas.drawLine(0, fieldSize, 0, 0, linePaint);
        } else if (position > boardSize * boardSize - boardSize && position < boardSize * boardSize) {
            canvas.drawLine(0, 0, fieldSize, 0, linePaint);
            canvas.drawLine(fieldSize, 0, fieldSize, fieldSize, linePaint);
            canvas.drawLine(0, fieldSize, 0, 0, linePaint);
        } else if (position % boardSize == 0) {
            canvas.drawLine(0, 0, fieldSize, 0, linePaint);
            canvas.drawLine(fieldSize, 0, fieldSize, fieldSize, linePaint);
            canvas.drawLine(fieldSize, fieldSize, 0, fieldSize, linePaint);
        } else if ((position + 1) % boardSize == 0) {
            canvas.drawLine(0, 0, fieldSize, 0, linePaint);
            canvas.drawLine(fieldSize, fieldSize, 0, fieldSize, linePaint);
            canvas.drawLine(0, fieldSize, 0, 0, linePaint);
        } else {
            // Interior cells, such as 4 on a 3-wide board, draw all four sides, so edges shared
            // with neighbours are drawn by both cells.
            canvas.drawLine(0, 0, fieldSize, 0, linePaint);
            canvas.drawLine(fieldSize, 0, fieldSize, fieldSize, linePaint);
            canvas.drawLine(fieldSize, fieldSize, 0, fieldSize, linePaint);
            canvas.drawLine(0, fieldSize, 0, 0, linePaint);
        }

        // Marks scale with the cell: e.g. a 300-pixel cell gets a 60-pixel margin, a 75-pixel
        // stroke and, for a circle, a radius of 90, with the stroke centred on that radius.
        if (sign != Sign.BLANK) {
            // sprawdzam aktualny rozmiar drawera
            int size = getMeasuredWidth();
            // staram sie miec marginesy symbolu 0.2 * size kontrolki
            int margin = (int) (0.2 * size);

            // ustawiam kolor rysowanego miejsca
            markPaint.setColor(signColor);
            // ustawiam grubosc koncowki
            markPaint.setStrokeWidth((float) (size / 4));

            // w zaleznosci od typu znaku wykonuje rysowanie symbolu
            switch (sign) {
                case CROSS:
                    canvas.drawLine(margin, margin, size - margin, size - margin, markPaint);
                    canvas.drawLine(margin, size - margin, size - margin, margin, markPaint);
                    break;
                case CIRCLE:
                    canvas.drawCircle((float) (size / 2), (float) (size / 2),
                            (float) ((size - 2 * margin) / 2), markPaint);
                    break;
                default:
                    break;
            }

            // The highlight sits inside the sign check, so it appears only over a non-blank cell
            // and is drawn after the mark, on top of it.
            if (highlighted) {
                // rysuje linie podkreslenia zaleznie od jej typu
                highlightPaint.setStrokeWidth(0.05f * size);
                float xStart, yStart, xEnd, yEnd;
                switch (highlightType) {
                    case 1:
                        xStart = 0;
                        xEnd = size;
                        yStart = size / 2.0f;
                        yEnd = size / 2.0f;
                        canvas.drawLine(xStart, yStart, xEnd, yEnd, highlightPaint);
                        break;
                    case 2:
                        xStart = size / 2.0f;
                        xEnd = size / 2.0f;
                        yStart = 0;
                        yEnd = size;
                        canvas.drawLine(xStart, yStart, xEnd, yEnd, highlightPaint);
                        break;
                    case 3:
                        xStart = 0;
                        xEnd = size;
                        yStart = 0;
                        yEnd = size;
                        canvas.drawLine(xStart, yStart, xEnd, yEnd, highlightPaint);
                        break;
                    case 4:
                        xStart = 0;
                        xEnd = size;
                        yStart = size;
                        yEnd = 0;
                        canvas.drawLine(xStart, yStart, xEnd, yEnd, highlightPaint);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public FieldView(Context context) {
        super(context);
        initPaints();
    }

    public FieldView(Context context, int boardSize, int position) {
        super(context);
        this.boardSize = boardSize;
        this.position = position;
        initPaints();
    }

    public FieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public FieldView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Every constructor calls this, so the paints exist before the first onDraw. Only markPaint
     * gets stroke style and round caps; linePaint gets its shader and width in onDraw, and
     * highlightPaint only a colour here.
     */
    public final void initPaints() {
        linePaint = new Paint();
        markPaint = new Paint();
        highlightPaint = new Paint();

        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeCap(Paint.Cap.ROUND);
        highlightPaint.setColor(Color.BLACK);
    }

    public void setCircle(int color) {
        sign = Sign.CIRCLE;
        signColor = color;
        invalidate();
    }

    public void highlight(int highlightType) {
        highlighted = true;
        this.highlightType = highlightType;
        invalidate();
    }

    public boolean isBlank() {
        return sign == Sign.BLANK;
    }

    /**
     * signColor is left as it is, since onDraw reads it only for a non-blank sign and the setCross
     * or setCircle that sets the sign also overwrites it.
     */
    public void reset() {
        highlighted = false;
        sign = Sign.BLANK;
        invalidate();
    }

    public void setCross(int color) {
        sign = Sign.CROSS;
        signColor = color;
        invalidate();
    }
}
