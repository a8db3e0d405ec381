/*
 * Shows the shared confirm and options dialogs as children of a host fragment in a themed
 * activity, presses their buttons or list rows, and checks the answers the host records in order.
 * Both dialog kinds go through the same show helper as BaseDialogFragment, which returns the
 * AlertDialog so a test can reach its buttons or list view. A second dialog can be shown on the
 * same host after the first is answered, and the answers accumulate in one list.
 */
package app.zenbefen.slider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zenbefen.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharedDialogsTest {

    /** A screen that asks the shared dialogs and hears their answers. */
    public static class HostFragment extends Fragment
            implements ConfirmDialog.ConfirmDialogListener, OptionsDialogs.OptionListener {
        /**
         * Kept in call order and formatted so one list comparison checks the callback, the id and
         * the tag together.
         */
        final List<String> answers = new ArrayList<>();

        @Override
        public void onConfirm(int dialogId) {
            answers.add("confirm " + dialogId);
        }

        @Override
        public void onCancel(int dialogId) {
            answers.add("cancel " + dialogId);
        }

        @Override
        public void onOptionSelected(String tag, int id) {
            answers.add(tag + " " + id);
        }
    }

    /**
     * The theme is set before setup so the dialogs inflate against the app's theme; commitNow
     * attaches the host so its child fragment manager can be used at once.
     */
    private HostFragment host() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_Zenbefen);
        AppCompatActivity activity = controller.setup().get();
        HostFragment host = new HostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        return host;
    }

    /**
     * The dialog is shown on the host's child fragment manager, and the host is where its answers
     * arrive; pending transactions and the looper are run so getDialog returns the shown dialog.
     */
    private AlertDialog show(HostFragment host, BaseDialogFragment dialog, String tag) {
        dialog.show(host.getChildFragmentManager(), tag);
        host.getChildFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return (AlertDialog) dialog.getDialog();
    }

    @Test
    public void confirmDialogHandsTheAnswerToItsScreen() {
        HostFragment host = host();
        // The 42 given here is the id that comes back in onConfirm.
        AlertDialog dialog = show(host, ConfirmDialog.createExitDialog(42, android.R.string.dialog_alert_title,
                android.R.string.untitled, android.R.string.yes), "exit");
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Shown on the same host after the first dialog was answered; the negative button reports
        // through onCancel.
        dialog = show(host, ConfirmDialog.newInstance(android.R.string.dialog_alert_title, "Delete?"), "delete");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The first dialog was named 42; the second by its title.
        assertEquals(List.of("confirm 42", "cancel " + android.R.string.dialog_alert_title), host.answers);
    }

    @Test
    public void optionsDialogHandsThePickedOptionsIdWithItsTag() {
        HostFragment host = host();
        // Of the two numbers given to create, the second is the one the host receives: picking the
        // "Delete" row reports 9. The warning style does not change what is reported.
        OptionsDialogs options = OptionsDialogs.build(android.R.string.dialog_alert_title,
                OptionsDialogs.OptionItem.create(10, 7).setTitle("Edit").build(),
                OptionsDialogs.OptionItem.create(14, 9).setTitle("Delete").setStyle(OptionsDialogs.STYLE_WARNING).build());
        AlertDialog dialog = show(host, options, "menu");

        ListView list = dialog.getListView();
        // One row per option.
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second option, "Delete".
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        ShadowLooper.idleMainLooper();

        // The tag passed to show, "menu", is reported with the picked option's id.
        assertEquals(List.of("menu 9"), host.answers);
    }
}
