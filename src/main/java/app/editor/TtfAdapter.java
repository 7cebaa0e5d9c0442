/*
 * Builds the font list for a GridView and wires its taps. The constructor puts the default font's
 * label first, then for each configured raw resource reuses or writes a .ttf file under the app's
 * files folder and adds its path; a resource that cannot be copied is left out. TtfGridAdapter
 * draws the list, and a tap moves its checked cell, redraws and hands the listener that entry and
 * its position. release detaches both from the grid.
 */
package app.editor;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ralviria.slideshowmaker.zimi.R;

import app.editor.adapter.TtfGridAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The font grid of the text picture: the default font and the configured ones (copied out of the
 * app to files that Typeface can load); a tap checks one and tells the listener its file, or the
 * default font's label.
 */
public class TtfAdapter {
    public interface OnTtfSelectListener {
        void onTtfSelected(String ttf, int position);
    }

    public final GridView grid;
    public final TtfGridAdapter gridAdapter;

    public TtfAdapter(GridView grid, final OnTtfSelectListener listener, boolean online, int[] ttfConfig) {
        this.grid = grid;
        Context context = grid.getContext();
        ArrayList<String> fonts = new ArrayList<>();
        fonts.add(context.getString(R.string.default_ttf));
        if (ttfConfig != null) {
            File dir = new File(context.getFilesDir(), "ttf");
            dir.mkdirs();
            for (int id : ttfConfig) {
                File file = new File(dir, context.getResources().getResourceEntryName(id) + ".ttf");
                // A non-empty file from an earlier run is reused; only a missing or empty one is
                // copied again.
                if (file.length() > 0 || copy(context, id, file)) {
                    fonts.add(file.getPath());
                }
            }
        }
        gridAdapter = new TtfGridAdapter(context, fonts);
        grid.setAdapter(gridAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gridAdapter.checkedPosition = position;
                gridAdapter.notifyDataSetChanged();
                // Position 0 hands over the default font's label rather than a file path.
                listener.onTtfSelected(gridAdapter.getItem(position), position);
            }
        });
    }

    public static boolean copy(Context context, int id, File file) {
        try (InputStream in = context.getResources().openRawResource(id);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            // The partial file is removed so the next run sees it as missing and tries the copy
            // again.
            file.delete();
            return false;
        }
    }

    public void release() {
        grid.setOnItemClickListener(null);
        grid.setAdapter(null);
    }
}
