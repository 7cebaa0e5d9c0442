package app.collage.ui.filter;

/**
 * What a filter panel tells its host screen (the panel host implements it through CollagePlayer).
 */
public interface FilterSelectionListener {
}
