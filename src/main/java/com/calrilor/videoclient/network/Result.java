/*
 * Mutable holder pairing a data value with an int code; the code reads -999 until setCode assigns
 * one.
 */
package com.calrilor.videoclient.network;

public final class Result<T> {
    private int code = -999;
    private T data;

    public final T getData() {
        return data;
    }

    public final void setData(T data) {
        this.data = data;
    }

    public final int getCode() {
        return code;
    }

    public final void setCode(int i) {
        code = i;
    }
}
