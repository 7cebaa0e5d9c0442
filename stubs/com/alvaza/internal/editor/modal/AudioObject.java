package com.alvaza.internal.editor.modal;

import com.alvaza.models.MusicFilterType.MusicReverbOption;

/**
 * Stand-in for the video engine SDK's AudioObject: an audio file with the mix settings that the
 * engine applies (mix factor 0..100, fades, range and speed in ms, audio effect).
 */
public class AudioObject extends MediaObject {
    private int mixFactor = 100;
    private int fadeInMs;
    private int fadeOutMs;
    private int timeStartMs;
    private int timeEndMs;
    private float speed = 1f;
    private int filterType;
    private AudioFilterType filterParam;

    public AudioObject(String mediaPath) {
        super(mediaPath);
    }

    /**
     * @param volume volume in thousandths (1000 = full), kept as the 0..100 mix factor.
     */
    public AudioObject(String mediaPath, int volume) {
        super(mediaPath);
        mixFactor = volume / 10;
    }

    public int getMixFactor() {
        return mixFactor;
    }

    public void setMixFactor(int mixFactor) {
        this.mixFactor = mixFactor;
    }

    public void setFadeInOut(int fadeInMs, int fadeOutMs) {
        this.fadeInMs = fadeInMs;
        this.fadeOutMs = fadeOutMs;
    }

    public void setTimeRange(int startMs, int endMs) {
        timeStartMs = startMs;
        timeEndMs = endMs;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setAudioFilterType(int type, AudioFilterType param) {
        filterType = type;
        filterParam = param;
    }

    /**
     * The parameters of a custom audio effect: its intensity and its echo and reverb taps.
     */
    public static class AudioFilterType {
        public final float intensity;
        public final MusicReverbOption[] echo;
        public final MusicReverbOption[] reverb;

        public AudioFilterType(float intensity, MusicReverbOption[] echo, MusicReverbOption[] reverb) {
            this.intensity = intensity;
            this.echo = echo;
            this.reverb = reverb;
        }
    }
}
