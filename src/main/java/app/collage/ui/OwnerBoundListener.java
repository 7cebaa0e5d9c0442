/*
 * Control-panel listener that keeps a reference to its preview editor and defines no callbacks.
 */
package app.collage.ui;

import app.editor.control.ControlPanel;

public class OwnerBoundListener implements ControlPanel.ControlListener {

    public final PreviewEditor owner;

    public OwnerBoundListener(PreviewEditor owner) {
        this.owner = owner;
    }
}
