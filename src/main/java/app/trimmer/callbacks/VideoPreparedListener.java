/*
 * A single no-argument callback signalling that a video is prepared.
 */
package app.trimmer.callbacks;

public interface VideoPreparedListener {
    void onVideoPrepared();
}
