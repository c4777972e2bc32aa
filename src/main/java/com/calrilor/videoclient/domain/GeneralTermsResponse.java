/*
 * Carries a terms document as a nested Result holding its contents, an enable flag, a major
 * version string and a version string.
 */
package com.calrilor.videoclient.domain;

public class GeneralTermsResponse extends BaseResponse {
	private Result result;
	
	public GeneralTermsResponse(){}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}
	
	/**
	 * A non-static inner class, so each instance is tied to an enclosing GeneralTermsResponse and
	 * needs one to be created directly.
	 */
	public class Result{
		private String contents;
		/**
		 * Read through isEnable, and false unless set.
		 */
		private boolean enable;
		private String majorVersion;
		private String version;
		
		public String getContents() {
			return contents;
		}
		public String getMajorVersion() {
			return majorVersion;
		}
		public String getVersion() {
			return version;
		}
		public boolean isEnable() {
			return enable;
		}
		public void setContents(String contents) {
			this.contents = contents;
		}
		public void setEnable(boolean enable) {
			this.enable = enable;
		}
		public void setMajorVersion(String majorVersion) {
			this.majorVersion = majorVersion;
		}
		public void setVersion(String version) {
			this.version = version;
		}
		
	}
}
