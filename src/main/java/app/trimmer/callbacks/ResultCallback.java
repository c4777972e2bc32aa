package app.trimmer.callbacks;

public interface ResultCallback {

    /**
     * Reports the picked start and end of the video, in milliseconds. No message travels with it.
     */
    void getResult(int startMs, int endMs);
}
