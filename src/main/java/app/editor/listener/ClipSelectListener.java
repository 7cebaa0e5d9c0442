package app.editor.listener;

/**
 * Told which item of a list was chosen, and at which position.
 */
public interface ClipSelectListener<T> {
    void onSelect(int position, T item);
}
