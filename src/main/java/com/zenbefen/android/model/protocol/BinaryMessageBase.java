/*
 * Carries a raw byte body and decodes it as UTF-8 on request.
 */
package com.zenbefen.android.model.protocol;

import java.io.IOException;

public class BinaryMessageBase extends ResponseWithBody<byte[]> {

    public BinaryMessageBase(short actionId, int messageId, byte[] body) {
        super(actionId, messageId, body);
    }

    @Override
    public String getBodyAsString() {
        // An unsupported-encoding failure is an IOException subclass and yields null here.
        try {
            return new String(getBody(), "utf-8");
        } catch (IOException ignored) {
        }
        return null;
    }
}
