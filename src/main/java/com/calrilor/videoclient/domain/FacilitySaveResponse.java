/*
 * Holds a nested Result with a customer service id and two message strings, and offers a shortcut
 * to its service message.
 */
package com.calrilor.videoclient.domain;

public class FacilitySaveResponse extends BaseResponse {
	private Result result;

	public FacilitySaveResponse(){}
	
	public Result getResult() {
		return result;
	}
	
	/**
	 * Dereferences result directly, so it throws NullPointerException if called before setResult.
	 */
	public String getServiceMessage(){
		return this.result.getServiceMessage();
	}

	public void setResult(Result result) {
		this.result = result;
	}

	/**
	 * A non-static inner class, so creating one directly needs an enclosing FacilitySaveResponse
	 * instance.
	 */
	public class Result{
		String custServiceId;
		String serviceMessage;
		String srvMessage;
		
		public String getCustServiceId() {
			return custServiceId;
		}
		public String getServiceMessage() {
			return serviceMessage;
		}
		public String getSrvMessage() {
			return srvMessage;
		}
		public void setCustServiceId(String custServiceId) {
			this.custServiceId = custServiceId;
		}
		public void setServiceMessage(String serviceMessage) {
			this.serviceMessage = serviceMessage;
		}
		public void setSrvMessage(String srvMessage) {
			this.srvMessage = srvMessage;
		}
	}
}
