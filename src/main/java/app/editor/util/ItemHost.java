package app.editor.util;

import java.util.ArrayList;

import app.editor.model.GraffitiItem;

/**
 * The host's graffiti items, which the graffiti panel edits and hands back.
 */
public class ItemHost {
    /**
     * Starts empty; never null unless reassigned.
     */
    public ArrayList<GraffitiItem> items = new ArrayList<>();
}
