package app.widget.adapter;

/**
 * Helper for sending actions from the widgets
 *
 */
public final class WidgetActions {

    /**
     * Send a string action
     *
     * @param handler output for actions
     * @param str     a string
     */
    public static void sendString(WidgetEventHandler handler, String str) {
        // The second element of the pair is always null for a string action.
        handler.sendPair(str, null);
    }

    /**
     * Does nothing.
     *
     * @param handler  output for actions
     * @param fmtEvent first string
     * @param event    second string
     */
    public static void notifyStrings(WidgetEventHandler handler, String fmtEvent, String event) {
        // intentionally empty
    }

    /**
     * Does nothing.
     *
     * @param handler output for events
     * @param index   selection index
     */
    public static void notifyIndex(WidgetEventHandler handler, int index) {
        // intentionally empty
    }

}
