/*
 * Holds a lowerTierAmt and upperTierAmt pair, a feeAmt, a cardProcessingFeeAmt and an id as a
 * Serializable bean. The class and every accessor are final, so no subclass can change how the
 * values are read or stored.
 */
package com.calrilor.videoclient.domain.payment;

import java.io.Serializable;

public final class TieredFee implements Serializable{

    private double cardProcessingFeeAmt;
    private double feeAmt;
    private double lowerTierAmt;
    /**
     * A boxed Integer that reads null until set, unlike the double fields, which read 0.0.
     * Unboxing an unset id into an int throws NullPointerException.
     */
    private Integer tieredFeeId;
    private double upperTierAmt;

    public final double getCardProcessingFeeAmt() {
        return cardProcessingFeeAmt;
    }

    public final double getFeeAmt() {
        return feeAmt;
    }

    public final double getLowerTierAmt() {
        return lowerTierAmt;
    }

    public final Integer getTieredFeeId() {
        return tieredFeeId;
    }

    public final double getUpperTierAmt() {
        return upperTierAmt;
    }

    public final void setCardProcessingFeeAmt(final double cardProcessingFeeAmt) {
        this.cardProcessingFeeAmt = cardProcessingFeeAmt;
    }

    public final void setFeeAmt(final double feeAmt) {
        this.feeAmt = feeAmt;
    }

    /**
     * Stored as given, with no check against upperTierAmt.
     */
    public final void setLowerTierAmt(final double lowerTierAmt) {
        this.lowerTierAmt = lowerTierAmt;
    }

    public final void setTieredFeeId(final Integer tieredFeeId) {
        this.tieredFeeId = tieredFeeId;
    }

    public final void setUpperTierAmt(final double upperTierAmt) {
        this.upperTierAmt = upperTierAmt;
    }


}
