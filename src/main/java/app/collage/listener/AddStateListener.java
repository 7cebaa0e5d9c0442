package app.collage.listener;

/**
 * Told when a panel leaves (false) or returns to (true) its add state, so the host can hide or
 * show its own controls meanwhile.
 */
public interface AddStateListener {
    /**
     * One listener gets both transitions, so controls hidden on false come back on true.
     */
    void onStateChanged(boolean addState);
}
