/*
 * Checks that picking another organization in OrganizationActivity sets the activity result to
 * RESULT_OK, with the new organization's id in the "id" extra. The account gets the admin role and
 * a child organization with id 900. A listener for response code 170 records the simple class
 * names of responses so that a failed assertion can show them. Control goes through the profile
 * list's switch row and then the switch list's row 900, with SignedInApp.await polling between the
 * steps.
 */
package cc.zenbefen.organization.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.list.ZenbefenListAdapter;
import cc.zenbefen.provisioning.activity.SignedInApp;
import com.zenbefen.android.R;
import standin.server.StandInServer;

/**
 * Switching the organization from the organization screen: the screen hands the new
 * organization's id back to its caller (its 170 listener).
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationSwitchResultTest {

    private SignedInApp signedIn;

    /**
     * signedIn stays null if a test fails before creating it, hence the check.
     */
    @After
    public void stop() {
        if (signedIn != null) {
            signedIn.stop();
        }
    }

    /**
     * Measures and lays out the list at 1080x1920 so its rows are bound, then clicks the row whose
     * id ZenbefenListAdapter.indexOf finds. Unlike the other test's helper, it does not idle the
     * looper after the click.
     */
    private static void clickRow(Activity activity, int listId, int rowId) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        int position = ((ZenbefenListAdapter) list.getAdapter()).indexOf(rowId);
        assertTrue("row " + rowId, position >= 0);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Returns false while the list view or its adapter is still missing, so await can poll before
     * the fragment exists instead of failing on null.
     */
    private static boolean hasRow(Activity activity, int listId, int rowId) {
        RecyclerView list = activity.findViewById(listId);
        return list != null && list.getAdapter() != null && ((ZenbefenListAdapter) list.getAdapter()).indexOf(rowId) >= 0;
    }

    @Test
    public void switchedOrganizationIsHandedBackToTheCaller() throws Exception {
        signedIn = new SignedInApp("ann@example.org", account -> {
            account.role = StandInServer.adminRole();
            JsonObject branch = new JsonObject();
            branch.addProperty("id", 900);
            branch.addProperty("name", "Branch office");
            account.childOrganizations.add(branch);
        });
        OrganizationActivity activity = Robolectric.buildActivity(OrganizationActivity.class,
                new Intent(signedIn.app, OrganizationActivity.class)).setup().get();
        List<String> seen = new ArrayList<>();
        // The listener is a Kotlin function type, so the Java lambda must return
        // kotlin.Unit.INSTANCE.
        activity.addResponseListener((short) 170, response -> {
            seen.add(response.getClass().getSimpleName());
            return kotlin.Unit.INSTANCE;
        });
        signedIn.await(() -> hasRow(activity, R.id.org_profile_list, organization.OrganizationListFragment.ROW_SWITCH));
        clickRow(activity, R.id.org_profile_list, organization.OrganizationListFragment.ROW_SWITCH);
        signedIn.await(() -> hasRow(activity, R.id.org_switch_list, 900));
        clickRow(activity, R.id.org_switch_list, 900);
        // Both conditions are awaited: the repository switching to 900 and the screen setting its
        // result intent.
        signedIn.await(() -> signedIn.app.getAccountRepository().getOrganization().getId() == 900
                && shadowOf(activity).getResultIntent() != null);

        assertEquals(900, signedIn.app.getAccountRepository().getOrganization().getId());
        Intent result = shadowOf(activity).getResultIntent();
        // The failure message lists the 170 responses seen, to show what arrived when no result
        // was set.
        assertNotNull("170 responses seen by the screen: " + seen, result);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The -1 default makes a missing "id" extra fail the comparison instead of passing by
        // chance.
        assertEquals(900, result.getIntExtra("id", -1));
    }
}
