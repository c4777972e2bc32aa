/*
 * Wraps a PaymentMinMax result that holds a list of ProductPaymentMinMax entries and a sales tax.
 * The list and tax accessors check for a null result, falling back to an empty list and 0, while
 * getResult may still return null.
 */
package com.calrilor.videoclient.domain.inmatedebit;

import com.calrilor.videoclient.domain.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductPaymentMinMaxResponse extends BaseResponse {

    private PaymentMinMax result;

    public List<ProductPaymentMinMax> getPaymentFeeMinMaxList() {
        if (result != null && result.getPaymentFeeMinMaxList() != null) {
            return result.getPaymentFeeMinMaxList();
        } else {
            // A new empty list is built on each call, so items added to it are not kept in the
            // response.
            return new ArrayList<>();
        }
    }

    public PaymentMinMax getResult() {
        return result;
    }

    public double getSalesTax() {
        // A missing result yields 0, which cannot be told apart from a real zero tax.
        return result == null ? 0 : result.getSalesTax();
    }

    public void setResult(PaymentMinMax result) {
        this.result = result;
    }

    /**
     * Private, so code outside this class cannot name the type that getResult returns.
     */
    private class PaymentMinMax implements Serializable {
        private List<ProductPaymentMinMax> paymentFeeMinMaxList;
        private double salesTax;

        public List<ProductPaymentMinMax> getPaymentFeeMinMaxList() {
            return paymentFeeMinMaxList;
        }

        public double getSalesTax() {
            return salesTax;
        }

        public void setPaymentFeeMinMaxList(List<ProductPaymentMinMax> paymentFeeMinMaxList) {
            this.paymentFeeMinMaxList = paymentFeeMinMaxList;
        }

        public void setSalesTax(double salesTax) {
            this.salesTax = salesTax;
        }
    }

}
