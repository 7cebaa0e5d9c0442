package app.editor.listener;

/** Told which item of a list was chosen. */
public interface ClipSelectListener<T> {
    /**
     * The only method, so a lambda can implement it.
     */
    void onItemSelected(int position, T item);
}
