/*
 * Forwards taps on the board grid to the game activity as cell selections. It does this only for
 * blank fields, and only while the menu overlay is hidden.
 */
package app.game;

import android.view.View;
import android.widget.AdapterView;

import com.evriria.tictactoe.views.FieldView;

public class BoardClickListener implements android.widget.AdapterView.OnItemClickListener
{

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The cast assumes every grid item is a FieldView.
        if(((FieldView)view).isBlank())
            if(activity.menuScreen.getVisibility() != View.VISIBLE)
            {
                activity.onCellSelected(position);
            }
    }

    public final GameActivity activity;

    public BoardClickListener(GameActivity activity)
    {
        this.activity = activity;
    }
}
