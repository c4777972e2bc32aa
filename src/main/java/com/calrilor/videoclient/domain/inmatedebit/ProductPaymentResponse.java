/*
 * Holds the outcome of a product payment as a BaseResponse subclass whose single result field is a
 * nested Transaction carrying the transaction value, deposit amount, payment post id and inmate
 * id. Transaction is a non-static inner class, so each instance belongs to an enclosing
 * ProductPaymentResponse, and code that builds one by hand needs an outer instance (outer.new
 * Transaction()). The result is null until setResult is called.
 */
package com.calrilor.videoclient.domain.inmatedebit;

import com.calrilor.videoclient.domain.BaseResponse;

public class ProductPaymentResponse extends BaseResponse {

    private ProductPaymentResponse.Transaction result;


    public ProductPaymentResponse.Transaction getResult() {
        return result;
    }


    public void setResult(ProductPaymentResponse.Transaction result) {
        this.result = result;
    }


    public class Transaction {
        private String transactionField;
        /**
         * Kept as a double with no rounding or currency handling here; it reads 0.0 when never
         * set.
         */
        private double depositAmount;
        private String paymentPostId;
        private String inmateId;


        public double getDepositAmount() {
            return depositAmount;
        }


        public String getInmateId() {
            return inmateId;
        }


        public String getPaymentPostId() {
            return paymentPostId;
        }


        public String getTransactionField() {
            return transactionField;
        }


        public void setDepositAmount(double depositAmount) {
            this.depositAmount = depositAmount;
        }


        public void setInmateId(String inmateId) {
            this.inmateId = inmateId;
        }


        public void setPaymentPostId(String paymentPostId) {
            this.paymentPostId = paymentPostId;
        }


        public void setTransactionField(String transactionField) {
            this.transactionField = transactionField;
        }
    }



}
