/*
 * Turns replies about a device's data stream aliases into DeviceDataStreamAliasesResponse objects
 * tagged with the device id from the originating action. The body is a JSON object whose keys are
 * numeric strings and whose values are alias entries. gsonFor returns a Gson with a custom
 * deserializer registered for the SparseArray body type, and parseAliasMap builds the SparseArray
 * from those keys. The error, bare-code and failed-parse paths carry only codes, while
 * successResponse passes the built array on.
 */
package app.response;

import android.util.SparseArray;

import app.communication.ErrorParser;
import app.communication.JsonTypeBodyOperator;

import com.zenbefen.android.model.core.device.AliasNameAndLabel;
import com.zenbefen.android.model.protocol.Error;
import com.zenbefen.android.model.protocol.Response;
import com.zenbefen.android.model.protocol.ResponseWithBody;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.ServerResponse;
import com.zenbefen.android.model.protocol.action.DeviceServerAction;
import com.zenbefen.android.model.protocol.response.device.DeviceDataStreamAliasesResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import app.util.NumberParser;

/**
 * Handler for device data stream aliases.
 * <p>
 * Body parsed to a SparseArray of AliasNameAndLabel, keyed by the parsed object keys.
 */
public class DeviceDataStreamAliasesHandler extends JsonTypeBodyOperator<SparseArray<AliasNameAndLabel>>
        implements ErrorParser {

    @Override
    public ServerResponse parseError(Error error, int messageId, short requestCode,
                                     ServerAction action) {
        // A null error maps to UNKNOWN with a null message.
        return new DeviceDataStreamAliasesResponse(messageId,
                (error == null) ? ServerResponse.UNKNOWN : error.getCode(),
                (error == null) ? null : error.getMessage(), DeviceServerAction.getDeviceId(action));
    }

    @Override
    public ServerResponse parseResponse(Response response, short requestCode, ServerAction action) {
        return new DeviceDataStreamAliasesResponse(response.getMessageId(), response.getResponseCode(),
                DeviceServerAction.getDeviceId(action));
    }

    @Override
    protected Gson gsonFor(Gson gson) {
        // The incoming Gson is not reused; a new one is built whose only custom adapter covers the
        // SparseArray body type, so that body is produced by parseAliasMap. The raw
        // JsonDeserializer cast lets the method reference fit the registered type.
        return new GsonBuilder()
                .registerTypeAdapter(bodyType(), (JsonDeserializer<SparseArray>)
                        DeviceDataStreamAliasesHandler::parseAliasMap)
                .create();
    }

    @Override
    protected Type bodyType() {
        // This Type must be the same one registered in gsonFor, otherwise the custom deserializer
        // would not be chosen for the body.
        return new TypeToken<SparseArray<AliasNameAndLabel>>() {
        }.getType();
    }

    @Override
    protected ServerResponse errorResponse(ResponseWithBody<?> response,
                                           RuntimeException exception, ServerAction action) {
        return new DeviceDataStreamAliasesResponse(response.getMessageId(),
                ServerResponse.FAILED_DESERIALIZATION, DeviceServerAction.getDeviceId(action));
    }

    @Override
    protected ServerResponse successResponse(ResponseWithBody<?> response,
                                             SparseArray<AliasNameAndLabel> body, ServerAction action) {
        return new DeviceDataStreamAliasesResponse(response.getMessageId(), body,
                DeviceServerAction.getDeviceId(action));
    }

    /**
     * Example: {"3": {...}, "7": {...}} gives a SparseArray with keys 3 and 7, each value read as
     * AliasNameAndLabel. The type and context arguments are not consulted.
     */
    private static SparseArray parseAliasMap(JsonElement json, Type type,
                                             JsonDeserializationContext context) {
        // A body that is not a JSON object makes getAsJsonObject throw IllegalStateException.
        JsonObject jsonObject = json.getAsJsonObject();
        SparseArray<AliasNameAndLabel> map = new SparseArray<>();
        // A plain Gson reads each value, so nested values get no custom adapters.
        Gson gson = new Gson();
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            // SparseArray.put replaces an existing key, so if two keys parse to the same int, only
            // the later entry survives.
            map.put(NumberParser.parseIntOrMinusOne(entry.getKey()), gson.fromJson(entry.getValue(), AliasNameAndLabel.class));
        }
        return map;
    }
}
