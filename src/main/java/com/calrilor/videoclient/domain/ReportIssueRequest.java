/*
 * Carries a technical issue description and a time zone string on top of BaseRequest; the class
 * and its accessors are final, so neither can be overridden.
 */
package com.calrilor.videoclient.domain;

public final class ReportIssueRequest extends BaseRequest {
	private String techIssueDesc;
	/**
	 * Kept as a plain string, so no time zone ID is checked here.
	 */
	private String timeZone;

	public final String getTechIssueDesc() {
        return techIssueDesc;
    }
	public final String getTimeZone() {
        return timeZone;
    }
	public final void setTechIssueDesc(String techIssueDesc) {
        this.techIssueDesc = techIssueDesc;
    }
	public final void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
