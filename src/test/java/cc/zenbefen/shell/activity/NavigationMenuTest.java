/*
 * Each test signs in to a StandInServer holding one account with a lamp, then opens the shell's
 * navigation menu from the toolbar. A screen the menu starts is normally read only as the class
 * name of the next recorded intent. Two tests build the screen itself: the Help page, to read its
 * title, and the profile, to delete the account and hand its result back to the shell. Both
 * sign-out paths end in assertSignedOutToSignIn, which relaunches MainActivity from its recorded
 * intent and waits for LoginFragment.
 */
package cc.zenbefen.shell.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

    /**
     * Started by signIn and stopped after each test.
     */
    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Ann, with a device, signed in through the form. */
    private ShellSignIn signIn() throws InterruptedException {
        server = StandInServer.start();
        server.trustOnThisJvm();
        StandInServer.Account account = server.addAccount("ann@example.org", "secret");
        account.role = StandInServer.adminRole();
        account.addDevice("Lamp");
        return new ShellSignIn(server, account.email);
    }

    private static boolean menuShown(ShellSignIn user) {
        // isShown is true only when the menu and all its ancestors are visible, so a closed menu
        // reads false.
        return user.shell.findViewById(R.id.shell_navigation_menu).isShown();
    }

    private static void openMenu(ShellSignIn user) {
        // The toolbar's control is found by the text Menu and clicked, then the looper is idled so
        // the menu opens.
        ShellSignIn.shown(user.shell.findViewById(R.id.shell_toolbar), "Menu").performClick();
        user.idle();
    }

    /** Taps the menu row titled [title] as a finger would (the menu listens to the list's touches). */
    private static void tap(ShellSignIn user, String title) {
        RecyclerView items = user.shell.findViewById(R.id.shell_navigation_menu).findViewById(R.id.nestedRecyclerView);
        View row = ShellSignIn.shown(items, title);
        assertNotNull(title, row);
        // getLeft and getTop are relative to the view's parent, and the events go to the list, so
        // the point is taken in the list's coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP 50 ms apart at the same point count as a tap rather than a long press.
        items.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        items.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        user.idle();
    }

    private static String opened(ShellSignIn user) {
        // getNextStartedActivity removes the intent it returns, so each call sees only the
        // activities started since the last call.
        Intent next = shadowOf(user.shell).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachItemOpensItsScreenAndLogOutReturnsToSignIn() throws Exception {
        ShellSignIn user = signIn();

        // Each pair is a menu title and the class name that tapping it must start.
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
            // The started screen's class must match, and the menu must close after the tap.
            assertEquals(screen[0], screen[1], opened(user));
            assertFalse(screen[0], menuShown(user));
        }

        openMenu(user);
        // Privacy policy is clicked directly rather than through tap.
        ShellSignIn.shown(user.shell.findViewById(R.id.shell_navigation_menu), "Privacy policy").performClick();
        user.idle();
        assertEquals(WebViewActivity.class.getName(), opened(user));

        openMenu(user);
        tap(user, "Log out");
        assertSignedOutToSignIn(user);
    }

    /** Help opens its page under the menu's own title for it. */
    @Test
    public void helpOpensItsPageTitled() throws Exception {
        ShellSignIn user = signIn();
        openMenu(user);
        tap(user, "Help");
        // Builds the page from the recorded intent so its title can be checked.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(user.shell).getNextStartedActivity()).setup().get();
        user.idle();

        assertNotNull(ShellSignIn.shown(page.getWindow().getDecorView(), "Help"));
    }

    /** The account deleted in the profile (opened from the menu): the shell signs the user out. */
    @Test
    public void deletingTheAccountInTheProfileSignsOut() throws Exception {
        ShellSignIn user = signIn();
        openMenu(user);
        tap(user, "Profile");
        Intent open = shadowOf(user.shell).getNextStartedActivity();

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, open).setup().get();
        user.idle();
        profile.findViewById(R.id.profileDeleteAccount).performClick();
        user.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        user.await(profile::isFinishing);
        // Handing the profile's result to the shell is what triggers the sign-out.
        shadowOf(user.shell).receiveResult(open, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());

        assertSignedOutToSignIn(user);
    }

    /** The user is signed out, and the launcher starts again at its sign-in screen. */
    private static void assertSignedOutToSignIn(ShellSignIn user) throws InterruptedException {
        // Sign-out is asynchronous, so the test waits for it before reading the relaunch intent.
        user.await(() -> user.app.getCurrentUser().isNotLogged());
        assertTrue(user.app.getCurrentUser().isNotLogged());
        Intent relaunch = shadowOf(user.shell).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        // ShellSignIn.launch builds the relaunched MainActivity, whose main fragment is then
        // polled.
        MainActivity next = user.launch(relaunch);
        user.await(() -> ShellSignIn.main(next) instanceof LoginFragment);
        assertTrue(String.valueOf(ShellSignIn.main(next)), ShellSignIn.main(next) instanceof LoginFragment);
    }
}
