/*
 * Calls mergeConflictingValues on two set-data-stream actions built from data stream ids, and
 * checks where each value ends up.
 */
package app.automation2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenbefen.android.model.core.automation.action.DataStreamIdValue;
import com.zenbefen.android.model.core.automation.action.SetDataStreamAutomationAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutomationActionUtilsTest {

    /**
     * Each id gets the value 1, and every action has id 7.
     */
    private static SetDataStreamAutomationAction action(int... dataStreamIds) {
        DataStreamIdValue[] values = new DataStreamIdValue[dataStreamIds.length];
        for (int i = 0; i < dataStreamIds.length; i++) values[i] = new DataStreamIdValue(dataStreamIds[i], 1);
        return new SetDataStreamAutomationAction(7, values);
    }

    @Test
    public void mergeMovesEveryUniqueValueAndKeepsOnlyTheConflictingOne() {
        // Id 1 appears in both actions, while ids 2 and 3 appear only in the second.
        SetDataStreamAutomationAction to = action(1);
        SetDataStreamAutomationAction set = action(1, 2, 3);

        AutomationActionUtilsKt.mergeConflictingValues(to, set);

        // Ids 2 and 3 move across, giving the target three values. Id 1 stays behind and is marked
        // conflicting on both sides.
        assertEquals(3, to.getDataStreamValues().length);
        assertEquals(1, set.getDataStreamValues().length);
        assertEquals(1, set.getDataStreamValues()[0].getDataStreamId());
        assertTrue(set.getDataStreamValues()[0].isConflicting());
        assertTrue(to.getDataStreamValues()[0].isConflicting());
    }
}
