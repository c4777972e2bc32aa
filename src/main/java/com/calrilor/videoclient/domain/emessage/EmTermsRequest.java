/*
 * Request that carries a single title, set through the setter and added as the "title" parameter
 * each time the parameter map is built.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.BaseRequest;

import java.util.Map;

public final class EmTermsRequest extends BaseRequest {
    private String title;

    @Override
    public Map<String, String> getParameters() {
        addParameter("title", title);

        return super.getParameters();
    }

    public final void setTitle(final String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }
}
