/*
 * Serializable pairing of a photo string with its VVPhotoType.
 */
package com.calrilor.videoclient.domain.svv

import java.io.Serializable

class VVPhoto(
    val photo: String,
    val type: VVPhotoType
) : Serializable {

}
