package app.collage;

/**
 * The cancel and confirm buttons of a panel's bottom menu.
 */
public interface FilterActionListener {
    /**
     * Called from the bottom menu's cancel button; onConfirm is called from its confirm button.
     */
    void onCancel();

    void onConfirm();
}
