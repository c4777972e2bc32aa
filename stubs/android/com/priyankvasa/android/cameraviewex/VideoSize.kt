/*
 * Stand-in for the CameraViewEx video size choice (com.priyankvasa.android.cameraviewex.VideoSize),
 * which no registry serves.
 */
package com.priyankvasa.android.cameraviewex

enum class VideoSize {
    P720
}
