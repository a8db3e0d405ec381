/*
 * Builds a DeviceInfoViewModel directly, with no activity, around one device in a fresh cache and
 * reads whether provisioning is supported for it. The role has only the provision permission and
 * DeviceFeatures(true) is passed. The two cases therefore differ only in the hotspot-name meta
 * field.
 */
package cc.zenbefen.device.viewmodel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.SavedStateHandle;

import com.zenbefen.android.model.additional.ServerData;
import com.zenbefen.android.model.core.Device;
import com.zenbefen.android.model.core.device.metafields.HotspotNameMetaField;
import com.zenbefen.android.model.core.permissions.Permission;
import com.zenbefen.android.model.core.permissions.Role;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.device.state.DeviceFeatures;
import app.repository.AccountRepository;
import app.repository.DeviceCache;

/**
 * Reconfiguring a device's Wi-Fi from the device screen: where the build allows it only for
 * devices that report their access point's name, a device without that name can't be
 * reconfigured, even by a role that may provision devices.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoViewModelReconfigureTest {

    private static boolean reconfigureAllowed(Device device) {
        AccountRepository accounts = new AccountRepository();
        // The first permission group carries only PROVISION_DEVICES; the other two groups are 0.
        accounts.setRole(new Role(1, "Installer", Permission.PROVISION_DEVICES.code, 0, 0));
        DeviceCache devices = new DeviceCache();
        devices.getDevices().put(device.getId(), device);
        // The last two dependencies are passed as null.
        DeviceInfoViewModel viewModel = new DeviceInfoViewModel(new SavedStateHandle(), accounts,
                new DeviceFeatures(true), new ServerData("127.0.0.1", "127.0.0.1", 443, "app", null, false),
                devices, null, null);

        // The device is read from the cache filled above; permissions are read right after, so
        // they are computed within this call.
        viewModel.selectDevice(device.getId(), true);

        return viewModel.getPermissions().getValue().isProvisioningSupported();
    }

    @Test
    public void onlyDevicesWithAHotspotNameCanBeReconfigured() {
        Device withoutHotspot = new Device();
        withoutHotspot.setId(5);
        assertFalse(reconfigureAllowed(withoutHotspot));

        Device withHotspot = new Device();
        withHotspot.setId(6);
        // The field's id, 3, is also its key in the device's meta-field map.
        HotspotNameMetaField hotspot = new HotspotNameMetaField(3);
        hotspot.setValue("Zenbefen-Lamp");
        withHotspot.getMetaFields().put(3, hotspot);
        assertTrue(reconfigureAllowed(withHotspot));
    }
}
