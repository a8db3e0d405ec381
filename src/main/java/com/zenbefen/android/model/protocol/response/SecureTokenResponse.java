package com.zenbefen.android.model.protocol.response;

import com.zenbefen.android.model.protocol.BodyServerResponse;
import com.zenbefen.android.model.protocol.dto.SecureTokenDTO;

/**
 * Response for command 131, whose body is a SecureTokenDTO.
 */
public class SecureTokenResponse extends BodyServerResponse<SecureTokenDTO> {

    public SecureTokenResponse(int messageId, SecureTokenDTO body) {
        super(messageId, (short) 131, body);
    }

    /**
     * Form without a body; the body getter is left to the base.
     */
    public SecureTokenResponse(int messageId, short code) {
        super(messageId, code, (short) 131);
    }

    public SecureTokenResponse(int messageId, short code, String cause) {
        super(messageId, code, (short) 131, cause, null);
    }
}
