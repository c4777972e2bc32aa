/*
 * Stand-in for the CameraViewEx recording settings (com.priyankvasa.android.cameraviewex.VideoConfiguration),
 * which no registry serves. Only maxDuration changes what the stand-in does.
 */
package com.priyankvasa.android.cameraviewex

class VideoConfiguration {
    /** Milliseconds after which the recording stops by itself; 0 or less: no limit. */
    var maxDuration: Int = 0
    var videoFrameRate: Int = 30
    var videoStabilization: Boolean = true
    var videoSize: VideoSize = VideoSize.P720
}
