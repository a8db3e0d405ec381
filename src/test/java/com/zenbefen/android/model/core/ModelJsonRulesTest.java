/*
 * Checks the model's JSON rules through GsonFactory. A "type" or "mode" label selects the concrete
 * class, meta fields override top-level device fields, whole numbers in data stream values become
 * ints, and false flags and absent values are left out when writing. Further tests cover cloning
 * tiles, Parcel round trips and applying meta field updates. Each test parses a short reply or
 * builds an object, then checks the resulting classes and values. Reading goes through
 * GsonFactory.create(), and writing goes through toJsonTree with getGson().
 */
package com.zenbefen.android.model.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import app.gson.GsonFactory;

import com.google.gson.JsonObject;
import com.zenbefen.android.model.core.automation.action.SetDataStreamAutomationAction;
import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.device.MetaFieldType;
import com.zenbefen.android.model.core.device.metafields.DeviceOwnerMetaField;
import com.zenbefen.android.model.core.device.metafields.MeasurementUnitMetaField;
import com.zenbefen.android.model.core.device.metafields.TextMetaField;
import com.zenbefen.android.model.core.enums.MeasurementUnit;
import com.zenbefen.android.model.core.organization.Organization;
import com.zenbefen.android.model.core.organization.PartnerOrganization;
import com.zenbefen.android.model.core.organization.Product;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics;
import com.zenbefen.android.model.core.widget.displays.supergraph.SuperGraph;
import com.zenbefen.android.model.core.widget.weltera.TileTemplate;
import com.zenbefen.android.model.core.widget.weltera.WelteRa;
import com.zenbefen.android.model.core.widget.weltera.tiles.DimmerTileTemplate;
import com.zenbefen.android.model.core.widget.weltera.tiles.PageTileTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelJsonRulesTest {

    @Test
    public void deviceMetaFieldsAreReadByTypeAndTheNameFieldWins() {
        String reply = "{\"id\":9,\"name\":\"Old name\",\"metaFields\":["
                + "{\"type\":\"DeviceName\",\"id\":1,\"value\":\"Kitchen\"},"
                + "{\"type\":\"DeviceOwner\",\"id\":2,\"value\":\"ann@example.test\"}]}";

        Device device = GsonFactory.create().fromJson(reply, Device.class);

        // The DeviceName meta field overrides the top-level "name" value of Old name, so getName
        // returns Kitchen.
        assertEquals("Kitchen", device.getName());
        // getMetaField finds the entry by its MetaFieldType and returns the concrete subclass that
        // its "type" label selected.
        DeviceOwnerMetaField owner = device.getMetaField(MetaFieldType.DeviceOwner);
        assertEquals("ann@example.test", owner.getValue());
        assertTrue(owner.validate());
    }

    @Test
    public void organizationTypeLabelsPickPartnerOrganizations() {
        Organization contractor = GsonFactory.create()
                .fromJson("{\"id\":1,\"type\":\"Contractor\"}", Organization.class);
        Organization business = GsonFactory.create()
                .fromJson("{\"id\":2,\"type\":\"Business\"}", Organization.class);

        // The "type" label picks the subclass: Contractor yields a PartnerOrganization, while
        // Business yields a plain Organization.
        assertTrue(contractor instanceof PartnerOrganization);
        assertFalse(business instanceof PartnerOrganization);
    }

    @Test
    public void dataStreamValuesKeepWholeNumbersAsIntsAndTheRestAsIs() {
        String reply = "{\"type\":\"SET_DS\",\"deviceId\":1,\"dataStreamValues\":["
                + "{\"dataStreamId\":1,\"value\":5.0},{\"dataStreamId\":2,\"value\":2.5},"
                + "{\"dataStreamId\":3,\"value\":\"on\"},{\"dataStreamId\":4}]}";

        SetDataStreamAutomationAction action = GsonFactory.create()
                .fromJson(reply, SetDataStreamAutomationAction.class);

        // 5.0 is a whole number, so it is read as the Integer 5; a Double 5.0 would not equal the
        // int 5.
        assertEquals(5, action.getDataStreamValues(1).getValue());
        // 2.5 has a fraction and stays a Double.
        assertEquals(2.5, action.getDataStreamValues(2).getValue());
        // A string value stays a string; only numbers are converted.
        assertEquals("on", action.getDataStreamValues(3).getValue());
        JsonObject written = GsonFactory.toJsonTree(GsonFactory.getGson(), action).getAsJsonObject();
        // Written back, the whole number appears as 5, not 5.0.
        assertEquals("5", written.getAsJsonArray("dataStreamValues").get(0).getAsJsonObject().get("value").toString());
        // The fourth entry had no value when read, so it is written without a "value" key.
        assertFalse(written.getAsJsonArray("dataStreamValues").get(3).getAsJsonObject().has("value"));
    }

    @Test
    public void tileTemplatesAreReadByModeAndUnknownModesAreDropped() {
        String reply = "{\"type\":\"WELTERA\",\"id\":1,\"templates\":["
                + "{\"id\":1,\"mode\":\"PAGE\",\"name\":\"Rooms\"},"
                + "{\"id\":2,\"mode\":\"LEVEL\"},"
                + "{\"id\":3,\"mode\":\"HOLOGRAM\"}]}";

        WelteRa welteRa = GsonFactory.create().fromJson(reply, WelteRa.class);

        // Three templates arrive, but HOLOGRAM matches no mode, so it is dropped and two remain in
        // their original order.
        assertEquals(2, welteRa.getTemplates().size());
        assertTrue(welteRa.getTemplates().get(0) instanceof PageTileTemplate);
        assertEquals("Rooms", welteRa.getTemplates().get(0).getName());
        // The LEVEL mode is read as a DimmerTileTemplate.
        assertTrue(welteRa.getTemplates().get(1) instanceof DimmerTileTemplate);
    }

    @Test
    public void aClonedTileKeepsItsWidgets() {
        String reply = "{\"type\":\"WELTERA\",\"id\":1,\"templates\":[{\"id\":1,\"mode\":\"BUTTON\","
                + "\"widgets\":[{\"type\":\"SWITCH\",\"id\":11}]}]}";

        WelteRa welteRa = GsonFactory.create().fromJson(reply, WelteRa.class);

        // clone must carry over the widget list: one SWITCH widget goes in and one comes out.
        assertEquals(1, TileTemplate.clone(welteRa.getTemplates().get(0)).getWidgets().size());
    }

    @Test
    public void aProductKeepsItsMetaFieldsThroughAParcel() {
        Product product = new Product(4);
        product.setMetaFields(new MetaField[]{new TextMetaField(2)});
        Parcel parcel = Parcel.obtain();
        product.writeToParcel(parcel, 0);
        // The read position is rewound to zero so that CREATOR reads from the start of what
        // writeToParcel wrote.
        parcel.setDataPosition(0);

        Product read = Product.CREATOR.createFromParcel(parcel);

        // The meta field's id of 2 survives the write and the read.
        assertEquals(2, read.getMetaFields()[0].getId());
    }

    @Test
    public void aButtonTileReadWithOnlyItsModeIsUnchanged() {
        String reply = "{\"type\":\"WELTERA\",\"id\":1,\"templates\":[{\"id\":1,\"mode\":\"BUTTON\"}]}";

        WelteRa welteRa = GsonFactory.create().fromJson(reply, WelteRa.class);

        // Reading a template that has only its mode must not mark it as changed.
        assertFalse(welteRa.getTemplates().get(0).isChanged());
    }

    @Test
    public void falseFlagsOfKotlinModelsAreLeftOutToo() {
        WidgetAnalytics.InteractionAnalytics off = new WidgetAnalytics.InteractionAnalytics(false, "Opened");
        WidgetAnalytics.InteractionAnalytics on = new WidgetAnalytics.InteractionAnalytics(true, "Opened");

        JsonObject offJson = GsonFactory.toJsonTree(GsonFactory.getGson(), off).getAsJsonObject();
        JsonObject onJson = GsonFactory.toJsonTree(GsonFactory.getGson(), on).getAsJsonObject();

        // The disabled entry is written without its false "enabled" key but keeps its title, while
        // the enabled entry writes true.
        assertFalse(offJson.has("enabled"));
        assertEquals("Opened", offJson.get("title").getAsString());
        assertTrue(onJson.get("enabled").getAsBoolean());
    }

    @Test
    public void anUpdatedMeasurementFieldTakesItsNewUnit() {
        Device device = GsonFactory.create().fromJson("{\"id\":9,\"metaFields\":["
                + "{\"type\":\"Measurement\",\"id\":3,\"value\":21,\"units\":\"Celsius\"}]}", Device.class);
        MetaField update = GsonFactory.create().fromJson(
                "{\"type\":\"Measurement\",\"id\":3,\"value\":70,\"units\":\"Fahrenheit\"}", MetaField.class);

        // copy applies the update to the meta field with the same id of 3, so the value and the
        // unit both change.
        device.copy(new MetaField[]{update});

        MeasurementUnitMetaField field = device.getMetaField(MetaFieldType.Measurement);
        assertEquals(MeasurementUnit.Fahrenheit, field.getUnits());
    }

    @Test
    public void aGraphStreamsHiddenYAxisStaysHiddenOnceSavedAndRead() {
        SuperGraph graph = new SuperGraph();
        // get(0) below relies on init having created at least one data stream.
        graph.init();
        graph.getDataStreams().get(0).setShowYAxis(false);

        String saved = GsonFactory.toJsonTree(GsonFactory.getGson(), graph).toString();
        // Reading through the base Widget class, the type label brings back a SuperGraph, so the
        // cast holds.
        SuperGraph read = (SuperGraph) GsonFactory.create().fromJson(saved, Widget.class);

        // The false showYAxis must survive the write and the read instead of returning to a
        // default.
        assertFalse(read.getDataStreams().get(0).isShowYAxis());
    }
}
