/*
 * Lets a caller receive an error message as text or a cancel signal.
 */
package app.trimmer.callbacks;

public interface ActionListener {

    void onError(String errorMessage);

    void cancelAction();
}
