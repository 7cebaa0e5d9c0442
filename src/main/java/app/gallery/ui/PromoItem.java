/*
 * A Serializable record of three public strings, label, link and note, each initialised to an
 * empty string and changed through its setter or by direct field access.
 */
package app.gallery.ui;

import java.io.Serializable;

public class PromoItem implements Serializable {
    public String label = "";
    public String link = "";
    public String note = "";

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
