/*
 * Pairs a state code with its description in a final, serializable class; both fields start null
 * and change only through the final setters, which accept any value.
 */
package com.calrilor.videoclient.domain.facility;

import java.io.Serializable;

public final class State implements Serializable {
    private String code;
    private String description;

    public final String getCode() {
        return this.code;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setDescription(String description) {
        this.description = description;
    }
}
