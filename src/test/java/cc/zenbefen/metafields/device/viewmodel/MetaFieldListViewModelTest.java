/*
 * Checks MetaFieldListViewModel against a DeviceCache holding device 7 and a
 * ServerActionDispatcher that the test also holds. selectDevice(id, flag) chooses which of the
 * device's fields the LiveData exposes. Responses dispatched through the shared dispatcher change
 * the error map and the updated field, and the test reads those right after each dispatch.
 */
package cc.zenbefen.metafields.device.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.lifecycle.SavedStateHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.repository.AccountRepository;
import app.repository.DeviceCache;
import cc.zenbefen.service.ServerActionDispatcher;
import com.zenbefen.android.model.core.Device;
import com.zenbefen.android.model.core.device.MetaFieldList;
import com.zenbefen.android.model.core.device.metafields.DeviceNameMetaField;
import com.zenbefen.android.model.core.device.metafields.TextMetaField;
import com.zenbefen.android.model.protocol.response.device.DeviceMetaFieldResponse;

/** The meta field list of device setup: what provisioning shows, and the server's verdict on an edit. */
@RunWith(RobolectricTestRunner.class)
public class MetaFieldListViewModelTest {

    /**
     * The same instance is handed to the view model and used by the tests to push server
     * responses; JUnit creates a new one for each test.
     */
    private final ServerActionDispatcher dispatcher = new ServerActionDispatcher();

    /**
     * Fixture device 7 has three fields: name field 1 and text field 3 are excluded from
     * provisioning, and text field 2 is included.
     */
    private MetaFieldListViewModel viewModelWithDevice() {
        Device device = new Device();
        device.setId(7);
        DeviceNameMetaField name = new DeviceNameMetaField(1);
        name.setIncludeInProvision(false);
        TextMetaField shown = new TextMetaField(2);
        shown.setIncludeInProvision(true);
        TextMetaField hidden = new TextMetaField(3);
        hidden.setIncludeInProvision(false);
        device.getMetaFields().add(name);
        device.getMetaFields().add(shown);
        device.getMetaFields().add(hidden);
        DeviceCache cache = new DeviceCache();
        // Stored under key 7, which matches the device id, so selectDevice(7, …) finds it.
        cache.getDevices().put(7, device);
        return new MetaFieldListViewModel(new SavedStateHandle(), new AccountRepository(), dispatcher, null, cache);
    }

    @Test
    public void provisioningShowsOnlyProvisionFieldsAndTheDeviceName() {
        MetaFieldListViewModel viewModel = viewModelWithDevice();

        viewModel.selectDevice(7, true);
        MetaFieldList provisioning = viewModel.getMetaFields().getValue();
        // Fields 1 and 2 remain; field 3 is dropped even though its flag matches the name field's,
        // so the name field is kept regardless of its flag.
        assertEquals(2, provisioning.size());
        assertNotNull(provisioning.get(1));
        assertNotNull(provisioning.get(2));
        assertNull(provisioning.get(3));

        // With false, no filter applies and all three fields are listed.
        viewModel.selectDevice(7, false);
        assertEquals(3, viewModel.getMetaFields().getValue().size());
    }

    @Test
    public void rejectedEditShowsTheServerErrorUntilAnEditSucceeds() {
        MetaFieldListViewModel viewModel = viewModelWithDevice();
        viewModel.selectDevice(7, false);

        // A rejected response for device 7, field 2; its message is stored in the error map under
        // field id 2.
        dispatcher.dispatch(new DeviceMetaFieldResponse(1, (short) 3, "Name is taken", 7, 2, null));
        assertEquals("Name is taken", viewModel.getMetaFieldErrors().getValue().get(2));

        TextMetaField saved = new TextMetaField(2);
        // A response with status 200 that carries a saved field with id 2 clears that field's
        // error and publishes the field as updated.
        dispatcher.dispatch(new DeviceMetaFieldResponse(2, (short) 200, 7, 2, saved));
        assertNull(viewModel.getMetaFieldErrors().getValue().get(2));
        assertEquals(2, viewModel.getUpdatedMetaField().getValue().getId());
    }
}
