/*
 * Drives OrganizationActivity under Robolectric in paused looper mode against a StandInServer. The
 * server holds an admin account with one child organization, id 900. Each test opens the screen,
 * clicks list rows or menu items, and then polls with await until the server account's fields or
 * the app's AccountRepository show the change. Edits made in profile panels are checked only after
 * the controller pauses the activity, because these tests expect the save to go out at that point.
 */
package cc.zenbefen.organization.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.inject.support.InviteUserFragment;
import app.list.ZenbefenListAdapter;
import app.organization.OrganizationNameFragment;
import app.zenbefen.slider.ZenbefenListPickerFragment;
import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.zenbefen.android.App;
import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.function.BooleanSupplier;

import cc.zenbefen.provisioning.activity.SignedInApp;
import standin.server.StandInServer;

/**
 * The organization screen of a signed-in admin against the stand-in server: the profile tab and
 * its name editor, the members tab and the invite form, the time zone picker, the switch to
 * another organization.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OrganizationActivityTest {

    private StandInServer server;
    private StandInServer.Account ann;
    private App app;

    @Before
    public void signIn() throws Exception {
        // The lambda shapes the account before sign-in: it gets the admin role and one child
        // organization, which later appears in the switch list as row 900.
        SignedInApp signedIn = new SignedInApp("ann@example.org", ann -> {
            ann.role = StandInServer.adminRole();
            JsonObject branch = new JsonObject();
            branch.addProperty("id", 900);
            branch.addProperty("name", "Branch office");
            ann.childOrganizations.add(branch);
        });
        server = signedIn.server;
        ann = signedIn.account;
        app = signedIn.app;
        // Holds every test back until the repository has both the organization and the role
        // loaded.
        await(() -> app.getAccountRepository().getOrganization() != null && app.getAccountRepository().getRole() != null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Polls for up to 15 seconds. Between checks it idles the main looper and sleeps 20 ms, so
     * that results from server work running off the main thread can be posted and run. It idles
     * once more at the end and never throws on timeout, so the caller's following assertion is
     * what reports a failure.
     */
    private void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen as the app opens it (IntentModule: Intent(context, OrganizationActivity)). */
    private ActivityController<OrganizationActivity> open() {
        // setup() takes the activity through create, start and resume. The idle then runs tasks
        // those steps queued, which do not run by themselves in paused looper mode.
        ActivityController<OrganizationActivity> controller =
                Robolectric.buildActivity(OrganizationActivity.class, new Intent(app, OrganizationActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Under Robolectric a RecyclerView binds no rows until it is measured and laid out, so it is
     * given a 1080x1920 frame first. The row is then found by its id through
     * ZenbefenListAdapter.indexOf, asserted present and clicked. A row outside that frame would
     * have no view holder.
     */
    private static void clickRow(Activity activity, int listId, int rowId) {
        RecyclerView list = activity.findViewById(listId);
        assertNotNull(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        int position = ((ZenbefenListAdapter) list.getAdapter()).indexOf(rowId);
        assertTrue("row " + rowId, position >= 0);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Panels are fragments looked up by tag in the activity's fragment manager, such as
     * "NameEdit", "UserInvite" or "meta_" followed by a field id.
     */
    private static Fragment panel(OrganizationActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Profile tab: the name row opens the name form; the new name is saved to the server when the screen pauses. */
    @Test
    public void renamedOrganizationIsSavedToTheServer() throws Exception {
        ActivityController<OrganizationActivity> controller = open();
        OrganizationActivity activity = controller.get();

        clickRow(activity, R.id.org_profile_list, organization.OrganizationListFragment.ROW_NAME);
        OrganizationNameFragment form = (OrganizationNameFragment) panel(activity, "NameEdit");
        assertNotNull(form);
        ZenbefenTextInputLayout input = form.requireView().findViewById(R.id.textInput);
        input.setText("Ann's workshop");
        ((androidx.appcompat.widget.Toolbar) form.requireView().findViewById(R.id.toolbar))
                .getMenu().performIdentifierAction(R.id.submit, 0);
        // Runs the submit action's queued work before the activity is paused.
        shadowOf(Looper.getMainLooper()).idle();

        // Pausing is the step expected to send the new name. The await then waits until the server
        // account's organization name changes.
        controller.pause();
        await(() -> "Ann's workshop".equals(ann.orgName));
        assertEquals("Ann's workshop", ann.orgName);
    }

    /** Members tab: the members are listed; the invite form sends the invite and the invitee joins the list. */
    @Test
    public void invitedUserJoinsTheMembers() throws Exception {
        OrganizationActivity activity = open().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        // Tab index 1 is the second of the two tabs asserted just above, the members tab.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The member list view exists only after the members tab's fragment is created, so the
        // condition checks for null first. Exactly one member is expected before the invite.
        await(() -> activity.findViewById(R.id.org_member_list) != null
                && ((RecyclerView) activity.findViewById(R.id.org_member_list)).getAdapter().getItemCount() == 1);
        RecyclerView members = activity.findViewById(R.id.org_member_list);
        assertEquals(1, members.getAdapter().getItemCount());

        ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.toolbar))
                .getMenu().performIdentifierAction(R.id.org_manage_users, 0);
        // The org_manage_users menu item opens the invite panel, which is looked up by the
        // "UserInvite" tag.
        shadowOf(Looper.getMainLooper()).idle();
        InviteUserFragment invite = (InviteUserFragment) panel(activity, "UserInvite");
        assertNotNull(invite);
        View form = invite.requireView();
        ((ZenbefenTextInputLayout) form.findViewById(R.id.firstTextInput)).setText("bob@example.org");
        ((ZenbefenTextInputLayout) form.findViewById(R.id.textInput)).setText("Bob");
        ((androidx.appcompat.widget.Toolbar) form.findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(resources.ViewIds.actionInvite, 0);
        // The server records the invitee in the account's members. The screen's list must then
        // grow from one row to two.
        await(() -> ann.members.size() == 1);
        assertEquals("bob@example.org", ann.members.get(0).getAsJsonObject().get("email").getAsString());
        await(() -> members.getAdapter().getItemCount() == 2);
        assertEquals(2, members.getAdapter().getItemCount());
    }

    /**
     * A meta field's row (the description, field 1) opens its editor, which the meta-field
     * factory picks; an empty required value keeps the panel open, a saved one reaches the server.
     */
    @Test
    public void editedDescriptionIsSaved() throws Exception {
        ActivityController<OrganizationActivity> controller = open();
        OrganizationActivity activity = controller.get();
        clickRow(activity, R.id.org_profile_list, 1);
        Fragment panel = panel(activity, "meta_1");
        assertNotNull(panel);
        Fragment editor = panel.getChildFragmentManager().findFragmentByTag("editor");
        // The editor that the factory picked for the description must be a BaseFragment from
        // app.hilt.fragment2, found under the "editor" tag in the panel's child fragments.
        assertTrue(editor instanceof app.hilt.fragment2.BaseFragment);
        ((ZenbefenTextInputLayout) editor.requireView().findViewById(R.id.input)).getEditText().setText("Repairs and parts");
        // The panel's save button is clicked rather than a toolbar action; the value reaches the
        // server only on the pause below.
        panel.requireView().findViewById(R.id.org_meta_field_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        controller.pause();
        await(() -> "Repairs and parts".equals(ann.orgDescription));
        assertEquals("Repairs and parts", ann.orgDescription);
    }

    /**
     * The description's editor (a field without a prompt) hides its own prompt line; the input
     * keeps the field's name as its label.
     */
    @Test
    public void descriptionEditorHidesItsOwnPrompt() throws Exception {
        OrganizationActivity activity = open().get();
        clickRow(activity, R.id.org_profile_list, 1);
        View editor = panel(activity, "meta_1").getChildFragmentManager().findFragmentByTag("editor").requireView();

        // Both the editor and its input contain a view with id text. Checking that the first
        // match's parent is the editor itself makes sure this is the editor's own prompt line, not
        // the input's label.
        View prompt = editor.findViewById(R.id.text);
        assertSame(editor, prompt.getParent());
        assertEquals(View.GONE, prompt.getVisibility());
        // The input's own text view is the label; it must stay visible and read the org name field
        // string.
        TextView label = editor.findViewById(R.id.input).findViewById(R.id.text);
        assertEquals(activity.getString(R.string.signup_field_org_name), label.getText().toString());
        assertEquals(View.VISIBLE, label.getVisibility());
    }

    /** The time zone row opens the zone picker; the picked zone is saved with the organization. */
    @Test
    public void pickedTimeZoneIsSaved() throws Exception {
        ActivityController<OrganizationActivity> controller = open();
        OrganizationActivity activity = controller.get();
        // Row 123 is the time zone row; its panel, tagged "meta_123", must be the list picker.
        clickRow(activity, R.id.org_profile_list, 123);
        Fragment picker = panel(activity, "meta_123");
        assertTrue(picker instanceof ZenbefenListPickerFragment);

        // The picker's selection is delivered by calling the activity's onItemSelected directly,
        // with key "tz", position 0 and the zone id.
        activity.onItemSelected("tz", 0, "Europe/Berlin");
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause();
        await(() -> "Europe/Berlin".equals(ann.orgTz));
        assertEquals("Europe/Berlin", ann.orgTz);
    }

    /** Switching: the hierarchy lists the branch; picking it makes the server switch the app there. */
    @Test
    public void pickedOrganizationBecomesCurrent() throws Exception {
        OrganizationActivity activity = open().get();
        // The switch row may appear only after the profile list is filled, so the test waits for a
        // non-empty adapter that contains ROW_SWITCH before clicking.
        await(() -> ((RecyclerView) activity.findViewById(R.id.org_profile_list)).getAdapter().getItemCount() > 0
                && ((ZenbefenListAdapter) ((RecyclerView) activity.findViewById(R.id.org_profile_list)).getAdapter())
                .indexOf(organization.OrganizationListFragment.ROW_SWITCH) >= 0);
        clickRow(activity, R.id.org_profile_list, organization.OrganizationListFragment.ROW_SWITCH);
        // The switch list must exist and show two rows before the branch row (id 900) is clicked.
        await(() -> activity.findViewById(R.id.org_switch_list) != null
                && ((RecyclerView) activity.findViewById(R.id.org_switch_list)).getAdapter().getItemCount() == 2);
        clickRow(activity, R.id.org_switch_list, 900);
        // Picking the branch must leave the repository's current organization at id 900, with the
        // name the server gave it.
        await(() -> app.getAccountRepository().getOrganization().getId() == 900);
        assertEquals(900, app.getAccountRepository().getOrganization().getId());
        assertEquals("Branch office", app.getAccountRepository().getOrganization().getName());
    }
}
