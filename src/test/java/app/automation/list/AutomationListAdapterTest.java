/*
 * Drives AutomationListAdapter by hand, creating, binding and attaching one view holder per
 * position, to check which holder each entry kind gets and how the row switch reports changes.
 * Entries are parsed from JSON with the app's Gson, and a listener records the last active change.
 */
package app.automation.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import app.gson.GsonFactory;

import cc.zenbefen.theme.material.ZenbefenSwitch;

import com.zenbefen.android.R;
import com.zenbefen.android.model.additional.ServerData;
import com.zenbefen.android.model.core.automation.AutomationListEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/** The automations tab's list: which row each automation gets, and switching one on or off from its row. */
@RunWith(RobolectricTestRunner.class)
public class AutomationListAdapterTest {

    /**
     * JUnit creates a new instance for each test, so changed and changedTo start each test as
     * null.
     */
    private AutomationListAdapter adapter;
    private FrameLayout parent;
    private AutomationListEntry changed;
    private Boolean changedTo;

    @Before
    public void setUp() {
        // Holders are inflated into a themed FrameLayout, since no RecyclerView is involved.
        parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Zenbefen));
        adapter = new AutomationListAdapter(new ServerData("127.0.0.1", "127.0.0.1", 443, "app", null, false));
        // Only onActiveChanged records anything; clicks and menu taps are ignored.
        adapter.setListener(new AutomationClickListener() {
            @Override
            public void onItemClick(AutomationListEntry automation) {
            }

            @Override
            public void onActiveChanged(AutomationListEntry automation, boolean isActive) {
                changed = automation;
                changedTo = isActive;
            }

            @Override
            public void onMenuClick(AutomationListEntry automation) {
            }
        });
        // Entries as the server sends them, through the app's own Gson.
        adapter.updateEntries(new AutomationListEntry[]{
                entry("{\"id\":5,\"name\":\"Lights off\",\"isActive\":false,\"actionCount\":2}"),
                entry("{\"id\":6,\"name\":\"Movie\",\"isScene\":true,\"actionCount\":1}"),
                entry("{\"id\":7,\"name\":\"Broken\",\"status\":\"INCOMPLETE\"}"),
                entry("{\"id\":8,\"name\":\"Device gone\",\"status\":\"ATTENTION\"}")
        });
    }

    /**
     * Going through the app's Gson gives fields that are absent from the JSON the same defaults
     * the app would give them.
     */
    private static AutomationListEntry entry(String json) {
        return GsonFactory.getGson().fromJson(json, AutomationListEntry.class);
    }

    /**
     * Runs create, bind and attach in the order a RecyclerView would, so anything the adapter sets
     * up on attach is also in place.
     */
    private RecyclerView.ViewHolder row(int position) {
        AutomationViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        adapter.onViewAttachedToWindow(holder);
        return holder;
    }

    @Test
    public void eachAutomationGetsTheRowOfItsKind() {
        // A plain rule gets a switch row, isScene a state row, status INCOMPLETE an incomplete row
        // and status ATTENTION a disabled row.
        assertTrue(row(0) instanceof SwitchViewHolder);
        assertTrue(row(1) instanceof AutomationStateViewHolder);
        assertTrue(row(2) instanceof IncompleteViewHolder);
        assertTrue(row(3) instanceof AutomationDisabledViewHolder);
    }

    @Test
    public void switchingARowOnReportsThatAutomation() {
        RecyclerView.ViewHolder holder = row(0);
        ZenbefenSwitch toggle = holder.itemView.findViewById(R.id.automationSwitch);
        // Entry 5 arrived with isActive false, so its switch starts off.
        assertFalse(toggle.isChecked());

        toggle.toggle();

        assertEquals(5, changed.getId());
        assertTrue(changedTo);
        // The adapter's own entry changes as well, not only the listener's report.
        assertTrue(adapter.findById(5).isActive());
    }

    @Test
    public void switchesReportNothingWhileTheListIsNotClickable() {
        // The flag is set before the row is bound, so the row is built while the list is not
        // clickable.
        adapter.setClickable(false);
        RecyclerView.ViewHolder holder = row(0);
        ZenbefenSwitch toggle = holder.itemView.findViewById(R.id.automationSwitch);

        toggle.toggle();

        // Nothing is reported and the stored entry stays inactive.
        assertNull(changed);
        assertFalse(adapter.findById(5).isActive());
    }
}
