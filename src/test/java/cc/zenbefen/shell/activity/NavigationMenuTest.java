package cc.zenbefen.shell.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cc.zenbefen.about.activity.AboutActivity;
import cc.zenbefen.core.activity.WebViewActivity;
import cc.zenbefen.organization.activity.OrganizationActivity;
import cc.zenbefen.profile.activity.ProfileActivity;
import cc.zenbefen.settings.activity.SettingsActivity;
import login.LoginFragment;
import standin.server.StandInServer;

/**
 * The launcher shell's navigation menu, opened by the shell toolbar's navigation icon after
 * signing in through the form: each item opens its screen, and Log out signs the user out and
 * starts the launcher again at its sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationMenuTest {

    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static boolean menuShown(ShellSignIn user) {
        return user.shell.findViewById(R.id.shell_navigation_menu).isShown();
    }

    private static void openMenu(ShellSignIn user) {
        ShellSignIn.shown(user.shell.findViewById(R.id.shell_toolbar), "Menu").performClick();
        user.idle();
    }

    /** Taps the menu row titled [title] as a finger would (the menu listens to the list's touches). */
    private static void tap(ShellSignIn user, String title) {
        RecyclerView items = user.shell.findViewById(R.id.shell_navigation_menu).findViewById(R.id.nestedRecyclerView);
        View row = ShellSignIn.shown(items, title);
        assertNotNull(title, row);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        items.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        items.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        user.idle();
    }

    private static String opened(ShellSignIn user) {
        Intent next = shadowOf(user.shell).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachItemOpensItsScreenAndLogOutReturnsToSignIn() throws Exception {
        server = StandInServer.start();
        server.trustOnThisJvm();
        StandInServer.Account account = server.addAccount("ann@example.org", "secret");
        account.role = StandInServer.adminRole();
        account.addDevice("Lamp");
        ShellSignIn user = new ShellSignIn(server, account.email);

        String[][] screens = {
                {"Profile", ProfileActivity.class.getName()},
                // the organization's entry shows the organization's name
                {user.app.getAccountRepository().getOrganization().getName(), OrganizationActivity.class.getName()},
                {"Settings", SettingsActivity.class.getName()},
                {"Help", WebViewActivity.class.getName()},
                {"About", AboutActivity.class.getName()},
        };
        for (String[] screen : screens) {
            openMenu(user);
            assertTrue(screen[0], menuShown(user));
            tap(user, screen[0]);
            assertEquals(screen[0], screen[1], opened(user));
            assertFalse(screen[0], menuShown(user));
        }

        openMenu(user);
        ShellSignIn.shown(user.shell.findViewById(R.id.shell_navigation_menu), "Privacy policy").performClick();
        user.idle();
        assertEquals(WebViewActivity.class.getName(), opened(user));

        openMenu(user);
        tap(user, "Log out");
        user.await(() -> user.app.getCurrentUser().isNotLogged());
        assertTrue(user.app.getCurrentUser().isNotLogged());
        Intent relaunch = shadowOf(user.shell).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        MainActivity next = user.launch(relaunch);
        user.await(() -> ShellSignIn.main(next) instanceof LoginFragment);
        assertTrue(String.valueOf(ShellSignIn.main(next)), ShellSignIn.main(next) instanceof LoginFragment);
    }
}
