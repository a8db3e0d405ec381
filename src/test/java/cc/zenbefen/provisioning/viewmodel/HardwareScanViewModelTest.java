package cc.zenbefen.provisioning.viewmodel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import androidx.lifecycle.SavedStateHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.repository.DeviceStateCache;
import cc.zenbefen.provisioning.model.HardwareScanData;
import cc.zenbefen.theme.utils.ZenbefenIcons;

/**
 * The hardware list of "add a device": the build's board names are offered without the blank
 * ones, each with an icon, and the access point prefix is kept for the scan.
 */
@RunWith(RobolectricTestRunner.class)
public class HardwareScanViewModelTest {

    @Test
    public void blankBoardNamesAreNotOffered() {
        HardwareScanData data = new HardwareScanData("Zenbefen", new String[]{"Lamp", " ", "Plug"}, null);

        HardwareScanViewModel viewModel = new HardwareScanViewModel(new SavedStateHandle(), new DeviceStateCache(), data);

        assertArrayEquals(new String[]{"Lamp", "Plug"}, viewModel.getNames().getValue());
        String icon = ZenbefenIcons.getDefaultIcon().value;
        assertArrayEquals(new String[]{icon, icon}, viewModel.getIcons().getValue());
        assertEquals("Zenbefen", viewModel.getPrefix().getValue());
    }
}
