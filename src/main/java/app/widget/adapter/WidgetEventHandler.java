package app.widget.adapter;

import com.zenbefen.android.model.protocol.ServerAction;

/**
 * Callbacks through which widget views report user input and server actions.
 */
public interface WidgetEventHandler {
    void onValueEvent(int pin, Object value);

    void onServerAction(ServerAction serverAction);

    /** A handler that takes no index, pair or text events (a preview's) ignores them. */
    default void onIndexEvent(int index) { }

    /**
     * Second value may be null; WidgetActions.sendString always passes null.
     */
    default void sendPair(String event, String value) { }

    default void onStringEvent(String str) { }
}
