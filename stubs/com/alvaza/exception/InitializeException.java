package com.alvaza.exception;

/**
 * Stand-in for the video engine SDK's InitializeException: thrown when the engine cannot be set up.
 */
public class InitializeException extends Exception {
    public InitializeException(String message) {
        super(message);
    }

    public InitializeException(String message, Throwable cause) {
        super(message, cause);
    }

    public InitializeException(Throwable cause) {
        super(cause);
    }
}
