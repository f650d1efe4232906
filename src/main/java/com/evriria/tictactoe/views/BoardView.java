/*
 * Lays out a square three-by-three board as a GridView. setupBoard sizes it to 90% of the screen's
 * shorter side, builds nine FieldViews and installs an adapter that hands those same views to the
 * grid. setupBoard must run before getField or clearFields, which read the fields array it
 * creates.
 */
package com.evriria.tictactoe.views;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

public class BoardView extends GridView {

    public FieldView[] fields;

    public BoardView(Context context) {
        super(context);
    }

    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private FieldView[] getFieldArray() {
        return fields;
    }

    public FieldView getField(int fieldId) {
        return getFieldArray()[fieldId];
    }

    public void clearFields() {
        FieldView[] fields = getFieldArray();
        for (FieldView field : fields) {
            field.reset();
        }
    }

    public void setupBoard(Display display) {
        // zwraca aktualna wysokosc i szerokosc ekranu
        Point screenSize = new Point();
        display.getSize(screenSize);

        // i wybieram mniejszy wymiar
        int relativeSize = Math.min(screenSize.x, screenSize.y);

        // wybieram rozmiar planszy = 0.9 rozmiaru ekranu
        int boardSize = (int) (relativeSize * 0.9);
        // E.g. a 1080 x 1920 screen gives 1080, a 972-pixel board and 324-pixel tiles; integer
        // division can leave one or two pixels of the board unused.
        int tileSize = boardSize / 3;

        // konfiguracja
        fields = new FieldView[9];
        for (int i = 0; i < fields.length; i++) {
            // Each field gets the board width 3 and its own index, which it uses to decide which
            // borders to draw.
            fields[i] = new FieldView(getContext(), 3, i);
            // kwadratowe pole o boku jednej trzeciej planszy
            fields[i].setLayoutParams(new AbsListView.LayoutParams(tileSize, tileSize));
        }

        RelativeLayout.LayoutParams boardParams = new RelativeLayout.LayoutParams(boardSize, boardSize);
        boardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(boardParams);
        setNumColumns(3);

        setAdapter(new BoardAdapter());
    }

    // wewnetrzny adapter obslugujacy grid
    public class BoardAdapter extends BaseAdapter {

        BoardAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return fields.length;
        }

        @Override
        public Object getItem(int position) {
            return fields[position];
        }

        @Override
        public long getItemId(int position) {
            return fields[position].getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return fields[position];
        }
    }
}
