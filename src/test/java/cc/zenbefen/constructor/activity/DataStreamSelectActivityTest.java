/*
 * Opens DataStreamSelectActivity through DataStreamSelectContract for product 5, after addStreams
 * has put streams on the server account, and walks through its screens. Robolectric only records
 * started activities, so next builds each following screen from the recorded intent, and
 * receiveResult hands a finished screen's result back by hand. signIn.await waits for screens that
 * load from the server. serverStream reads the account's stored JSON to check what the server
 * keeps.
 */
package cc.zenbefen.constructor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.zenbefen.android.R;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.DataType;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;
import com.zenbefen.android.model.core.enums.PinType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.constructor.contract.DataStreamSelectContract;
import app.constructor.contract.DataStreamSelectDTO;
import app.constructor.contract.DataStreamSelectResult;
import app.di.AutomationSignIn;
import app.gson.GsonFactory;

/**
 * The constructor's data stream picker, opened through its contract as a widget's settings open
 * it (DataStreamSelectLauncher), against the stand-in server's product streams: picking a stream,
 * editing one through its info screen, deleting one, and the plan's stream limit.
 */
@RunWith(RobolectricTestRunner.class)
public class DataStreamSelectActivityTest {

    /**
     * The product whose streams the tests fill and whose id the intents carry.
     */
    private static final int PRODUCT = 5;

    private AutomationSignIn signIn;

    @Before
    public void signIn() throws InterruptedException {
        // A new sign in, with its own server, before each test; stop ends that server afterwards.
        signIn = new AutomationSignIn("streams@example.com");
    }

    @After
    public void stop() {
        signIn.server.stop();
    }

    private void addStreams(int count) {
        // Writes straight into the account's stored JSON array for the product before any screen
        // opens, so the activity loads these streams from the server.
        JsonArray streams = signIn.account.dataStreams(PRODUCT);
        for (int i = 1; i <= count; i++) {
            // Streams get ids and pins from 1 to count. The first two are named Temperature and
            // Humidity and the rest Stream n, so a count of 30 ends with Stream 30.
            String label = i == 1 ? "Temperature" : i == 2 ? "Humidity" : "Stream " + i;
            streams.add(GsonFactory.toJsonTree(GsonFactory.getModelGson(),
                    new DataStream(i, label, i, PinType.VIRTUAL, new IntValueType(0, 100))));
        }
    }

