/*
 * Signs in through SignedInApp with an account set up as an admin of a personal organization with
 * partner sign-up. It then opens OrganizationActivity, selects the contractor tab by its label,
 * and drives the invite and info panels, which it finds by fragment tag. Each step waits with
 * signedIn.await for the server round trip before checking views or the account's stored
 * contractor JSON. After each test, stop releases the signed-in app, but only if one was created.
 */
package contractorui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.zenbefen.organization.activity.OrganizationActivity;
import cc.zenbefen.provisioning.activity.SignedInApp;
import com.zenbefen.android.R;
import standin.server.StandInServer;

/**
 * The organization screen's contractor tab (app.di.ContractorFactory's panels) of a personal
 * organization whose sign-up offers partners: invite a contractor, then change what it may do.
 */
@RunWith(RobolectricTestRunner.class)
public class ContractorPanelsTest {

    /**
     * Holds the session for cleanup; it stays null if the test fails before creating it.
     */
    private SignedInApp signedIn;

    @After
    public void stop() {
        if (signedIn != null) {
            signedIn.stop();
        }
    }

    private OrganizationActivity openContractorTab() throws Exception {
        // The lambda sets the account before sign-in: an admin role, partner sign-up turned on and
        // a PERSONAL organization type.
        signedIn = new SignedInApp("olga@example.org", account -> {
            account.role = StandInServer.adminRole();
            account.partnerSignUp = true;
            account.orgType = "PERSONAL";
        });
        OrganizationActivity activity = Robolectric.buildActivity(OrganizationActivity.class,
                new Intent(signedIn.app, OrganizationActivity.class)).setup().get();
        // Tabs appear only after the data arrives, so the search waits until there is at least
        // one.
        signedIn.await(() -> ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabCount() > 0);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        String contractors = activity.getString(R.string.org_tab_contractors);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Tabs are matched by their shown text against the app's string resource, not by
            // position.
            if (contractors.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        // The tab is ready once the status text shows the no-contractor string.
        signedIn.await(() -> status(activity) != null
                && activity.getString(R.string.contractor_none).contentEquals(status(activity).getText()));
        return activity;
    }

    private static TextView status(OrganizationActivity activity) {
        return activity.findViewById(R.id.contractor_status);
    }

    private static Fragment panel(OrganizationActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void invitedContractorIsShownThenUpdated() throws Exception {
        OrganizationActivity activity = openContractorTab();
        assertEquals(activity.getString(R.string.contractor_none), String.valueOf(status(activity).getText()));

        activity.findViewById(R.id.contractor_action).performClick();
        // Waits until the panel tagged ContractorInvite exists and has its view, because
        // requireView would throw before then.
        signedIn.await(() -> panel(activity, "ContractorInvite") != null && panel(activity, "ContractorInvite").getView() != null);
        Fragment invite = panel(activity, "ContractorInvite");
        assertTrue(String.valueOf(invite), invite instanceof ContractorSummaryFragment);
        ((EditText) invite.requireView().findViewById(R.id.contractor_email)).setText("fix@example.org");
        invite.requireView().findViewById(R.id.contractor_send).performClick();
        // Both conditions must hold: the account's contractor is saved and the status shows the
        // new email, which means the screen has been refreshed.
        signedIn.await(() -> signedIn.account.contractor != null
                && String.valueOf(status(activity).getText()).contains("fix@example.org"));
        assertEquals("fix@example.org", signedIn.account.contractor.get("email").getAsString());
        assertTrue(String.valueOf(status(activity).getText()).contains("fix@example.org"));

        // Once a contractor exists, the same action button opens the ContractorInfo panel instead
        // of the invite.
        activity.findViewById(R.id.contractor_action).performClick();
        signedIn.await(() -> panel(activity, "ContractorInfo") != null && panel(activity, "ContractorInfo").getView() != null);
        Fragment info = panel(activity, "ContractorInfo");
        assertTrue(String.valueOf(info), info instanceof ContractorFragment);
        ((CheckBox) info.requireView().findViewById(R.id.contractor_allow_control)).setChecked(true);
        info.requireView().findViewById(R.id.contractor_send).performClick();
        // Waits until the saved contractor reports allowDeviceControl as true after the checked
        // box was sent.
        signedIn.await(() -> signedIn.account.contractor.get("allowDeviceControl").getAsBoolean());
        assertTrue(signedIn.account.contractor.get("allowDeviceControl").getAsBoolean());
    }
}
