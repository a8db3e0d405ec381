package app.util;

/**
 * Callback with a string result or a failure.
 */
public interface ResultCallback {

    /**
     * Receives the string result on success.
     */
    void onSuccess(String code);

    void onFailure(Exception e);

}
