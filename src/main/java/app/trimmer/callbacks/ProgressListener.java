/*
 * Receives progress as current and max counts plus a float percent.
 */
package app.trimmer.callbacks;

public interface ProgressListener {

    void onProgress(int current, int max, float percent);
}
