/*
 * Decodes a delete-share notification whose body is a two-part hardware message: a type word and a
 * device id. A well-formed body yields OK with the parsed id, and the flag is set when the type
 * equals share, ignoring case. Anything else yields ILLEGAL_COMMAND_BODY with id -1 and flag
 * false.
 */
package app.response;

import app.communication.ResponseBodyParser;

import com.zenbefen.android.model.protocol.HardwareMessage;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.response.device.DeleteShareNotificationResponse;
import com.google.gson.Gson;

import app.util.NumberParser;

public class DeleteShareNotificationHandler implements ResponseBodyParser {

    @Override
    public ServerResponse parseResponse(Response response, short requestCode, ServerAction action) {
        // A reply without a body cannot name the device, so it is treated as an illegal body with
        // the same -1 and false values as a malformed one.
        return new DeleteShareNotificationResponse(response.getMessageId(), ServerResponse.ILLEGAL_COMMAND_BODY,
                -1, false);
    }

    @Override
    public ServerResponse parseBody(ResponseWithBody<?> response, Gson gson, ServerAction action) {
        String body = response.getBodyAsString();
        String[] parts = HardwareMessage.split(body);
        // Only exactly two parts are accepted; one part or three parts fall to the else branch.
        if (parts.length == 2) {
            String type = parts[0];
            // -1 is the default handed to the parser for this part, which matches the id used on
            // the failure paths.
            int deviceId = NumberParser.parseIntOrDefault(parts[1], -1);
            return new DeleteShareNotificationResponse(response.getMessageId(), ServerResponse.OK, deviceId,
                    "share".equalsIgnoreCase(type));
        } else {
            return new DeleteShareNotificationResponse(response.getMessageId(), ServerResponse.ILLEGAL_COMMAND_BODY,
                    -1, false);
        }
    }
}
