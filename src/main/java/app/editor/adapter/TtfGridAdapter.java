/*
 * Backs the font grid with a list of strings, one cell per entry, each id equal to its position.
 */
package app.editor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The fonts as cells, each written in its font; the checked one is marked. */
public class TtfGridAdapter extends BaseAdapter {
    public final Context context;
    /** The default font's label first, then the font files. */
    public final List<String> fonts;
    /**
     * Index of the highlighted cell; it starts at 0, the default font, and the owner sets it on a
     * tap.
     */
    public int checkedPosition;

    public TtfGridAdapter(Context context, List<String> fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public String getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(8, 24, 8, 24);
        view.setTextColor(position == checkedPosition ? Color.BLACK : Color.WHITE);
        view.setBackgroundColor(position == checkedPosition ? 0xFFFFC107 : 0xFF424242);
        // Entry 0 is a label shown in the system default typeface; every other entry is a font
        // file path, loaded with Typeface.createFromFile each time its cell is drawn and labelled
        // "Abc" with its position, e.g. "Abc 2".
        if (position == 0) {
            view.setText(fonts.get(0));
            view.setTypeface(Typeface.DEFAULT);
        } else {
            view.setText("Abc " + position);
            view.setTypeface(Typeface.createFromFile(fonts.get(position)));
        }
        return view;
    }
}
