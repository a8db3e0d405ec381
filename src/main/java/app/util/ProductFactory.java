/*
 * Builds a new Wi-Fi Product with a placeholder description, a filtered manufacturer, an empty
 * template list, five fixed meta fields and five fixed events. createProduct fills the scalar
 * fields, then calls createMetaFields for the meta fields and attaches the event list. Each call
 * constructs new objects for all of these.
 */
package app.util;

import com.zenbefen.android.model.core.device.ConnectionType;
import com.zenbefen.android.model.core.device.EventType;
import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.device.metafields.DeviceNameMetaField;
import com.zenbefen.android.model.core.device.metafields.DeviceOwnerMetaField;
import com.zenbefen.android.model.core.device.metafields.HotspotNameMetaField;
import com.zenbefen.android.model.core.device.metafields.LocationMetaField;
import com.zenbefen.android.model.core.device.metafields.TimeZoneMetaField;
import com.zenbefen.android.model.core.organization.Product;
import com.zenbefen.android.model.core.organization.ProductEvent;

/**
 * Creates products with default values.
 */
public final class ProductFactory {

    /**
     * Meta field IDs run 1 to 5 in array order. All five are mandatory and included in
     * provisioning, and only the hotspot name is not user-editable. The argument becomes the
     * default value of the Device Name field alone.
     */
    private MetaField[] createMetaFields(String boardType) {
        DeviceNameMetaField nameMetaField = new DeviceNameMetaField(1);
        nameMetaField.setName("Device Name");
        nameMetaField.setValue(boardType);
        nameMetaField.setIcon("\ue60d");
        nameMetaField.setIncludeInProvision(true);
        nameMetaField.setMandatory(true);
        nameMetaField.setEditableByUser(true);

        DeviceOwnerMetaField ownerMetaField = new DeviceOwnerMetaField(2);
        ownerMetaField.setName("Device Owner");
        ownerMetaField.setIcon("\ue71e");
        ownerMetaField.setIncludeInProvision(true);
        ownerMetaField.setMandatory(true);
        ownerMetaField.setEditableByUser(true);

        LocationMetaField locationMetaField = new LocationMetaField(3);
        locationMetaField.setName("Location");
        locationMetaField.setIcon("\ue781");
        locationMetaField.setIncludeInProvision(true);
        locationMetaField.setMandatory(true);
        locationMetaField.setEditableByUser(true);

        TimeZoneMetaField timeZoneMetaField = new TimeZoneMetaField(4);
        timeZoneMetaField.setName("Device Timezone");
        timeZoneMetaField.setIcon("\ue8e8");
        timeZoneMetaField.setIncludeInProvision(true);
        timeZoneMetaField.setMandatory(true);
        timeZoneMetaField.setEditableByUser(true);

        HotspotNameMetaField hotspotNameMetaField = new HotspotNameMetaField(5);
        hotspotNameMetaField.setName("Hotspot Name");
        hotspotNameMetaField.setIcon("\ue8b7");
        hotspotNameMetaField.setIncludeInProvision(true);
        hotspotNameMetaField.setMandatory(true);
        hotspotNameMetaField.setEditableByUser(false);

        return new MetaField[]{nameMetaField, ownerMetaField,
                locationMetaField, timeZoneMetaField, hotspotNameMetaField};
    }

    /**
     * boardType is stored on the product, but createMetaFields receives the product name, not the
     * board type, for the Device Name field.
     */
    public Product createProduct(String name, String manufacturer, String boardType) {
        Product product = new Product();
        product.setName(name);
        product.setDescription("Please change this description later");
        product.setBoardType(boardType);
        product.setConnectionType(ConnectionType.WI_FI);
        if (manufacturer != null) {
            // Keeps only ASCII letters, digits and spaces, so "A-1 Labs!" becomes "A1 Labs"; if
            // nothing remains, or manufacturer is null, the manufacturer is left unset.
            String chars = manufacturer.replaceAll("[^A-Za-z0-9 ]", "");
            if (chars.length() > 0) {
                product.setManufacturer(chars);
            }
        }

        // An empty array rather than null, so the product starts with no templates.
        product.setTemplateIds(new String[] { });

        product.setMetaFields(createMetaFields(name));

        // Event IDs 1 to 5 are the online and offline events, then three INFORMATION events built
        // from literal strings that share one color value.
        product.setEvents(new ProductEvent[]{
                new ProductEvent.OnlineEvent(1),
                new ProductEvent.OfflineEvent(2),
                new ProductEvent(3, EventType.INFORMATION, "sys_ota", "OTA Update", "", "#24C48E"),
                new ProductEvent(4, EventType.INFORMATION, "sys_dbg", "Debug", "", "#24C48E"),
                new ProductEvent(5, EventType.INFORMATION, "notify", "Notification", "", "#24C48E"),
        });

        return product;
    }

}
