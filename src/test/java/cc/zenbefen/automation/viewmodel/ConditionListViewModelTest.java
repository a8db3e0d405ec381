/*
 * Drives ConditionListViewModel through updateConditions and checks the items and selection it
 * publishes. The automation helper puts one DataStream, with a chosen automation type and value
 * range, both into a DataStreamAutomationRule trigger and into the lookup info filed under the
 * device id. The same constants key the trigger and the maps. Each test reads getItems and
 * getSelection right after the call, without idling a looper. The last test reuses one view model
 * across three calls: a switch rule, then a time rule, then the same switch rule again.
 */
package cc.zenbefen.automation.viewmodel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import app.automation2.CompareCondition;
import app.automation2.Default;
import app.automation2.DoubleItem;
import app.automation2.IdentifiedItem;
import app.automation2.NoneItem;
import app.automation2.NumericRuleItem;

import com.zenbefen.android.model.core.automation.Automation;
import com.zenbefen.android.model.core.automation.DataStreamForAutomationDTO;
import com.zenbefen.android.model.core.automation.LookupInfoDTO;
import com.zenbefen.android.model.core.automation.condition.BaseAutomationCondition;
import com.zenbefen.android.model.core.automation.condition.Between;
import com.zenbefen.android.model.core.automation.condition.Equal;
import com.zenbefen.android.model.core.automation.rule.DataStreamAutomationRule;
import com.zenbefen.android.model.core.automation.rule.TimeAutomationRule;
import com.zenbefen.android.model.core.datastream.AutomationType;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType;
import com.zenbefen.android.model.core.enums.MeasurementUnit;
import com.zenbefen.android.model.core.enums.PinType;

import m2.Ids;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The condition picker of a data stream rule: which conditions a stream offers and which one is selected. */
@RunWith(RobolectricTestRunner.class)
public class ConditionListViewModelTest {

    /**
     * Device and stream ids shared by the trigger and the lookup maps, so the trigger's ids point
     * at the stream info the helper files.
     */
    private static final int DEVICE = 7;
    private static final int STREAM = 3;

    private Context context;
    private ConditionListViewModel viewModel;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // A fresh SavedStateHandle for each test, so no selection carries over from an earlier
        // test.
        viewModel = new ConditionListViewModel(new SavedStateHandle());
    }

    /**
     * min and max become the DoubleValueType range. condition is the trigger condition that the
     * view model turns into a selected id.
     */
    private static Automation automation(AutomationType type, double min, double max, BaseAutomationCondition condition) {
        DataStream stream = new DataStream(STREAM, "Level", MeasurementUnit.None, 1, PinType.VIRTUAL,
                new DoubleValueType(min, max));
        stream.setAutomationType(type);
        LookupInfoDTO info = new LookupInfoDTO("Lamp", "lamp");
        // The stream info is filed under STREAM inside the device's LookupInfoDTO, which is itself
        // filed under DEVICE below.
        info.getDataStreamsInfo().put(STREAM, new DataStreamForAutomationDTO(stream));

        DataStreamAutomationRule rule = new DataStreamAutomationRule();
        rule.getTrigger().setDeviceId(DEVICE);
        rule.getTrigger().setDataStreamId(STREAM);
        rule.getTrigger().setCondition(condition);
        Automation automation = new Automation();
        automation.setRule(rule);
        automation.getAdditionalInfoDTOMap().put(DEVICE, info);
        return automation;
    }

    @Test
    public void switchStreamOffersOnAndOffAndSelectsOnForItsMax() {
        // A SWITCH stream over 0 to 1 with Equal(1.0), which is the range's max, so On is the row
        // expected to be selected.
        viewModel.updateConditions(automation(AutomationType.SWITCH, 0, 1, new Equal(1.0)), context);

        IdentifiedItem[] items = viewModel.getItems().getValue();
        // Default and NoneItem lead the list, followed by On and Off for a switch.
        assertEquals(4, items.length);
        assertSame(Default.INSTANCE, items[0]);
        assertSame(NoneItem.INSTANCE, items[1]);
        assertTrue(items[2] instanceof DoubleItem.OnItem);
        assertTrue(items[3] instanceof DoubleItem.OffItem);
        assertEquals(Ids.SWITCH_ON, (int) viewModel.getSelection().getValue());
        // The selected id is the id of the row that shows it.
        assertEquals(items[2].getItemId(), (int) viewModel.getSelection().getValue());
    }

    @Test
    public void rangeStreamOffersComparisonsAndKeepsTheBetweenBounds() {
        // A RANGE stream over 10 to 30 with Between(12, 18). It gives ten rows: the third is an
        // EqualItem valued 20, halfway between 10 and 30, and the ninth is a BetweenItem.
        viewModel.updateConditions(automation(AutomationType.RANGE, 10, 30, new Between(12.0, 18.0)), context);

        IdentifiedItem[] items = viewModel.getItems().getValue();
        assertEquals(10, items.length);
        assertEquals(20.0, ((CompareCondition.EqualItem) items[2]).getValue(), 0.0);
        NumericRuleItem.BetweenItem between = (NumericRuleItem.BetweenItem) items[8];
        // The bounds are compared exactly (delta 0.0), so the selected Between keeps the trigger's
        // 12 and 18 rather than the range ends.
        assertArrayEquals(new double[]{12, 18}, new double[]{between.getMin(), between.getMax()}, 0.0);
        assertEquals(Ids.BETWEEN, (int) viewModel.getSelection().getValue());
        assertEquals(between.getItemId(), (int) viewModel.getSelection().getValue());
    }

    @Test
    public void otherRulesOnlyOfferAnyValueAndValueChanged() {
        // A TimeAutomationRule with no lookup info leaves only the two leading rows, and the
        // selection falls to Ids.DEFAULT.
        Automation automation = new Automation();
        automation.setRule(new TimeAutomationRule());
        viewModel.updateConditions(automation, context);

        assertEquals(2, viewModel.getItems().getValue().length);
        assertEquals(Ids.DEFAULT, (int) viewModel.getSelection().getValue());
    }

    @Test
    public void streamConditionsComeBackAfterARuleWithoutAStream() {
        Automation switchRule = automation(AutomationType.SWITCH, 0, 1, new Equal(1.0));
        viewModel.updateConditions(switchRule, context);
        Automation timeRule = new Automation();
        timeRule.setRule(new TimeAutomationRule());
        viewModel.updateConditions(timeRule, context);

        // The very same switch automation again: the list must grow back to four rows and select
        // On, so the time rule's two rows and DEFAULT selection must not stick.
        viewModel.updateConditions(switchRule, context);

        assertEquals(4, viewModel.getItems().getValue().length);
        assertEquals(Ids.SWITCH_ON, (int) viewModel.getSelection().getValue());
    }
}
