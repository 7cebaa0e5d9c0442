package app.model;

/**
 * What a timeline panel works on; released once the panel is gone.
 */
public class ItemModel {
    /**
     * Starts false; this class never clears it.
     */
    public boolean released;
}
