/*
 * Builds the single Gson instance used for board replies and teaches it to read the abstract
 * BoardConnection from each JSON object's type field. Holder creates the Gson the first time
 * Holder is used, with BoardConnectionDeserializer registered for BoardConnection. The
 * deserializer picks a concrete subclass from the type and passes the same object back to Gson's
 * context for that subclass, so Gson reads the subclass's own fields by its normal rules.
 */
package provisioning;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import cc.zenbefen.provisioning.model.BoardConnection;

/**
 * Gson for the board's replies: each entry of board_info.json's "ifs" list is read into the
 * BoardConnection of its "type" (wifi, eth, ble, cell); other types become Unsupported.
 */
public final class ProvisioningGson {

    private ProvisioningGson() {
    }

    public static final class Holder {

        private static final Gson GSON = new GsonBuilder()
                .registerTypeAdapter(BoardConnection.class, new BoardConnectionDeserializer())
                .create();

        private Holder() {
        }

        public static Gson get() {
            return GSON;
        }
    }

    private static final class BoardConnectionDeserializer implements JsonDeserializer<BoardConnection> {

        @Override
        public BoardConnection deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // A string, number or array entry is not an error here: it becomes the Unsupported
            // singleton, so one odd entry does not fail the whole reply.
            if (!json.isJsonObject()) {
                return BoardConnection.Unsupported.INSTANCE;
            }
            JsonObject object = json.getAsJsonObject();
            JsonElement typeElement = object.get("type");
            String type = typeElement == null || typeElement.isJsonNull() ? null : typeElement.getAsString();
            if (BoardConnection.TYPE_WIFI.equals(type)) {
                // Asking for the concrete class rather than BoardConnection keeps this adapter
                // from being called again on the same object.
                return context.deserialize(object, BoardConnection.WiFi.class);
            } else if (BoardConnection.TYPE_ETHERNET.equals(type)) {
                return context.deserialize(object, BoardConnection.Ethernet.class);
            } else if (BoardConnection.TYPE_BLE.equals(type)) {
                return context.deserialize(object, BoardConnection.BLE.class);
            } else if (BoardConnection.TYPE_CELLULAR.equals(type)) {
                return context.deserialize(object, BoardConnection.Cellular.class);
            }
            return BoardConnection.Unsupported.INSTANCE;
        }
    }
}
