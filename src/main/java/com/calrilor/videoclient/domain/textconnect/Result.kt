/*
 * Package list, package message and unit balance, all defaulting to null.
 */
package com.calrilor.videoclient.domain.textconnect

import java.io.Serializable

data class Result(
    var packageMessage: String? = null,
    var packages: List<STCPackage>? = null,
    var unitBalance: Int? = null
): Serializable
