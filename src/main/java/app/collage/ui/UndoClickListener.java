package app.collage.ui;

import android.view.View;

import com.dordavia.ui.PaintView;

import java.util.List;

public class UndoClickListener implements View.OnClickListener {
    public final GraffitiFragment owner;

    public UndoClickListener(GraffitiFragment owner) {
        this.owner = owner;
    }

    /**
     * Removes the most recent stroke, resets both of its paths and redraws. It does nothing when
     * no strokes exist.
     */
    @Override
    public void onClick(View view) {
        PaintView paintView = owner.paintView;
        if (paintView.k.size() > 0) {
            List<PaintView.a> strokes = paintView.k;
            PaintView.a last = strokes.remove(strokes.size() - 1);
            last.a.reset();
            last.b.reset();
            paintView.invalidate();
        }
    }
}
