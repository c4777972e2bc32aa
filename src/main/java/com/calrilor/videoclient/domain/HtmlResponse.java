package com.calrilor.videoclient.domain;

/**
 * Response whose result is a piece of HTML (terms, product descriptions).
 */
public class HtmlResponse extends BaseResponse {
    private String result;

    public String getResult() {
        return result;
    }
}
