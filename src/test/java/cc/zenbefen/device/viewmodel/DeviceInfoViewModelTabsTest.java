/*
 * Builds a DeviceInfoViewModel with only an account role set and checks the tab list that
 * buildTabs produces. The first role's third permission group holds VIEW_TIMELINE and the second
 * role has no permissions. Both use DeviceFeatures(false) and an empty device cache.
 */
package cc.zenbefen.device.viewmodel;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.SavedStateHandle;

import com.zenbefen.android.model.additional.ServerData;
import com.zenbefen.android.model.core.permissions.Permission;
import com.zenbefen.android.model.core.permissions.Role;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.device.state.DeviceFeatures;
import app.device.state.DeviceInfoTab;
import app.device.state.TimelineTab;
import app.repository.AccountRepository;
import app.repository.DeviceCache;

/**
 * The device screen's tabs: the timeline tab is there only for a role that may view the timeline,
 * and a selected tab that is gone falls back to the info tab.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoViewModelTabsTest {

    /**
     * A fresh view model per call, so the two roles share no state.
     */
    private static DeviceInfoViewModel viewModel(Role role) {
        AccountRepository accounts = new AccountRepository();
        accounts.setRole(role);
        return new DeviceInfoViewModel(new SavedStateHandle(), accounts, new DeviceFeatures(false),
                new ServerData("127.0.0.1", "127.0.0.1", 443, "app", null, false),
                new DeviceCache(), null, null);
    }

    @Test
    public void timelineTabOnlyForRolesThatMayViewTheTimeline() {
        DeviceInfoViewModel withTimeline = viewModel(new Role(1, "Viewer", 0, 0, Permission.VIEW_TIMELINE.code));
        // getTabs holds the list only after buildTabs; the info tab comes first, then the timeline
        // tab.
        withTimeline.buildTabs();
        assertEquals(Arrays.asList(DeviceInfoTab.INSTANCE, TimelineTab.INSTANCE), withTimeline.getTabs().getValue());

        DeviceInfoViewModel withoutTimeline = viewModel(new Role(2, "Guest", 0, 0, 0));
        // The timeline is selected before building, so the test sees buildTabs replace a selection
        // missing from the new list with the info tab.
        withoutTimeline.getSelectedTab().setValue(TimelineTab.INSTANCE);
        withoutTimeline.buildTabs();
        assertEquals(Arrays.asList(DeviceInfoTab.INSTANCE), withoutTimeline.getTabs().getValue());
        assertEquals(DeviceInfoTab.INSTANCE, withoutTimeline.getSelectedTab().getValue());
    }
}
