package cc.zenbefen.dashboard;

/**
 * Told when the dashboard shows another tab.
 */
public interface TabSelectionListener {

    /** The selected tab's id, or its position for tabs in compatibility mode. */
    void onValueReceived(int tabId);
}
