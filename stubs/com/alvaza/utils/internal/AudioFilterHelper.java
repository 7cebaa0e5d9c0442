package com.alvaza.utils.internal;

import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.models.MusicFilterType.MusicReverbOption;

/**
 * Stand-in for the video engine SDK's AudioFilterHelper: builds a custom audio effect's parameters.
 */
public final class AudioFilterHelper {
    private AudioFilterHelper() {
    }

    public static AudioObject.AudioFilterType createFilterParam(float intensity, MusicReverbOption[] echo,
                                                                MusicReverbOption[] reverb) {
        return new AudioObject.AudioFilterType(intensity, echo, reverb);
    }
}
