/*
 * Serializable visitor record with account, contact, birth date, visit type and attorney license
 * fields. It also holds a list of PhotoDetails whose base64 imgData can be decoded into a Bitmap
 * on demand.
 */
package com.calrilor.videoclient.domain.svv

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import com.calrilor.videoclient.domain.enums.PhotoType
import com.calrilor.videoclient.domain.enums.VisitType

import java.io.Serializable

class VisitorDetails : Serializable {
    var accountId: Long? = null

    var contactId: Long? = null

    var photoDetailsInfo: List<PhotoDetails>? = null

    var visitorDob: String? = null

    var visitorType: VisitType? = null

    var attyFirmName: String? = null

    var attyLicenseNumber: String? = null

    var attyLicenseExpiryDate: String? = null

    var attyLicenseIssueDate: String? = null

    /**
     * Inner class, so each instance keeps a reference to its enclosing VisitorDetails, which is
     * also Serializable.
     */
    inner class PhotoDetails : Serializable {
        var photoType: PhotoType? = null

        var imgData: String? = null

        var savedPath: String? = null

        /**
         * Returns null when imgData is null, when BitmapFactory cannot decode the bytes, or when
         * decoding throws. An inSampleSize of 2 yields half the width and height.
         */
        fun decode(inSampleSize: Int = 1): Bitmap? {
            try {
                imgData?.let { data ->

                    val imageBytes: ByteArray = Base64.decode(data.toByteArray(), Base64.NO_WRAP)
                    val options = BitmapFactory.Options()
                    options.inSampleSize = inSampleSize
                    options.inMutable = true
                    return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size, options) ?: null

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }


    }


}
