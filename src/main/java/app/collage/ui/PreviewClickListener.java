/*
 * Forwards a click on its view to the editor panel's listener as a preview click, and does nothing
 * while no listener is set.
 */
package app.collage.ui;

import android.view.View;

public class PreviewClickListener implements View.OnClickListener {
    public final EditorPanel editor;
    public PreviewClickListener(EditorPanel panel){
        this.editor=panel;
    }
    @Override
    public void onClick(View view) {
        EditorPanel.Listener l = this.editor.listener;

        if (l != null)
            l.onPreviewClick();

    }
}
