package app.editor.common;

import com.alvaza.models.VisualFilterConfig;

/**
 * Keeps the filter being edited for the filter panels: its index, config, type and intensity.
 */
public interface FilterEditHost {
    void setFilterIndex(int index);

    int getFilterIndex();

    void setFilterConfig(VisualFilterConfig config);

    VisualFilterConfig getFilterConfig();

    void setEditMode(int mode);

    int getSelectedType();

    int getIntensity();
}
