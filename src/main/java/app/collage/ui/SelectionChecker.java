package app.collage.ui;

/** Implemented by the video picker's host: whether the grid's first cell is a plain video. */
public interface SelectionChecker {
    boolean isEnabled();
}
