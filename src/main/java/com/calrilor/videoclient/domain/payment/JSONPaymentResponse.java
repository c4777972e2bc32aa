/*
 * Wraps a payment outcome with the same status fields and String cloudAvailable as
 * CreditCardPaymentInfo, plus a nested PaymentResponse holding the result itself. Unlike
 * ContactInfo and CreditCardPaymentInfo, it does not extend BaseResponse, so code written against
 * BaseResponse cannot take it. paymentResult stays null until setPaymentResult is called, so
 * readers must check it before use.
 */
package com.calrilor.videoclient.domain.payment;

import java.io.Serializable;

public class JSONPaymentResponse implements Serializable {

    private String custServiceId;
    private String srvMessage;
    /**
     * Two error code and message pairs are kept as in the other response classes; both codes read
     * 0 when unset.
     */
    private long srvErrCode;
    private long serviceErrCode;
    private String serviceMessage;
    private String cloudAvailable;
    /**
     * Default Java serialization also writes this field, so when it is non-null its class must be
     * Serializable or writing the wrapper throws NotSerializableException.
     */
    private PaymentResponse paymentResult;

    public String getCloudAvailable() {
        return cloudAvailable;
    }


    public String getCustServiceId() {
        return custServiceId;
    }


    public PaymentResponse getPaymentResult() {
        return paymentResult;
    }


    public long getServiceErrCode() {
        return serviceErrCode;
    }


    public String getServiceMessage() {
        return serviceMessage;
    }


    public long getSrvErrCode() {
        return srvErrCode;
    }


    public String getSrvMessage() {
        return srvMessage;
    }


    public void setCloudAvailable(String cloudAvailable) {
        this.cloudAvailable = cloudAvailable;
    }


    public void setCustServiceId(String custServiceId) {
        this.custServiceId = custServiceId;
    }


    public void setPaymentResult(PaymentResponse paymentResult) {
        this.paymentResult = paymentResult;
    }


    public void setServiceErrCode(long serviceErrCode) {
        this.serviceErrCode = serviceErrCode;
    }


    public void setServiceMessage(String serviceMessage) {
        this.serviceMessage = serviceMessage;
    }


    public void setSrvErrCode(long srvErrCode) {
        this.srvErrCode = srvErrCode;
    }


    public void setSrvMessage(String srvMessage) {
        this.srvMessage = srvMessage;
    }
}
