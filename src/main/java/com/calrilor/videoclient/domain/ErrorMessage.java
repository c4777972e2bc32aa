package com.calrilor.videoclient.domain;

/**
 * Fallback title and text for an error popup, used when the response carries none.
 */
public class ErrorMessage {
    private final String title;
    private final String message;

    public ErrorMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
