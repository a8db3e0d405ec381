package cc.zenbefen.dashboard;

/**
 * Callback interface for value return
 *
 */
public interface IntCallback {

    /**
     * Called once per delivered value; implementations receive a plain int with no null case.
     */
    void onValueReceived(int value);

}
