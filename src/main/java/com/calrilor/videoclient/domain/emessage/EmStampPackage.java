/*
 * Serializable holder for one package: its description, package id, price and stamp count, with
 * plain accessors and no checks.
 */
package com.calrilor.videoclient.domain.emessage;

import java.io.Serializable;

public class EmStampPackage implements Serializable {
    private String description;
    private int packageId;
    /**
     * No per-stamp price is derived here. A caller that wants one divides price by stamps, for
     * example 5.00 / 10 = 0.50, and must handle stamps being 0 itself.
     */
    private double price;
    private int stamps;

    public String getDescription() {
        return this.description;
    }

    public int getPackageId() {
        return this.packageId;
    }

    public double getPrice() {
        return this.price;
    }

    public int getStamps() {
        return this.stamps;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setStamps(int stamps) {
        this.stamps = stamps;
    }
}