    private DataStreamSelectActivity open() throws InterruptedException {
        Intent intent = new DataStreamSelectContract().createIntent(RuntimeEnvironment.getApplication(),
                new DataStreamSelectDTO(PRODUCT, 3, new DataType[] {DataType.INT, DataType.DOUBLE}, null, null));
        DataStreamSelectActivity activity = Robolectric.buildActivity(DataStreamSelectActivity.class, intent).setup().get();
        // Waits only for the New data stream row, not for the stream rows; the limit test waits
        // for its last stream separately.
        signIn.await(() -> findText(activity.getWindow().getDecorView(), "New data stream") != null);
        return activity;
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The "Info" button on the row of that stream. */
    private static View infoOf(Activity activity, String label) {
        // Takes the label's parent as the row and its second child as the info button. A label
        // that is not shown throws a NullPointerException here.
        ViewGroup row = (ViewGroup) findText(activity.getWindow().getDecorView(), label).getParent();
        return row.getChildAt(1);
    }

    /** Builds the screen that the activity started last, from the intent it started it with. */
    private static <T extends FragmentActivity> T next(Activity from, Class<T> type, Intent[] started) {
        // started[0] hands the intent back to the caller, which later passes it to receiveResult
        // as the request.
        started[0] = shadowOf(from).getNextStartedActivity();
        // Fails early if the click started a different screen than the one expected.
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Clicks the item of that text in the options list the activity shows. */
    private static void chooseOption(FragmentActivity activity, String text) {
        // The options are an AlertDialog inside a DialogFragment tagged options. An item is
        // matched by its title and clicked by its list position, then the looper runs the click's
        // work; no match fails with an AssertionError.
        DialogFragment options = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("options");
        AlertDialog dialog = (AlertDialog) options.getDialog();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            if (text.contentEquals(optionTitle(dialog, i))) {
                dialog.getListView().performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }

    private static CharSequence optionTitle(AlertDialog dialog, int position) {
        // Reads a title by asking the adapter for a new row view at that position and taking its
        // android.R.id.text1 text, so the list itself need not be laid out.
        return ((TextView) dialog.getListView().getAdapter().getView(position, null, dialog.getListView())
                .findViewById(android.R.id.text1)).getText();
    }

    @Test
    public void pickedStreamGoesBackToTheSettings() throws InterruptedException {
        addStreams(2);
        DataStreamSelectActivity activity = open();
        // With two streams the New data stream row is enabled, unlike the 30-stream case.
        assertTrue(findText(activity.getWindow().getDecorView(), "New data stream").isEnabled());

        // Humidity is the stream with id 2. The result must carry that id together with tag 3 and
        // the product.
        findText(activity.getWindow().getDecorView(), "Humidity").performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        DataStreamSelectResult result = new DataStreamSelectContract().parseResult(shadow.getResultCode(), shadow.getResultIntent());
        // The cast fails the test if the result is any other kind of DataStreamSelectResult.
        DataStreamSelectResult.Selected selected = (DataStreamSelectResult.Selected) result;
        assertEquals(3, selected.getTag());
        assertEquals(PRODUCT, selected.getProductId());
        assertEquals(2, selected.getDataStream().getId());
    }

    /** Info, then Edit in its options: the renamed stream is saved on the server and shown. */
    @Test
    public void streamIsEditedFromItsInfoScreen() throws InterruptedException {
        addStreams(2);
        DataStreamSelectActivity select = open();
        infoOf(select, "Temperature").performClick();
        Intent[] started = new Intent[1];
        DataStreamActivity info = next(select, DataStreamActivity.class, started);

        // The options button opens the dialog, and idling lets its fragment be added before
        // chooseOption looks it up by tag.
        info.findViewById(R.id.datastream_options).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chooseOption(info, "Edit");
        Intent[] editStarted = new Intent[1];
        DataStreamEditActivity edit = next(info, DataStreamEditActivity.class, editStarted);
                View form = edit.findViewById(R.id.x_fragment_body);
        // The first EditText of the edit form is taken as the label field.
        EditText label = findEditText(form);
        label.setText("Room temperature");
        // Save is found by the app's own string, so the test follows its text.
        findText(form, edit.getString(R.string.automation_save)).performClick();
        // Saving goes to the server; the wait ends when the edit screen finishes.
        signIn.await(edit::isFinishing);

        assertTrue(edit.isFinishing());
        // The server's stored JSON for stream 1 now has the new label.
        assertEquals("Room temperature", serverStream(1).get("label").getAsString());
        // Hands the edit result back to the info screen, with the edit intent as the request. The
        // info screen then shows the new label and sets RESULT_OK as its own result.
        shadowOf(info).receiveResult(editStarted[0], shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(info.getWindow().getDecorView(), "Room temperature"));
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
    }

    /** Info, then Delete and confirm: the stream is gone on the server and from the list. */
    @Test
    public void streamIsDeletedFromItsInfoScreen() throws InterruptedException {
        addStreams(2);
        DataStreamSelectActivity select = open();
        infoOf(select, "Temperature").performClick();
        Intent[] started = new Intent[1];
        DataStreamActivity info = next(select, DataStreamActivity.class, started);

        info.findViewById(R.id.datastream_options).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chooseOption(info, "Delete");
        // The confirmation is a second dialog fragment, tagged removal, and its positive button
        // confirms.
        DialogFragment confirm = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("removal");
        ((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deleting goes to the server; the wait ends when the info screen finishes.
        signIn.await(info::isFinishing);

        assertTrue(info.isFinishing());
        // One of the two streams remains on the account.
        assertEquals(1, signIn.account.dataStreams(PRODUCT).size());
        // Returning the info screen's result to the picker removes Temperature from its list. The
        // picker stays open because nothing was picked.
        shadowOf(select).receiveResult(started[0], shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(findText(select.getWindow().getDecorView(), "Temperature"));
        assertFalse(select.isFinishing());
    }

    /** A free plan caps a product at 30 data streams: no new one is offered then. */
    @Test
    public void freePlanStreamLimitStopsNewStreams() throws InterruptedException {
        // Thirty streams, the cap named above. open only waits for the New data stream row, so the
        // extra wait for Stream 30 makes sure the whole list has loaded.
        addStreams(30);
        DataStreamSelectActivity activity = open();
        signIn.await(() -> findText(activity.getWindow().getDecorView(), "Stream 30") != null);

        // At the cap the row is disabled and the limit message string is shown.
        assertFalse(findText(activity.getWindow().getDecorView(), "New data stream").isEnabled());
        assertNotNull(findText(activity.getWindow().getDecorView(), activity.getString(R.string.datastream_select_limit)));
    }

    /**
     * Finds a stream by id in the account's JSON for the product, or returns null if none has it.
     */
    private com.google.gson.JsonObject serverStream(int id) {
        for (JsonElement element : signIn.account.dataStreams(PRODUCT)) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
        }
        return null;
    }

    private static EditText findEditText(View view) {
        // Returns the first EditText depth first, starting with the view itself.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
