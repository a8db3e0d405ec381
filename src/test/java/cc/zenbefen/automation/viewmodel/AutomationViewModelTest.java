/*
 * Tests AutomationViewModel's rule creation and its action ids without a server. The view model
 * gets empty repositories and a cover source offering a single cover.png entry with no indices.
 * Each test calls createRule first and then reads the automation back through its LiveData.
 */
package cc.zenbefen.automation.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import app.automation2.AutomationCoverImage;
import app.automation2.DeviceStatusState;
import app.repository.AccountRepository;
import app.repository.AutomationRepository;

import com.zenbefen.android.model.core.automation.Automation;
import com.zenbefen.android.model.core.automation.RuleType;
import com.zenbefen.android.model.core.automation.WaitActionType;
import com.zenbefen.android.model.core.automation.action.WaitAutomationAction;
import com.zenbefen.android.model.core.automation.rule.TimeAutomationRule;

import dataset.ValueSource;

import org.jetbrains.annotations.NotNull;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalTime;

@RunWith(RobolectricTestRunner.class)
public class AutomationViewModelTest {

    private AutomationViewModel viewModel;
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ValueSource covers = new ValueSource() {
            @NotNull
            @Override
            public AutomationCoverImage[] getEntries() {
                // With only one cover on offer, the test can name the exact icon a new rule must
                // get.
                return new AutomationCoverImage[]{new AutomationCoverImage("cover.png", null)};
            }

            @NotNull
            @Override
            public int[] getIndices() {
                return new int[0];
            }
        };
        viewModel = new AutomationViewModel(new SavedStateHandle(), new AccountRepository(),
                new AutomationRepository(), covers, null);
    }

    @Test
    public void timeRuleStartsActiveWithACoverAndItsFirstState() {
        viewModel.createRule(RuleType.TIME, context);
        Automation automation = viewModel.getAutomationLiveData().getValue();
        assertTrue(automation.getRule() instanceof TimeAutomationRule);
        assertTrue(automation.isActive());
        assertEquals("cover.png", automation.getIcon());
        // ReadyDeviceStatus is a single shared instance, so it is compared by identity.
        assertSame(DeviceStatusState.ReadyDeviceStatus.INSTANCE, viewModel.getStateLiveData().getValue());
    }

    @Test
    public void secondRuleIsIgnoredOnceTheFlowStarted() {
        viewModel.createRule(RuleType.TIME, context);
        // Only the first createRule takes effect; the scene request leaves the time rule in place.
        viewModel.createRule(RuleType.SCENE, context);
        assertTrue(viewModel.getAutomationLiveData().getValue().getRule() instanceof TimeAutomationRule);
    }

    @Test
    public void addedActionsGetDistinctIds() {
        viewModel.createRule(RuleType.SCENE, context);
        // Two waits, 0:05 and 0:06 in UTC, inserted at indices 0 and 1. Neither is given an id, so
        // any ids they carry come from the view model.
        viewModel.addAction(new WaitAutomationAction(WaitActionType.TIME, LocalTime.of(0, 5), "UTC"), 0, true);
        viewModel.addAction(new WaitAutomationAction(WaitActionType.TIME, LocalTime.of(0, 6), "UTC"), 1, true);
        Automation automation = viewModel.getAutomationLiveData().getValue();
        assertEquals(2, automation.getRule().getActions().size());
        // The ids only have to differ; their exact values are not checked.
        assertNotEquals(automation.getRule().getActions().get(0).getId(), automation.getRule().getActions().get(1).getId());
    }
}
