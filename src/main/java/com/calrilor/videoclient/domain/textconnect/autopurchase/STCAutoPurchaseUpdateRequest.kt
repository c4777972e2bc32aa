/*
 * Carries an auto-purchase update across Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle accountId, cancel, packageId and threshold in the same
 * order, each as a flag and then a value.
 */
package com.calrilor.videoclient.domain.textconnect.autopurchase

import android.os.Parcel
import android.os.Parcelable

import com.calrilor.videoclient.domain.BaseRequest

/**
 * Defaults are 0 and false, not null, so a request built with no arguments writes each flag as
 * present with a zero value.
 */
data class STCAutoPurchaseUpdateRequest(
    val accountId: Long? = 0,
    val cancel: Boolean? = false,
    val packageId: Long? = 0,
    val threshold: Int? = 0
): BaseRequest(), Parcelable {

    // Each nullable value is written as a presence flag (0 = null, 1 = present) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (accountId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(accountId)
        }
        if (cancel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A present cancel takes two ints: the flag 1, then 1 for true or 0 for false.
            parcel.writeInt(if (cancel) 1 else 0)
        }
        if (packageId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(packageId)
        }
        if (threshold == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(threshold)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<STCAutoPurchaseUpdateRequest> {
        override fun createFromParcel(parcel: Parcel): STCAutoPurchaseUpdateRequest {
            // Reads happen in write order; a flag of 0 gives null, otherwise the next value is
            // read, so the ints 1 then 0 for cancel give false.
            return STCAutoPurchaseUpdateRequest(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<STCAutoPurchaseUpdateRequest?> {
            return arrayOfNulls(size)
        }
    }
}
