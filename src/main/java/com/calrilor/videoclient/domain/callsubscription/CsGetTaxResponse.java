/*
 * Wraps a tax lookup result as a BaseResponse subtype. Its result holds a Taxes value, whose
 * detail list breaks the tax into described amounts alongside the overall totalAmount and
 * totalTaxes. The getters return the stored references, so the list read from getDetail is the
 * very list held inside.
 */
package com.calrilor.videoclient.domain.callsubscription;

import com.calrilor.videoclient.domain.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * This class is the capture of the cs get tax response.
 */
public final class CsGetTaxResponse extends BaseResponse {

    private Taxes result;

    /**
     * A non-static inner class, so creating one with new needs an enclosing CsGetTaxResponse
     * instance; the same holds for Taxes.
     */
    public final class Detail implements Serializable {
        private String description;
        private double taxAmount;

        public final String getDescription() {
            return this.description;
        }

        public final double getTaxAmount() {
            return this.taxAmount;
        }

        public final void setDescription(String description) {
            this.description = description;
        }

        public final void setTaxAmount(double taxAmount) {
            this.taxAmount = taxAmount;
        }
    }

    public final Taxes getResult() {
        return this.result;
    }

    public final void setResult(Taxes result) {
        this.result = result;
    }

    public final class Taxes implements Serializable {
        private List<Detail> detail;
        /**
         * Stored as received; nothing here checks that totalTaxes equals the sum of the taxAmount
         * values in the detail list.
         */
        private double totalAmount;
        private double totalTaxes;

        public final List<Detail> getDetail() {
            return this.detail;
        }

        public final double getTotalAmount() {
            return this.totalAmount;
        }

        public final double getTotalTaxes() {
            return this.totalTaxes;
        }

        public final void setDetail(List<Detail> detail) {
            this.detail = detail;
        }

        public final void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public final void setTotalTaxes(double totalTaxes) {
            this.totalTaxes = totalTaxes;
        }
    }
}
