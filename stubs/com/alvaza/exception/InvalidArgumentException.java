package com.alvaza.exception;

/**
 * Stand-in for the video engine SDK's InvalidArgumentException: thrown for media the engine cannot
 * take (a missing file, for one).
 */
public class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
