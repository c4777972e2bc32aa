/*
 * Wraps a fee result that holds a sales tax figure and a list of PaymentFeeMinMax records. The
 * list is kept under paymentFeeWithTiersList rather than the paymentFeeMinMaxList used by
 * PaymentFeeMinMaxResponse. The accessors tolerate nulls in the same way: a missing list comes
 * back as a new empty list and missing tax as 0.0.
 */
package com.calrilor.videoclient.domain.payment;

import com.calrilor.videoclient.domain.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaymentFeeResponse extends BaseResponse {

    private PaymentMinMaxResult result;

    public PaymentMinMaxResult getResult() {
        return result;
    }


    public void setResult(PaymentMinMaxResult result) {
        this.result = result;
    }


    /**
     * When a list is present, the caller receives the stored instance. The empty fallback list is
     * new on each call and is never kept.
     */
    public List<PaymentFeeMinMax> getResultList() {
        if (result != null && result.getPaymentFeeWithTiersList() != null) {
            return result.getPaymentFeeWithTiersList();
        } else {
            return new ArrayList<PaymentFeeMinMax>();
        }
    }

    public double getSalesTax() {
        if (result == null) {
            return 0.0;
        } else {
            return result.getSalesTax();
        }
    }

    private class PaymentMinMaxResult implements Serializable {

        private double salesTax;
        private List<PaymentFeeMinMax> paymentFeeWithTiersList;


        public List<PaymentFeeMinMax> getPaymentFeeWithTiersList() {
            return paymentFeeWithTiersList;
        }


        public double getSalesTax() {
            return salesTax;
        }

        /**
         * Whatever the parameter is called, the value is stored in paymentFeeWithTiersList, the
         * field that getResultList reads.
         */
        public void setPaymentFeeWithTiersList(List<PaymentFeeMinMax> paymentFeeMinMaxList) {
            this.paymentFeeWithTiersList = paymentFeeMinMaxList;
        }

        public void setSalesTax(double salesTax) {
            this.salesTax = salesTax;
        }


    }
}
