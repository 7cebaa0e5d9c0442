package app.collage.ui.filter;

import com.alvaza.models.VisualFilterConfig;

/**
 * What a filter panel tells the activity that hosts it: the chosen filter and when to apply it.
 */
public interface FilterSelectionListener {
    int getFilterType();

    void applyFilter(VisualFilterConfig config, int index);

    boolean isApplied();

    void apply();

    void onSelected(int type, int intensity);
}
