package app.widget.adapter;

import com.zenbefen.android.model.protocol.ServerAction;

/**
 * Callbacks through which widget views report user input and server actions.
 */
public interface WidgetEventHandler {
    void onValueEvent(int pin, Object value);

    void onServerAction(ServerAction serverAction);

    void onIndexEvent(int index);

    /**
     * Second value may be null; WidgetActions.sendString always passes null.
     */
    void sendPair(String str, String str2);

    void onStringEvent(String str);
}
