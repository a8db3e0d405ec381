package cc.zenbefen.service;

import com.zenbefen.android.model.protocol.ServerResponse;

/**
 * Callbacks from ZenbefenServiceBinder; the binder code shown calls only onConnectionChanged,
 * onServerResponse and onStatusChanged.
 */
public interface ZenbefenServiceListener {
    void onConnectionChanged(boolean connected);

    void onReady();

    void onReset();

    void onServerResponse(ServerResponse serverResponse);

    void onStatusChanged(int status);
}
