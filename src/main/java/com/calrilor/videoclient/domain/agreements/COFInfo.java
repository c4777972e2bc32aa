/*
 * Immutable pair of a title and a text, both fixed by the constructor, with no setters.
 */
package com.calrilor.videoclient.domain.agreements;

import java.io.Serializable;

public final class COFInfo implements Serializable {
    private final String text;
    private final String title;

    /**
     * Argument order is title first, then text, the reverse of the field declarations.
     */
    public COFInfo(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public final String getText() {
        return this.text;
    }

    public final String getTitle() {
        return this.title;
    }
}
