/*
 * Checks which action types ActionTypeDialogFragment offers for different combinations of its four
 * flags, by searching the items built by buildItems() for each type's id.
 */
package actiontype;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.automation2.SuggestedAction;
import app.listitem.ListItem;

import com.zenbefen.android.model.core.automation.ActionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric lets the dialog and its list items be built on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionTypeDialogFragmentTest {

    private static boolean offers(ActionTypeDialogFragment dialog, ActionType type) {
        for (ListItem item : dialog.buildItems()) {
            // An item matches when its id is the type's ordinal plus one, so ordinal 0 matches id
            // 1.
            if (item.getId() == type.ordinal() + 1) return true;
        }
        return false;
    }

    @Test
    public void freeAccountGetsNoDataStreamForward() {
        // The activity passes the data-stream-rule flag only for a paid account.
        ActionTypeDialogFragment dialog = ActionTypeDialogFragment.newInstance(
                false, false, true, false, new SuggestedAction[0]);
        assertFalse(offers(dialog, ActionType.FORWARD_DS));
        // SET_DS is still offered, so only the forward entry is held back.
        assertTrue(offers(dialog, ActionType.SET_DS));
    }

    @Test
    public void paidDataStreamRuleGetsForward() {
        ActionTypeDialogFragment dialog = ActionTypeDialogFragment.newInstance(
                true, true, true, false, new SuggestedAction[0]);
        assertTrue(offers(dialog, ActionType.FORWARD_DS));
    }

    @Test
    public void noWaitAfterAWait() {
        // With the third flag false, WAIT is absent from the items.
        ActionTypeDialogFragment dialog = ActionTypeDialogFragment.newInstance(
                true, false, false, false, new SuggestedAction[0]);
        assertFalse(offers(dialog, ActionType.WAIT));
    }
}
