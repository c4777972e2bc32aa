/*
 * Two small helpers: a version-aware way to read a Serializable Intent extra, and a lookup from a
 * raw string to its DeepLinkType.
 */
package com.calrilor.videoclient.utils

import android.content.Intent
import android.os.Build
import com.calrilor.videoclient.domain.enums.DeepLinkType
import java.io.Serializable

/**
 * On API 33 and later uses the typed overload; earlier versions use the untyped call and a cast,
 * returning null when the value does not cast.
 */
fun <T : Serializable> Intent.getSerializable(key: String, m_class: Class<T>): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(key, m_class)
    } else {
        @Suppress("DEPRECATION", "UNCHECKED_CAST") getSerializableExtra(key) as? T
    }
}

/**
 * Linear search over all DeepLinkType constants comparing their value field exactly and
 * case-sensitively; returns the first match, or null when none matches.
 */
fun String.toDeepLinkType(): DeepLinkType? {
    for (value in DeepLinkType.values()) {
        if (value.value == this) {
            return value
        }
    }
    return null
}
