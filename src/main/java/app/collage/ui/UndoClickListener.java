/*
 * Undo button handler: removes the newest stroke from the graffiti fragment's PaintView, resets
 * that stroke's path and points, and redraws the view. When there are no strokes, a click does
 * nothing.
 */
package app.collage.ui;

import android.view.View;

import com.dordavia.ui.PaintView;

import java.util.List;

public class UndoClickListener implements View.OnClickListener {
    public final GraffitiFragment owner;

    public UndoClickListener(GraffitiFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        PaintView paintView = owner.paintView;
        if (paintView.strokes.size() > 0) {
            List<PaintView.Stroke> strokes = paintView.strokes;
            PaintView.Stroke last = strokes.remove(strokes.size() - 1);
            last.path.reset();
            last.points.reset();
            paintView.invalidate();
        }
    }
}
