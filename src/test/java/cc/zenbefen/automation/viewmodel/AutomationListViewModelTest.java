/*
 * Checks AutomationListViewModel's sorting of the automation list cached in an
 * AutomationRepository. The repository is filled with three entries. One view model sorts them by
 * name, descending. A second view model built over the same repository must then start in that
 * sort order. UiPreferences is initialized with the application before any view model is built.
 */
package cc.zenbefen.automation.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.SavedStateHandle;
import org.robolectric.RuntimeEnvironment;

import app.automation2.AvailableAutomationListState;
import app.automation2.SortOrder;
import app.repository.AccountRepository;
import app.repository.AutomationRepository;

import com.zenbefen.android.UiPreferences;
import com.zenbefen.android.model.core.automation.AutomationListEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutomationListViewModelTest {

    private AutomationRepository repository;

    private static AutomationListEntry entry(String name) {
        AutomationListEntry entry = new AutomationListEntry();
        entry.setName(name);
        return entry;
    }

    @Before
    public void setUp() {
        UiPreferences.INSTANCE.initialize(RuntimeEnvironment.getApplication());
        repository = new AutomationRepository();
        // In plain String order, uppercase "A" (65) sorts before every lowercase letter, so only a
        // case-insensitive descending sort gives cellar, bath, Attic.
        repository.setAutomationList(new AutomationListEntry[]{entry("bath"), entry("Attic"), entry("cellar")});
    }

    private static String[] names(AutomationListViewModel viewModel) {
        // Assumes the list is in its available state; any other state makes the cast throw.
        AvailableAutomationListState state = (AvailableAutomationListState) viewModel.getStateData().getValue();
        AutomationListEntry[] entries = state.getEntries();
        String[] names = new String[entries.length];
        for (int i = 0; i < entries.length; i++) names[i] = entries[i].getName();
        return names;
    }

    @Test
    public void sortByNameIgnoresCaseAndIsKeptForTheNextList() {
        AutomationListViewModel viewModel = new AutomationListViewModel(
                new SavedStateHandle(), new AccountRepository(), repository, null);
        viewModel.changeSortOrder(SortOrder.NAME_DESC);
        assertEquals("cellar", names(viewModel)[0]);
        assertEquals("Attic", names(viewModel)[2]);
        // Changing the order also asks the list to scroll back to its first row.
        assertTrue(((AvailableAutomationListState) viewModel.getStateData().getValue()).isScrollToFirst());

        // A new screen sorts the cached list by the stored order.
        AutomationListViewModel next = new AutomationListViewModel(
                new SavedStateHandle(), new AccountRepository(), repository, null);
        // Built with a fresh SavedStateHandle, so the NAME_DESC order can only have come from what
        // the first view model stored.
        assertEquals(SortOrder.NAME_DESC, ((AvailableAutomationListState) next.getStateData().getValue()).getSortType());
    }
}
