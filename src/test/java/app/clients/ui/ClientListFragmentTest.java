/*
 * Signs in a partner account with three clients on the StandInServer, launches the shell from the
 * package's launch intent, selects the clients tab in its navigation bar and then drives the list
 * through its views. openClientsTab does that setup and waits until a first row is visible. main,
 * navigation and list walk from the activity's main fragment through the shell container's child
 * fragments to the visible ClientListFragment. find and text search the view tree depth-first for
 * shown views, and listShows lays out the RecyclerView first so its rows exist.
 */
package app.clients.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationBarView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.BaseTab;
import app.model.ClientListTab;
import cc.zenbefen.provisioning.activity.SignedInApp;
import cc.zenbefen.shell.activity.ClientActivity;
import cc.zenbefen.shell.activity.MainActivity;
import com.zenbefen.android.R;
import standin.server.StandInServer;

/**
 * The clients tab of a partner's shell (ClientListFragment, from the launcher against the stand-in
 * server): the list with its search, a client's details, the invite form, and a client who allows
 * access opening its organization in the client shell (ClientActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class ClientListFragmentTest {

    /**
     * Set by openClientsTab; it stays null when a test fails before that, hence the check in stop.
     */
    private SignedInApp signedIn;
    private MainActivity shell;

    @After
    public void stop() {
        if (signedIn != null) {
            signedIn.stop();
        }
    }

    private static JsonObject client(String name, int orgId, boolean active) {
        JsonObject client = new JsonObject();
        client.addProperty("email", name.toLowerCase().replace(' ', '.') + "@example.org");
        client.addProperty("clientName", name);
        client.addProperty("clientOrgId", orgId);
        client.addProperty("clientUserId", orgId + 1000);
        client.addProperty("userStatus", active ? "Active" : "Pending");
        client.addProperty("isActive", active);
        if (!active) {
            client.addProperty("allowAccess", true);
            client.addProperty("accessPeriod", "PERMANENT");
        }
        return client;
    }

    /** A partner signed in, the shell launched and its clients tab picked. */
    private ClientListFragment openClientsTab() throws Exception {
        // The account is a partner of installer type with one device; the third client also gets a
        // child organization with the same id, 503, which the client shell later switches to.
        signedIn = new SignedInApp("paul@example.org", account -> {
            account.partnerUser = true;
            account.orgType = "INSTALLER";
            account.addDevice("Boiler");
            account.clients.add(client("Alice Farm", 501, true));
            account.clients.add(client("Bob Bakery", 502, true));
            account.clients.add(client("Carl Cafe", 503, false));
            JsonObject carl = new JsonObject();
            carl.addProperty("id", 503);
            carl.addProperty("name", "Carl Cafe");
            account.childOrganizations.add(carl);
        });
        Intent launch = signedIn.app.getPackageManager().getLaunchIntentForPackage(signedIn.app.getPackageName());
        shell = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Waits until the navigation bar exists and holds more than one item, so the tab list read
        // below is complete.
        signedIn.await(() -> navigation() != null && navigation().getMenu().size() > 1);
        BaseTab clients = null;
        // Keeps the ClientListTab among the shell's tiles; if several matched, the last one would
        // win.
        for (BaseTab tab : shell.getShellViewModel().getTileItemsLiveData().getValue()) {
            if (tab instanceof ClientListTab) {
                clients = tab;
            }
        }
        com.zenbefen.android.model.core.Account me = signedIn.app.getAccountRepository().getAccount();
        com.zenbefen.android.model.core.organization.Organization org = signedIn.app.getAccountRepository().getOrganization();
        // On failure the message reports the account's partner and view flags, the organization
        // type and the tab list, so a missing clients tab can be traced to the state the
        // repository holds.
        assertNotNull("no clients tab: partner=" + (me == null ? null : me.isPartnerUser()) + " canView=" + (me == null ? null : me.canViewClientList())
                + " org=" + (org == null ? null : org.getType() + "/" + org.getClass().getSimpleName())
                + " orgId=" + shell.getShellViewModel().getOrganizationId().getValue()
                + " tabs=" + java.util.Arrays.toString(shell.getShellViewModel().getTileItemsLiveData().getValue()), clients);
        // Selecting the tab by its id switches the shell to the client list; the wait lasts until
        // the first client's row is laid out and shown.
        navigation().setSelectedItemId(clients.getId());
        signedIn.await(() -> listShows("Alice Farm"));
        assertNotNull(list());
        return list();
    }

    /**
     * Whether the clients list shows this text; the list is measured and laid out first.
     */
    private boolean listShows(String text) {
        // Returns false rather than failing while the list fragment or its view is not there yet,
        // so await can keep polling.
        ClientListFragment list = list();
        if (list == null) {
            return false;
        }
        RecyclerView rows = find(list.requireView(), RecyclerView.class);
        if (rows != null) {
            // The RecyclerView is measured and laid out at a fixed 1080 by 1920 pixels so its rows
            // are bound and attached before the text search runs.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
        }
        return showsText(list.requireView(), text);
    }

    private Fragment main() {
        return shell.getSupportFragmentManager().findFragmentById(shell.getMainContentId());
    }

    private NavigationBarView navigation() {
        // Null while the main fragment or its view is missing, which callers treat as not ready
        // yet.
        return main() == null || main().getView() == null ? null : find(main().getView(), NavigationBarView.class);
    }

    private ClientListFragment list() {
        // The tabs are the children of the shell (ShellFragment) in the launcher's NavigationShellFragment.
        Fragment tabs = main().getChildFragmentManager().findFragmentById(com.zenbefen.android.R.id.shell_container);
        // Only a ClientListFragment that already has a view counts; one that is added without a
        // view yet gives null.
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ClientListFragment && fragment.getView() != null) {
                return (ClientListFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Depth-first with children in order; the first match that is also shown wins, so a hidden
     * Toolbar or RecyclerView is skipped.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView text(View view, String text) {
        // contentEquals compares the CharSequence from getText with the string whatever its span
        // type, and only shown views match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean showsText(View view, String text) {
        return text(view, text) != null;
    }

    /** Taps the list row that shows this text. */
    private static void tapRow(View root, String text) {
        View view = text(root, text);
        assertNotNull(text, view);
        ViewParent parent = view.getParent();
        // Climbs from the TextView to the RecyclerView's direct child, which is the row itself,
        // and clicks that; the text must lie inside a RecyclerView.
        while (!(parent instanceof RecyclerView)) {
            view = (View) parent;
            parent = view.getParent();
        }
        view.performClick();
    }

    @Test
    public void listsTheClientsSearchesThemAndShowsOnesDetails() throws Exception {
        ClientListFragment clients = openClientsTab();
        View root = clients.requireView();
        // The second active client is checked as well, so both are listed before searching.
        assertTrue(listShows("Bob Bakery"));

        Toolbar toolbar = find(root, Toolbar.class);
        android.view.MenuItem search = toolbar.getMenu().findItem(R.id.action_search);
        // The search item is expanded first, as a user tapping search would, and setQuery with
        // submit false filters as the user types.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("Bob", false);
        // A three-character query filters: the wait ends once rows not matching it are gone.
        signedIn.await(() -> !listShows("Alice Farm"));
        assertFalse(listShows("Alice Farm"));
        assertTrue(listShows("Bob Bakery"));
        // under three characters the filter is off again
        ((SearchView) search.getActionView()).setQuery("Bo", false);
        signedIn.await(() -> listShows("Alice Farm"));
        assertTrue(listShows("Alice Farm"));

        tapRow(root, "Bob Bakery");
        FragmentManager fragments = shell.getSupportFragmentManager();
        // The details fragment is looked for in the activity's own fragment manager, not the tab's
        // child manager; the assertion message lists the fragments present.
        signedIn.await(() -> fragments.getFragments().stream().anyMatch(f -> f instanceof ClientDetailsFragment));
        assertTrue(fragments.getFragments().toString(),
                fragments.getFragments().stream().anyMatch(f -> f instanceof ClientDetailsFragment));
    }

    @Test
    public void inviteFormSendsTheInviteAndTheListShowsIt() throws Exception {
        ClientListFragment clients = openClientsTab();
        Toolbar toolbar = find(clients.requireView(), Toolbar.class);
        // The invite action is fired through the toolbar menu, and the form is expected on the
        // activity under the tag client_invite.
        toolbar.getMenu().performIdentifierAction(R.id.action_invite, 0);
        signedIn.await(() -> shell.getSupportFragmentManager().findFragmentByTag("client_invite") != null);
        ClientInviteFragment form = (ClientInviteFragment) shell.getSupportFragmentManager().findFragmentByTag("client_invite");
        assertNotNull(form);
        View view = form.requireView();

        // Sending with an empty email must put an error on the email field.
        view.findViewById(R.id.clientInviteSend).performClick();
        assertNotNull(((EditText) view.findViewById(R.id.clientInviteEmail)).getError());

        ((EditText) view.findViewById(R.id.clientInviteEmail)).setText("dora@example.org");
        ((EditText) view.findViewById(R.id.clientInviteName)).setText("Dora Deli");
        view.findViewById(R.id.clientInviteSend).performClick();
        // The wait ends once the new name appears in the list; the server's account is then
        // checked directly for the invited email.
        signedIn.await(() -> listShows("Dora Deli"));

        boolean invited = false;
        for (JsonElement client : signedIn.account.clients) {
            // Scans every client the server holds; the |= keeps invited true once any email
            // matches.
            invited |= "dora@example.org".equals(client.getAsJsonObject().get("email").getAsString());
        }
        assertTrue(invited);
        assertTrue(listShows("Dora Deli"));
        // Any one of these counts as the form being closed: being removed, having no dialog, or
        // its dialog no longer showing.
        assertTrue(form.isRemoving() || form.getDialog() == null || !form.getDialog().isShowing());
    }

    @Test
    public void clientWhoAllowsAccessOpensItsOrganizationInTheClientShell() throws Exception {
        ClientListFragment clients = openClientsTab();
        assertTrue(listShows("Carl Cafe"));
        tapRow(clients.requireView(), "Carl Cafe");
        // Tapping the pending client starts ClientActivity for a result; Robolectric records the
        // intent instead of starting it, so the test builds the activity from that same intent.
        Intent open = shadowOf(shell).getNextStartedActivityForResult().intent;
        assertEquals(ClientActivity.class.getName(), open.getComponent().getClassName());

        ClientActivity clientShell = Robolectric.buildActivity(ClientActivity.class, open).setup().get();
        // The client shell moves the repository's organization to 503, the child organization set
        // up in openClientsTab.
        signedIn.await(() -> signedIn.app.getAccountRepository().getOrganizationId() == 503);
        assertEquals(503, signedIn.app.getAccountRepository().getOrganizationId());
        assertFalse(clientShell.isFinishing());
    }
}
