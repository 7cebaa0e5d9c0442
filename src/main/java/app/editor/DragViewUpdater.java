/*
 * Runnable that pushes one drag update to draggedView of the DragSortHelper instance behind a
 * DragTask. It sets the view's a flag, then calls a(index), then calls b with the bitmap and four
 * positions.
 */
package app.editor;

import android.graphics.Bitmap;

public class DragViewUpdater implements Runnable {
    public final DragSortHelper.DragTask dragTask;
    public final int index;
    public final Bitmap bitmap;
    public final int x;
    public final int y;
    public final int padding;

    public DragViewUpdater(DragSortHelper.DragTask dragTask, int index, Bitmap bitmap, int x, int y, int padding) {
        this.dragTask = dragTask;
        this.index = index;
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
        this.padding = padding;
    }

    @Override
    public void run() {
        this.dragTask.outer.draggedView.a = true;
        this.dragTask.outer.draggedView.a(this.index);
        // For a bitmap of 80 by 60, x 10, y 20 and padding 4, b receives 10, 20, 84 and 80: the
        // third value adds padding to the width only, and the fourth adds the height to y.
        this.dragTask.outer.draggedView
                .b(
                        this.bitmap,
                        this.x,
                        this.y,
                        this.bitmap.getWidth() + this.padding,
                        this.y + this.bitmap.getHeight()
                );
    }
}
