/*
 * Turns replies to a map-data request into MapDataResponse objects keyed by the device id and
 * data-stream id taken from the action. A JSON body is read as a map from integer keys to
 * LocationDataStreamRawData through the JsonTypeBodyOperator hooks. bodyType supplies the generic
 * type, successResponse wraps the map, and errorResponse reports
 * ServerResponse.FAILED_DESERIALIZATION.
 */
package app.response;

import app.communication.ErrorParser;
import app.communication.JsonTypeBodyOperator;

import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;
import com.zenbefen.android.model.protocol.action.device.GetMapDataAction;
import com.zenbefen.android.model.protocol.dto.DeviceLocationDataStreamRawData;
import com.zenbefen.android.model.protocol.dto.LocationDataStreamRawData;
import com.zenbefen.android.model.protocol.response.device.MapDataResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class MapDataResponder extends JsonTypeBodyOperator<HashMap<Integer, LocationDataStreamRawData>> implements ErrorParser {

    /**
     * A null error falls back to ServerResponse.UNKNOWN and a null message.
     */
    @Override
    public ServerResponse parseError(com.zenbefen.android.model.protocol.Error error, int messageId, short errorCode, ServerAction action) {
        return new MapDataResponse(messageId,
                (error == null) ? ServerResponse.UNKNOWN : error.getCode(),
                (error == null) ? null : error.getMessage(),
                DeviceServerAction.getDeviceId(action),
                GetMapDataAction.getDataStreamId(action));
    }

    @Override
    public ServerResponse parseResponse(Response response, short errorCode, ServerAction action) {
        return new MapDataResponse(response.getMessageId(),
                response.getResponseCode(),
                DeviceServerAction.getDeviceId(action),
                GetMapDataAction.getDataStreamId(action));
    }

    @Override
    protected Type bodyType() {
        // A TypeToken is needed because a Class object cannot carry the Integer and
        // LocationDataStreamRawData type arguments. Through this type, Gson turns JSON object keys
        // such as "3" into Integer keys.
        return new TypeToken<HashMap<Integer, LocationDataStreamRawData>>(){}.getType();
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> bodyResponse, RuntimeException exception, ServerAction action) {
        // No map is attached on failure; only the ids from the action identify the request.
        return new MapDataResponse(bodyResponse.getMessageId(),
                ServerResponse.FAILED_DESERIALIZATION,
                DeviceServerAction.getDeviceId(action),
                GetMapDataAction.getDataStreamId(action));
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> bodyResponse, HashMap<Integer, LocationDataStreamRawData> body, ServerAction action) {
        // The raw map is wrapped in a DeviceLocationDataStreamRawData before it reaches the
        // response.
        return new MapDataResponse(bodyResponse.getMessageId(),
                new DeviceLocationDataStreamRawData(body),
                DeviceServerAction.getDeviceId(action),
                GetMapDataAction.getDataStreamId(action));
    }
}
