/*
 * Response for Action.GET_TEMP_SECURE_TOKEN whose body is a SecureTokenDTO. One constructor
 * carries the token, one carries only a status code, and one carries a code plus a cause, with
 * null as the trailing superclass argument.
 */
package com.zenbefen.android.model.protocol.response;

import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.BodyServerResponse;
import com.zenbefen.android.model.protocol.dto.SecureTokenDTO;

public class SecureTokenResponse extends BodyServerResponse<SecureTokenDTO> {

    public SecureTokenResponse(int messageId, SecureTokenDTO body) {
        super(messageId, Action.GET_TEMP_SECURE_TOKEN, body);
    }

    public SecureTokenResponse(int messageId, short code) {
        super(messageId, code, Action.GET_TEMP_SECURE_TOKEN);
    }

    public SecureTokenResponse(int messageId, short code, String cause) {
        super(messageId, code, Action.GET_TEMP_SECURE_TOKEN, cause, null);
    }
}
