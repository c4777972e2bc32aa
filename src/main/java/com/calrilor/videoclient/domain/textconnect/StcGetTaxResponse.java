/*
 * Describes a tax lookup reply: the BaseResponse holds one Taxes result, which holds summary
 * amounts plus a list of Detail entries, each pairing a description with one tax amount. Every
 * type here is plain fields with getters and setters, and nothing computes or checks that the
 * amounts add up.
 */
package com.calrilor.videoclient.domain.textconnect;

import com.calrilor.videoclient.domain.BaseResponse;

import java.io.Serializable;
import java.util.List;

public final class StcGetTaxResponse extends BaseResponse {
    /**
     * Stays null until setResult is called, so getResult can return null.
     */
    private Taxes result;

    /**
     * Taxes and Detail are inner classes, not static ones, so creating one outside this class
     * needs an enclosing instance, as in response.new Taxes().
     */
    public final class Taxes implements Serializable {
        /**
         * Unset double amounts read as 0.0, which cannot be told apart from a real zero.
         */
        private double agencyAmount;
        private double creditAmount;
        private double creditBalance;
        /**
         * Null until setDetail is called; getDetail hands back this same list, so changes made
         * through it show in the Taxes object.
         */
        private List<Detail> detail;
        private double feeAmount;
        private double totalAmount;
        private double totalTaxes;

        public final double getAgencyAmount() {
            return this.agencyAmount;
        }

        public final double getCreditAmount() {
            return this.creditAmount;
        }

        public final double getCreditBalance() {
            return this.creditBalance;
        }

        public final List<Detail> getDetail() {
            return this.detail;
        }

        public final double getFeeAmount() {
            return this.feeAmount;
        }

        public final double getTotalAmount() {
            return this.totalAmount;
        }

        public final double getTotalTaxes() {
            return this.totalTaxes;
        }

        public final void setAgencyAmount(double agencyAmount) {
            this.agencyAmount = agencyAmount;
        }

        public final void setCreditAmount(double creditAmount) {
            this.creditAmount = creditAmount;
        }

        public final void setCreditBalance(double creditBalance) {
            this.creditBalance = creditBalance;
        }

        public final void setDetail(List<Detail> detail) {
            this.detail = detail;
        }

        public final void setFeeAmount(double feeAmount) {
            this.feeAmount = feeAmount;
        }

        public final void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public final void setTotalTaxes(double totalTaxes) {
            this.totalTaxes = totalTaxes;
        }
    }

    /**
     * Detail is the element type of Taxes.detail.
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

    public final void setResult(Taxes taxes) {
        this.result = taxes;
    }
}
