package app.automation.list2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationBarView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenbefen.android.R;
import com.zenbefen.android.model.core.permissions.Permission;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.di.AutomationSignIn;
import app.di.AutomationTabHost;
import cc.zenbefen.shell.activity.MainActivity;
import cc.zenbefen.theme.material.ZenbefenSwitch;
import standin.server.StandInServer;

/**
 * The automations tab against the stand-in server: the organization's automations show as rows,
 * a rule with its switch and a scene with its run button; with the right to run automations the
 * rule's switch turns it off on the server and the scene's button runs it there; the tab's menu
 * sorts the rows by date.
 */
@RunWith(RobolectricTestRunner.class)
public class AutomationListFragment2Test {

    private AutomationSignIn signIn;
    private AutomationTabHost host;

    @After
    public void stop() {
        if (signIn != null) signIn.server.stop();
    }

    private static JsonObject automation(String name, String type) {
        return JsonParser.parseString("{\"name\":\"" + name + "\",\"isActive\":true,"
                + "\"automationRule\":{\"type\":\"" + type + "\",\"actions\":[]}}").getAsJsonObject();
    }

    private static View rowWith(RecyclerView list, int viewId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = list.getChildAt(i).findViewById(viewId);
            if (found != null) return found;
        }
        return null;
    }

    private RecyclerView openTab(int expectedRows) throws InterruptedException {
        AutomationTabHost.next = new AutomationListFragment2();
        host = Robolectric.buildActivity(AutomationTabHost.class).setup().get();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        signIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == expectedRows);
        assertEquals(expectedRows, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void serverAutomationsShowAsRows() throws InterruptedException {
        signIn = new AutomationSignIn("tab@example.com");
        signIn.account.addAutomation(automation("Lights off", "TIME"));
        signIn.account.addAutomation(automation("Movie", "SCENE"));

        RecyclerView list = openTab(2);

        // the rule gets its switch row, the scene its card with the run button
        assertNotNull(rowWith(list, R.id.automationSwitch));
        assertNotNull(rowWith(list, R.id.button));
    }

    /**
     * The tab's menu (the client shell's menu panel, MenuShellFragment, shows it over the tab):
     * oldest first orders the rows by creation (the list starts newest first), whatever their names.
     */
    @Test
    public void sortByDateOrdersTheRowsOldestFirst() throws InterruptedException {
        signIn = new AutomationSignIn("sort@example.com");
        int cellar = signIn.account.addAutomation(automation("Cellar", "TIME"));
        signIn.account.addAutomation(automation("Attic", "TIME"));
        int bath = signIn.account.addAutomation(automation("Bath", "TIME"));
        RecyclerView list = openTab(3);

        AutomationListFragment menu = new AutomationListFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, menu).commitNow();
        menu.requireView().findViewById(R.id.option_one).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(cellar, list.getAdapter().getItemId(0));
        assertEquals(bath, list.getAdapter().getItemId(2));
    }

    @Test
    public void executeRoleSwitchesOffAndRuns() throws InterruptedException {
        // the list takes taps only when the signed-in role may run automations
        JsonObject role = StandInServer.adminRole();
        role.addProperty("permissionGroup3", Permission.AUTOMATION_VIEW.code
                | Permission.AUTOMATION_EDIT.code | Permission.AUTOMATION_EXECUTE.code);
        signIn = new AutomationSignIn("tab@example.com", role);
        JsonObject rule = automation("Lights off", "TIME");
        signIn.account.addAutomation(rule);
        int scene = signIn.account.addAutomation(automation("Movie", "SCENE"));

        RecyclerView list = openTab(2);

        ((ZenbefenSwitch) rowWith(list, R.id.automationSwitch)).toggle();
        signIn.await(() -> !rule.get("isActive").getAsBoolean());
        assertFalse(rule.get("isActive").getAsBoolean());

        rowWith(list, R.id.button).performClick();
        signIn.await(() -> signIn.account.automationRuns.containsKey(scene));
        assertEquals(Integer.valueOf(1), signIn.account.automationRuns.get(scene));
    }

    /** The shown tab bar of the shell (it holds a navigation rail and a bottom bar), or null. */
    private static NavigationBarView tabBar(View view) {
        if (view instanceof NavigationBarView && view.isShown()) return (NavigationBarView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NavigationBarView found = tabBar(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static AutomationListFragment2 automationTab(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof AutomationListFragment2) return (AutomationListFragment2) fragment;
            AutomationListFragment2 found = automationTab(fragment.getChildFragmentManager());
            if (found != null) return found;
        }
        return null;
    }

    /**
     * A user who may view automations, with a device, gets the automations tab in the shell started
     * from the launcher (the organization says it may build automations), and the tab lists them.
     */
    @Test
    public void shellShowsTheAutomationsTab() throws InterruptedException {
        JsonObject role = StandInServer.adminRole();
        role.addProperty("permissionGroup3", Permission.AUTOMATION_VIEW.code);
        signIn = new AutomationSignIn("shell@example.com", role, account -> {
            account.addDevice("Lamp");
            account.addAutomation(automation("Lights off", "TIME"));
        });
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        View root = shell.getWindow().getDecorView();
        signIn.await(() -> tabBar(root) != null && tabBar(root).getMenu().findItem(id.ViewIds.automations) != null);
        NavigationBarView tabs = tabBar(root);
        assertNotNull(tabs.getMenu().findItem(id.ViewIds.automations));

        tabs.setSelectedItemId(id.ViewIds.automations);
        signIn.await(() -> automationTab(shell.getSupportFragmentManager()) != null
                && automationTab(shell.getSupportFragmentManager()).getView() != null);
        RecyclerView list = automationTab(shell.getSupportFragmentManager()).requireView().findViewById(R.id.recyclerView);
        signIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
