/*
 * Checks that DeviceClaimViewModel handles the claim reply the dispatcher delivers. It records the
 * device's id and name, then sends one ProfileDeviceMetaFieldsAction whose fields carry the kept
 * values rather than the device's own. The dispatcher's sender is the list `sent`, so every action
 * the view model sends can be counted and inspected after the reply is dispatched.
 */
package cc.zenbefen.provisioning.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.SavedStateHandle;

import com.zenbefen.android.model.core.Device;
import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.device.MetaFieldList;
import com.zenbefen.android.model.core.device.metafields.TextMetaField;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.action.device.ProfileDeviceMetaFieldsAction;
import com.zenbefen.android.model.protocol.response.device.DeviceResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.service.ServerActionDispatcher;

/**
 * Claiming a device: the server's reply to the claim (command 26) fills in the claimed device, and
 * the meta field values kept from a previous device are copied onto it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceClaimViewModelTest {

    @Test
    public void claimedDeviceGetsTheKeptMetaFieldValues() {
        List<ServerAction> sent = new ArrayList<>();
        ServerActionDispatcher dispatcher = new ServerActionDispatcher();
        // Each action the view model sends through the dispatcher is added to `sent`, so the
        // assertions can see what went out without any connection.
        dispatcher.attachSender(sent::add);
        DeviceClaimViewModel viewModel = new DeviceClaimViewModel(new SavedStateHandle(), dispatcher);

        // Values kept from the device set up before: field 7 is "Kitchen".
        TextMetaField kept = new TextMetaField(7);
        kept.setValue("Kitchen");
        MetaFieldList copy = new MetaFieldList();
        copy.put(7, kept);
        // The kept copy is in place before the reply is dispatched, so the view model already
        // holds it when it handles the claim.
        viewModel.getMetaFieldsCopy().setValue(copy);

        Device device = new Device();
        device.setId(42);
        device.setName("Lamp");
        TextMetaField location = new TextMetaField(7);
        // The device's own field 7 is empty, so the "Kitchen" found in the sent action can only
        // have come from the kept copy.
        location.setValue("");
        device.getMetaFields().put(7, location);

        dispatcher.dispatch(new DeviceResponse(1, (short) 26, device, false));

        assertEquals(Integer.valueOf(42), viewModel.getDeviceId().getValue());
        assertEquals("Lamp", viewModel.getDeviceName().getValue());
        // Exactly one action, the meta fields update, is sent in answer to the claim reply.
        assertEquals(1, sent.size());
        assertTrue(sent.get(0) instanceof ProfileDeviceMetaFieldsAction);
        MetaField[] fields = ((ProfileDeviceMetaFieldsAction) sent.get(0)).getMetaFields();
        assertEquals(1, fields.length);
        assertEquals("Kitchen", ((TextMetaField) fields[0]).getValue());
    }
}
