/*
 * Reply to a GET_TILES request whose body is a WelteRa object, together with a withWidgets flag
 * passed in by the caller. The first two constructors give error or code-only replies with no
 * body, and the third gives a reply carrying the body. All three store the flag.
 */
package com.zenbefen.android.model.protocol.response.widget;

import com.zenbefen.android.model.core.widget.weltera.WelteRa;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;

public class WelteRaResponse extends BodyServerResponse<WelteRa> {

    private final boolean withWidgets;

    public WelteRaResponse(int currentMessageId, short responseCode, String errorText, boolean withWidgets) {
        super(currentMessageId, responseCode, Action.GET_TILES, errorText, null);
        this.withWidgets = withWidgets;
    }

    public WelteRaResponse(int currentMessageId, short responseCode, boolean withWidgets) {
        super(currentMessageId, responseCode, Action.GET_TILES);
        this.withWidgets = withWidgets;
    }

    public WelteRaResponse(int currentMessageId, WelteRa welteRa, boolean withWidgets) {
        super(currentMessageId, Action.GET_TILES, welteRa);
        this.withWidgets = withWidgets;
    }

    public boolean isWithWidgets() {
        return withWidgets;
    }
}
