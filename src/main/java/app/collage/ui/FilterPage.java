package app.collage.ui;

/** The filter page's callback types. */
public class FilterPage {
    /** What the filter page is handed by the collage panel (FilterPanelBinder); it declares no members. */
    public interface FilterPanelCallback {
    }
}
