package app.trimmer.callbacks;

public interface ResultCallback {

    /**
     * Reports an int code and an int percent. No message travels with it.
     */
    void getResult(int code, int percent);
}
