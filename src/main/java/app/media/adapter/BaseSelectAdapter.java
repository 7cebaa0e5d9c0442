/*
 * Common state for RecyclerView adapters with one selected row: an inflater that subclasses create
 * on first use, a selected position starting at -1 so that no row matches it, and the listener
 * told of picks. Subclasses extend PositionClickListener, and each bind sets its position field.
 */
package app.media.adapter;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.listener.ClipSelectListener;

public abstract class BaseSelectAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public String typeName = int.class.getName();
    public LayoutInflater inflater;
    public int selectedPosition = -1;

    public boolean selectionDisabled = false;

    public ClipSelectListener selectListener;


    public class PositionClickListener implements View.OnClickListener{
        public int position;

        @Override
        public void onClick(View v) {
        }
    }
}
