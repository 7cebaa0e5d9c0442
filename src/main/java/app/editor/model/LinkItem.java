package app.editor.model;

/** A text link of the music screen: its label and the address it opens. */
public class LinkItem {
    public String url;
    public String label;

    /**
     * Takes the label first, the reverse of the field order.
     */
    public LinkItem(String label, String url) {
        this.label = label;
        this.url = url;
    }
}
