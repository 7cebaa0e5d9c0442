package app.editor.control;

/**
 * The panel host's controls.
 */
public class ControlPanel {
    /** Told of the controls' changes; a panel bar that only holds its owner needs none. */
    public interface ControlListener {
    }
}
