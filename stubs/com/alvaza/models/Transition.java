package com.alvaza.models;

/**
 * Stand-in for the video engine SDK's Transition: the transition played into a scene, under its
 * title, and how long it lasts (s).
 */
public class Transition {
    private final String title;
    private float duration = 1f;

    public Transition(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }
}
