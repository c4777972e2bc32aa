/*
 * Serializable id-and-name pair for one e-card category, with final pass-through accessors.
 */
package com.calrilor.videoclient.domain.emessage;

import java.io.Serializable;

/**
 * Holds information about an e-card category.
 */

public final class EmEcardCategory implements Serializable {

    /**
     * Primitive long, so it reads 0 when unset, while the name stays null.
     */
    private long categoryId;

    private String categoryName;

    public final long getCategoryId() {
        return categoryId;
    }

    public final String getCategoryName() {
        return categoryName;
    }

    public final void setCategoryId(final long categoryId) {
        this.categoryId = categoryId;
    }

    public final void setCategoryName(final String categoryName) {
        this.categoryName = categoryName;
    }
}
