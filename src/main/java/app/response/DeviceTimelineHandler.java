/*
 * Builds DeviceTimelineResponse objects for a request for one device's timeline. Every path pairs
 * the result with the device id and the offset read from the originating action, through
 * DeviceServerAction.getDeviceId and GetDeviceTimelineAction.getOffset, so a result can be matched
 * to the request that asked for it. bodyClass makes the JSON base operator read the body as one
 * TimelineResponseDTO, which successResponse passes on unchanged. Errors carry the error's code
 * and message, or UNKNOWN and null when the error object is missing.
 */
package app.response;

import app.communication.ErrorParser;
import app.communication.JsonBodyOperator;

import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;
import com.zenbefen.android.model.protocol.action.device.GetDeviceTimelineAction;
import com.zenbefen.android.model.protocol.dto.TimelineResponseDTO;
import com.zenbefen.android.model.protocol.response.device.DeviceTimelineResponse;

/**
 * Handler for a device timeline.
 * <p>
 * Body parsed to {@link TimelineResponseDTO}
 */
public class DeviceTimelineHandler extends JsonBodyOperator<TimelineResponseDTO>
        implements ErrorParser {

    @Override
    public ServerResponse parseError(Error error, int messageId, short requestCode,
                                     ServerAction action) {
        // The offset is copied even on failure, so the receiver can tell which request failed.
        return new DeviceTimelineResponse(messageId,
                (error == null) ? ServerResponse.UNKNOWN : error.getCode(),
                (error == null) ? null : error.getMessage(), DeviceServerAction.getDeviceId(action),
                GetDeviceTimelineAction.getOffset(action));
    }

    @Override
    public ServerResponse parseResponse(Response response, short requestCode, ServerAction action) {
        // Bare-code replies keep the same device id and offset tagging as the other paths.
        return new DeviceTimelineResponse(response.getMessageId(), response.getResponseCode(),
                DeviceServerAction.getDeviceId(action), GetDeviceTimelineAction.getOffset(action));
    }

    @Override
    protected Class<TimelineResponseDTO> bodyClass() {
        // The body is a single DTO object, not an array, so a plain Class is used instead of a
        // TypeToken.
        return TimelineResponseDTO.class;
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response,
                                           RuntimeException exception, ServerAction action) {
        // A failed parse still records the device id and offset along with FAILED_DESERIALIZATION.
        return new DeviceTimelineResponse(response.getMessageId(), ServerResponse.FAILED_DESERIALIZATION,
                DeviceServerAction.getDeviceId(action),
                GetDeviceTimelineAction.getOffset(action));
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response, TimelineResponseDTO body,
                                             ServerAction action) {
        // The DTO goes into the response as parsed; unlike the all devices timeline, no events are
        // filtered out on this path.
        return new DeviceTimelineResponse(response.getMessageId(), body,
                DeviceServerAction.getDeviceId(action),
                GetDeviceTimelineAction.getOffset(action));
    }
}
