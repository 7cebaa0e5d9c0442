package com.alvaza.models;

/**
 * Stand-in for the video engine SDK's Transition: the transition played into a scene, under its
 * title.
 */
public class Transition {
    private final String title;

    public Transition(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
