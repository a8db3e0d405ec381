/*
 * Drives the group-creation activity under Robolectric with the main looper paused, so each step
 * that posts work is followed by an explicit idle before its effect is checked. Before each test a
 * signed-in app is set up with one group template and one device, and the same SignedInApp is
 * stopped after the test. One test names the group, picks the only device row and presses done,
 * then reads back the group the server recorded; the other checks that a whitespace-only name
 * leaves the first fragment showing.
 */
package cc.zenbefen.ui.groups.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import app.group.result.GroupCreateContract;
import cc.zenbefen.provisioning.activity.SignedInApp;
import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import ui.BaseFragment;

/**
 * Creating a group, as the groups tab's add action opens it (GroupCreateContract): with one group
 * template the flow asks the name, then the devices; Create sends the group, the stand-in server
 * keeps it and the screen closes with RESULT_OK. A blank name doesn't move on.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GroupCreateActivityTest {

    private SignedInApp signedIn;

    @Before
    public void signIn() throws Exception {
        // The template id 3 set here is the templateId the created group must carry, and the
        // single device is the one row the device step is expected to list.
        signedIn = new SignedInApp("groups@example.com", account -> {
            JsonObject template = new JsonObject();
            template.addProperty("id", 3);
            template.addProperty("name", "Lights");
            template.addProperty("mode", "SWITCH_3LABELS");
            account.groupTemplates.add(template);
            account.addDevice("Hall lamp");
        });
    }

    @After
    public void stopServer() {
        signedIn.stop();
    }

    private GroupCreateActivity open() {
        Intent intent = new GroupCreateContract().createIntent(RuntimeEnvironment.getApplication(), null);
        // setup() takes the activity through create, start and resume; the idle that follows lets
        // posted work such as the first fragment transaction finish before views are looked up.
        GroupCreateActivity activity = Robolectric.buildActivity(GroupCreateActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static EditText nameInput(Activity activity) {
        return ((ZenbefenTextInputLayout) activity.findViewById(R.id.textInput)).getEditText();
    }

    @Test
    public void namedGroupOfADeviceIsCreatedOnTheServer() throws Exception {
        GroupCreateActivity activity = open();

        EditText name = nameInput(activity);
        name.setText("Hall");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();

        BaseFragment devices = (BaseFragment) activity.getSupportFragmentManager().findFragmentById(app.theme2.ContainerIds.content);
        View root = devices.requireView();
        RecyclerView list = root.findViewById(R.id.recycler);
        // The list is measured and laid out by hand at 1080 by 1920 so that RecyclerView binds its
        // rows; without a layout pass findViewHolderForAdapterPosition(0) would return no holder
        // to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ZenbefenMaterialToolbar toolbar = root.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_done, 0);

        // Only once the activity is finishing are the recorded group and the result code checked.
        signedIn.await(() -> activity.isFinishing());
        assertEquals(1, signedIn.account.groups.size());
        JsonObject group = signedIn.account.groups.get(0).getAsJsonObject();
        assertEquals("Hall", group.get("name").getAsString());
        assertEquals(3, group.get("templateId").getAsInt());
        // The group's first device id must equal the id of the account's first device, the one
        // added in signIn.
        assertEquals(signedIn.account.devices.get(0).id, group.getAsJsonArray("deviceIds").get(0).getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void blankNameStaysOnTheNameStep() {
        GroupCreateActivity activity = open();

        EditText name = nameInput(activity);
        // Two spaces count as blank, so a name made only of whitespace must not advance.
        name.setText("  ");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();

        // The content container still holds the name step's fragment and the back stack is empty,
        // so no device step was pushed.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(app.theme2.ContainerIds.content) instanceof ui.ViewParents);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
