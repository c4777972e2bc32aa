/*
 * Stand-in for the CameraViewEx camera view (com.priyankvasa.android.cameraviewex.CameraView),
 * which no registry serves. A camera is a device, so this is a plain view with two pretend cameras
 * (id 0 facing back, id 1 facing front): start/stop open and close them, and a recording writes a
 * minimal MP4 file (a movie header with the recorded length, no tracks) to the file it is given.
 * Listeners are called on the main thread, as the real view does.
 */
package com.priyankvasa.android.cameraviewex

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.FrameLayout
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.util.SortedSet
import java.util.TreeSet

class CameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val openedListeners = mutableListOf<() -> Unit>()
    private val closedListeners = mutableListOf<() -> Unit>()
    private val errorListeners = mutableListOf<(Throwable, ErrorLevel) -> Unit>()
    private val recordStartedListeners = mutableListOf<() -> Unit>()
    private val recordStoppedListeners = mutableListOf<(Boolean) -> Unit>()

    private var outputFile: File? = null
    private var recordingStartedAt = 0L
    private var pausedAt = 0L
    private var pausedFor = 0L
    private val stopAtMaxDuration = Runnable { stopVideoRecording() }

    /** The mode the real view is asked for (8 is video capture); the stand-in always records. */
    var cameraMode: Int = 0

    /** 0 back, 1 front. Changing it opens the first camera of that side. */
    var facing: Int = 0
        set(value) {
            field = value
            cameraId = cameraIdsForFacing.first()
        }

    /** 0 off, 1 on, 2 auto, ... Kept only. */
    var flash: Int = 0

    var cameraId: Int = 0
        private set

    val cameraIdsForFacing: SortedSet<Int>
        get() = TreeSet(listOf(facing))

    var isCameraOpened: Boolean = false
        private set

    fun addCameraOpenedListener(listener: () -> Unit): CameraView {
        openedListeners.add(listener)
        return this
    }

    fun addCameraErrorListener(listener: (t: Throwable, errorLevel: ErrorLevel) -> Unit): CameraView {
        errorListeners.add(listener)
        return this
    }

    fun addCameraClosedListener(listener: () -> Unit): CameraView {
        closedListeners.add(listener)
        return this
    }

    fun addVideoRecordStartedListener(listener: () -> Unit): CameraView {
        recordStartedListeners.add(listener)
        return this
    }

    fun addVideoRecordStoppedListener(listener: (isSuccess: Boolean) -> Unit): CameraView {
        recordStoppedListeners.add(listener)
        return this
    }

    fun start() {
        if (isCameraOpened) return
        isCameraOpened = true
        post(openedListeners) { it() }
    }

    /** Stops a recording in progress (keeping its file), then closes the camera. */
    fun stop() {
        if (outputFile != null) stopVideoRecording()
        if (!isCameraOpened) return
        isCameraOpened = false
        post(closedListeners) { it() }
    }

    fun destroy() {
        stop()
        mainHandler.removeCallbacks(stopAtMaxDuration)
        openedListeners.clear()
        closedListeners.clear()
        errorListeners.clear()
        recordStartedListeners.clear()
        recordStoppedListeners.clear()
    }

    /** The next camera of the same side; each side has one, so it stays. */
    fun nextCamera() {
        val ids = cameraIdsForFacing.toList()
        cameraId = ids[(ids.indexOf(cameraId) + 1) % ids.size]
    }

    fun startVideoRecording(outputFile: File, videoConfigurer: VideoConfiguration.() -> Unit = {}) {
        if (!isCameraOpened) {
            val error = IllegalStateException("Camera is not open")
            post(errorListeners) { it(error, ErrorLevel.Error) }
            return
        }
        if (this.outputFile != null) return
        val config = VideoConfiguration().apply(videoConfigurer)
        this.outputFile = outputFile
        recordingStartedAt = SystemClock.elapsedRealtime()
        pausedAt = 0L
        pausedFor = 0L
        if (config.maxDuration > 0) {
            mainHandler.postDelayed(stopAtMaxDuration, config.maxDuration.toLong())
        }
        post(recordStartedListeners) { it() }
    }

    fun pauseVideoRecording() {
        if (outputFile != null && pausedAt == 0L) pausedAt = SystemClock.elapsedRealtime()
    }

    fun resumeVideoRecording() {
        if (outputFile != null && pausedAt != 0L) {
            pausedFor += SystemClock.elapsedRealtime() - pausedAt
            pausedAt = 0L
        }
    }

    /** Writes the file and tells the listeners whether that worked. */
    fun stopVideoRecording() {
        val file = outputFile ?: return
        outputFile = null
        mainHandler.removeCallbacks(stopAtMaxDuration)
        resumeVideoRecording()
        val durationMs = SystemClock.elapsedRealtime() - recordingStartedAt - pausedFor
        val success = try {
            FileOutputStream(file).use { it.write(minimalMp4(durationMs)) }
            true
        } catch (e: Exception) {
            post(errorListeners) { it(e, ErrorLevel.Error) }
            false
        }
        post(recordStoppedListeners) { it(success) }
    }

    private fun <L> post(listeners: List<L>, call: (L) -> Unit) {
        val snapshot = listeners.toList()
        mainHandler.post { snapshot.forEach(call) }
    }

    /**
     * An ISO base media file: an 'ftyp' box and a 'moov' box holding only the movie header
     * ('mvhd', time scale 1000, so the duration is in milliseconds).
     */
    private fun minimalMp4(durationMs: Long): ByteArray {
        val buffer = ByteBuffer.allocate(24 + 116)
        buffer.putInt(24).put("ftyp".toByteArray()).put("isom".toByteArray()).putInt(0x200)
            .put("isom".toByteArray()).put("mp41".toByteArray())
        buffer.putInt(116).put("moov".toByteArray())
        buffer.putInt(108).put("mvhd".toByteArray())
        buffer.putInt(0)                          // version 0, no flags
        buffer.putInt(0).putInt(0)                // creation and modification time
        buffer.putInt(1000)                       // time scale: units per second
        buffer.putInt(durationMs.coerceIn(0L, Int.MAX_VALUE.toLong()).toInt())
        buffer.putInt(0x00010000)                 // rate 1.0
        buffer.putShort(0x0100.toShort())         // volume 1.0
        buffer.put(ByteArray(10))                 // reserved
        intArrayOf(0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000).forEach { buffer.putInt(it) }
        buffer.put(ByteArray(24))                 // pre-defined
        buffer.putInt(1)                          // next track id
        return buffer.array()
    }
}
