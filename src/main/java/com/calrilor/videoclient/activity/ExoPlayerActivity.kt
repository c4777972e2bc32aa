/*
 * Plays one video full screen, from a local file or over HTTP, with the URI and the local-file
 * flag taken from intent extras. A missing URI finishes the activity in onCreate. The player is
 * built and prepared in onResume and released in onPause, so a resumed activity gets a new player
 * that starts from the beginning.
 */
package com.calrilor.videoclient.activity

import android.net.Uri
import android.os.Bundle
import android.view.Window
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.calrilor.videoclient.databinding.ActivityExoplayerBinding

class ExoPlayerActivity : BaseActivity() {

    companion object {
        val INTENT_ISLOCALFILE = "ISLOCALFILE"
        val INTENT_VIDEOURI = "VIDEOURI"
    }

    private lateinit var binding: ActivityExoplayerBinding
    private var isLocalFile = false
    private var player: ExoPlayer? = null
    private lateinit var videoUri: Uri

    /**
     * Local files are read through FileDataSource, and other URIs through DefaultHttpDataSource
     * with a fixed user agent; both are wrapped as a progressive, single-file source.
     */
    private fun buildMediaSource(): MediaSource {
        if (isLocalFile) {
            val assetFactory = FileDataSource.Factory()
            val factory = ProgressiveMediaSource.Factory(assetFactory)
            return factory.createMediaSource(MediaItem.fromUri(videoUri))
        }

        val userAgent = "exampleco"
        val dataSourceFactory = DefaultHttpDataSource.Factory()
        dataSourceFactory.setUserAgent(userAgent)

        // Create a progressive media source pointing to a stream uri.
        val factory = ProgressiveMediaSource.Factory(dataSourceFactory)
        return factory.createMediaSource(MediaItem.fromUri(videoUri))
    }

    private fun initializePlayer() {
        // The null guard keeps one player per resume; releasePlayer clears it, so the next resume
        // builds a fresh one.
        if (player == null) {
            // Create a player instance.
            player = ExoPlayer.Builder(this).build()
            binding.exoPlayer.setPlayer(player)
            // Playback begins as soon as the source is ready, with no user action needed.
            player?.playWhenReady = true
        }

        // Prepare the player with the source.
        val mediaSource = buildMediaSource()
        // resetPosition is true and resetState is false, so each prepare starts at the beginning.
        player?.prepare(mediaSource, true, false)
    }
    private fun releasePlayer() {
        if (player != null) {
            player!!.release()
            player = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExoplayerBinding.inflate(layoutInflater)
        // This request has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        val uriStr = intent.getStringExtra(INTENT_VIDEOURI)
        isLocalFile = intent.getBooleanExtra(INTENT_ISLOCALFILE, false)
        // Calling finish() in onCreate skips onResume, so the uninitialised videoUri is never
        // read.
        if (uriStr == null) {
            finish()
            return
        }
        videoUri = Uri.parse(uriStr)

        binding.close.setOnClickListener { finish() }
    }

    override fun onPause() {
        super.onPause()
        // Releasing on pause frees the decoder and network resources whenever the activity leaves
        // the foreground.
        releasePlayer()
    }

    override fun onResume() {
        super.onResume()
        initializePlayer()
    }
}
