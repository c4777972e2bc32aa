/*
 * Request body that records a user's consent on top of BaseRequest: the product type, the template
 * name and version that were accepted, when they were accepted and in which time zone, and the
 * contact it belongs to. Each field has only a plain getter and setter.
 */
package com.calrilor.videoclient.domain;

public class UserConsentRequest extends BaseRequest {
    private String productType;
    private String templateName;
    private String version;
    /**
     * acceptedDateTime and timeZone are kept as separate plain strings, and nothing here parses
     * them or checks their format.
     */
    private String acceptedDateTime;
    private String timeZone;
    /**
     * A primitive long, so it reads 0 until setContactId is called.
     */
    private long contactId;

    public String getAcceptedDateTime() {
        return acceptedDateTime;
    }

    public long getContactId() {
        return contactId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getVersion() {
        return version;
    }

    public void setAcceptedDateTime(String acceptedDateTime) {
        this.acceptedDateTime = acceptedDateTime;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
