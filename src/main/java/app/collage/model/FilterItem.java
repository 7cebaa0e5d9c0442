package app.collage.model;

/**
 * A row of the lookup filter list: the filter's type, its name and its cover (a link, or "" for
 * none).
 */
public class FilterItem {
    public int filterType;
    public String name;
    public String cover;

    /**
     * The constructor only copies its arguments and checks none of them.
     */
    public FilterItem(int filterType, String name, String cover) {
        this.filterType = filterType;
        this.name = name;
        this.cover = cover;
    }
}
