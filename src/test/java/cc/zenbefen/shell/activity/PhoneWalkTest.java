package cc.zenbefen.shell.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.zenbefen.android.R;
import com.zenbefen.android.model.core.permissions.Permission;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationBarView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

/**
 * A user on a phone of 360 x 740 dp starts the app from the launcher and goes in by touch: the
 * sign-in screen and what it opens, the form, each tab of the shell, the shell's menus, each screen
 * of the navigation menu and what those open, then a device's screen. On each screen every control
 * and text that shows has a size, lies on the screen (or in a list or scroll view that brings it
 * there), a button shows a word or an image, and a tap on a control's middle reaches it. Each
 * screen's picture is saved to target/walk, and the size and place of its views are printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest {

    private final List<String> faults = new ArrayList<>();
    private final Map<Activity, ActivityController<? extends Activity>> opened = new HashMap<>();
    private StandInServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void eachScreenWithinThreeTouchesFitsAPhone() throws Exception {
        server = StandInServer.start();
        server.trustOnThisJvm();
        StandInServer.Account ann = server.addAccount("ann@example.org", "secret");
        ann.role = StandInServer.adminRole();
        // The automations and timeline tabs are shown to those who may view them.
        ann.role.addProperty("permissionGroup3", Permission.AUTOMATION_CREATE.code | Permission.AUTOMATION_EDIT.code
                | Permission.AUTOMATION_VIEW.code | 0x20);
        JsonObject button = StandInServer.widget("BUTTON", 1, 0, 0, 8, 4);
        button.addProperty("label", "Light");
        button.addProperty("color", 0x23C890FF);
        ann.widgets.add(button);
        ann.addDevice("Kitchen lamp");
        ann.addDevice("Garage door");
        ShellSignIn user = new ShellSignIn(server, "ann@example.org", (screen, activity) -> {
            // The sign-in screen shows Create account once the server has said that sign-up is open.
            View signUp = activity.findViewById(R.id.loginSignUp);
            try {
                ShellSignIn.await(() -> signUp == null || signUp.isShown());
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            look(screen, activity.getWindow().getDecorView());
            // Create account on the sign-in screen, Forgot password in the form.
            for (int other : new int[] {R.id.loginSignUp, R.id.signInForgotPassword}) {
                View control = activity.findViewById(other);
                if (control != null) {
                    String name = screen + " > " + activity.getResources().getResourceEntryName(other);
                    Activity opened = open(name, activity, control);
                    if (opened != activity) {
                        finish(opened);
                    }
                }
            }
        });
        MainActivity shell = user.shell;
        View root = shell.getWindow().getDecorView();
        ShellSignIn.await(() -> ShellSignIn.shown(root, "Kitchen lamp") != null);

        NavigationBarView tabs = shown(root, NavigationBarView.class);
        for (int i = 0; i < tabs.getMenu().size(); i++) {
            String tab = "tab " + tabs.getMenu().getItem(i).getTitle();
            open(tab, shell, tabs.findViewById(tabs.getMenu().getItem(i).getItemId()));
            openEach(tab, shell, tab.equals("tab Automations") ? List.of("Create Automation") : List.of());
        }
        tap(tabs.findViewById(tabs.getMenu().getItem(0).getItemId()));
        ShellSignIn.await(() -> ShellSignIn.shown(root, "Kitchen lamp") != null);

        String navigation = shell.getString(R.string.shell_navigation_menu_description);
        tap(ShellSignIn.shown(root, navigation));
        View menu = shell.findViewById(R.id.shell_navigation_menu);
        look("navigation menu", menu);
        List<String> items = new ArrayList<>();
        List<View> rows = new ArrayList<>();
        collect(menu, rows);
        for (View item : rows) {
            if (item instanceof TextView && item.isClickable() && !"Log Out".contentEquals(((TextView) item).getText())) {
                items.add(((TextView) item).getText().toString());
            }
        }
        shell.getOnBackPressedDispatcher().onBackPressed();
        // What each screen of the menu opens in turn: its third touch.
        Map<String, List<String>> inside = Map.of("Profile", List.of("Change password", "Delete account"),
                "Ann's Home", List.of("Members"));
        for (String item : items) {
            tap(ShellSignIn.shown(root, navigation));
            Activity screen = open(item, shell, ShellSignIn.shown(root, item));
            openEach(item, screen, inside.getOrDefault(item, List.of()));
            if (screen == shell) {
                shell.getOnBackPressedDispatcher().onBackPressed();
            } else {
                finish(screen);
            }
        }
        tap(shell.findViewById(R.id.shell_action_menu));
        look("tab menu", shell.findViewById(R.id.shell_tab_menu));
        shell.getOnBackPressedDispatcher().onBackPressed();

        tap(ShellSignIn.shown(root, "Kitchen lamp"));
        ShellSignIn.await(() -> ShellSignIn.shown(root, "Light") != null);
        look("device", root);

        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /**
     * Taps [control] on [from] and looks at what it opens: a screen, a dialog (closed again, null
     * then), or a change of [from] itself.
     */
    private Activity open(String name, Activity from, View control) {
        Dialog before = ShadowDialog.getLatestDialog();
        while (shadowOf(from).getNextStartedActivity() != null) {
            // What was started before this tap is not its screen.
        }
        tap(control);
        settle();
        Intent started = shadowOf(from).getNextStartedActivity();
        // The sign-in form, which Android closes as it starts the shell in a cleared task, stays
        // here, and starts the shell again as the server answers.
        while (started != null && (started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            started = shadowOf(from).getNextStartedActivity();
        }
        if (started != null && started.getComponent() != null) {
            try {
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                        Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
                Activity screen = controller.get();
                opened.put(screen, controller);
                settle();
                look(name, screen.getWindow().getDecorView());
                return screen;
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != before && dialog.isShowing()) {
            look(name, dialog.getWindow().getDecorView());
            dialog.dismiss();
            return null;
        }
        look(name, from.getWindow().getDecorView());
        return from;
    }

    /** Opens each control of [screen] with these words in turn, and goes back from what it opened. */
    private void openEach(String name, Activity screen, List<String> controls) throws InterruptedException {
        for (String next : controls) {
            ShellSignIn.await(() -> ShellSignIn.shown(screen.getWindow().getDecorView(), next) != null);
            View control = ShellSignIn.shown(screen.getWindow().getDecorView(), next);
            if (control == null) {
                faults.add(name + ": no " + next + " shows");
                continue;
            }
            Activity opened = open(name + " > " + next, screen, control);
            if (opened == screen) {
                ((ComponentActivity) screen).getOnBackPressedDispatcher().onBackPressed();
            } else if (opened != null) {
                finish(opened);
            }
        }
    }

    /** Closes a screen that [open] started, as going back from it does. */
    private void finish(Activity screen) {
        screen.finish();
        opened.remove(screen).pause().stop().destroy();
        ShellSignIn.idle();
    }

    /**
     * Notes each control or text of [area] (a screen's window, or a menu over it) that is 0 px, off
     * the screen or out of a tap's reach.
     */
    private void look(String screen, View area) {
        View root = area.getRootView();
        save(screen, root);
        Rect window = new Rect(0, 0, root.getWidth(), root.getHeight());
        List<View> views = new ArrayList<>();
        collect(area, views);
        StringBuilder tree = new StringBuilder();
        for (View view : views) {
            Rect place = new Rect();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            place.set(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
            tree.append(describe(view)).append(' ').append(place.toShortString()).append('\n');
            boolean control = view.isClickable() || view instanceof EditText;
            boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
            if (!control && !text) {
                continue;
            }
            String name = screen + ": " + describe(view);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is " + view.getWidth() + " x " + view.getHeight() + " px");
                continue;
            }
            if (blank(view)) {
                faults.add(name + " has no word or image");
            }
            boolean across = scrolls(view, true);
            boolean down = scrolls(view, false);
            if (!across && (place.left < 0 || place.right > window.right)
                    || !down && (place.top < 0 || place.bottom > window.bottom)) {
                faults.add(name + " at " + place.toShortString() + " is off the screen " + window.toShortString());
                continue;
            }
            Rect visible = new Rect();
            if (control && view.getGlobalVisibleRect(visible)) {
                View reached = touched(root, visible.centerX(), visible.centerY());
                if (!within(reached, view)) {
                    faults.add(name + ": a tap on its middle reaches " + (reached == null ? "nothing" : describe(reached)));
                }
            }
        }
        System.out.println("== " + screen + "\n" + tree);
    }

    /** A finger's tap on the middle of [view], handed to its window as the screen hands it on. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShellSignIn.idle();
    }

    /** Lets the screen load what it asks the server for. */
    private static void settle() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            ShellSignIn.idle();
            SystemClock.sleep(20);
        }
    }

    private static void save(String screen, View root) {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/walk/" + screen.replaceAll("\\W+", "_") + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String describe(View view) {
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException generated) {
                id = "#" + view.getId();
            }
        }
        String text = view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "";
        return view.getClass().getSimpleName() + id + text;
    }

    private static void collect(View view, List<View> out) {
        if (!view.isShown()) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Whether [view] is a button that shows neither a word nor an image. */
    private static boolean blank(View view) {
        if (view instanceof ImageButton) {
            return ((ImageButton) view).getDrawable() == null;
        }
        if (!(view instanceof Button) || view instanceof CompoundButton || ((Button) view).getText().length() > 0
                || view instanceof MaterialButton && ((MaterialButton) view).getIcon() != null) {
            return false;
        }
        for (Drawable image : ((Button) view).getCompoundDrawablesRelative()) {
            if (image != null) {
                return false;
            }
        }
        return true;
    }

    /** Whether a parent of [view] scrolls it into sight, across or down. */
    private static boolean scrolls(View view, boolean across) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            View parent = (View) p;
            if (across ? parent instanceof HorizontalScrollView || parent instanceof ViewPager
                    || parent instanceof RecyclerView && ((RecyclerView) parent).getLayoutManager() != null
                    && ((RecyclerView) parent).getLayoutManager().canScrollHorizontally()
                    : parent instanceof ScrollView || parent instanceof NestedScrollView || parent instanceof AbsListView
                    || parent instanceof RecyclerView && ((RecyclerView) parent).getLayoutManager() != null
                    && ((RecyclerView) parent).getLayoutManager().canScrollVertically()) {
                return true;
            }
        }
        return false;
    }

    /** The view that a tap at (x, y) of the window goes to, as ViewGroup hands touches on: the topmost child first. */
    private static View touched(View view, int x, int y) {
        Rect place = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(place) || !place.contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                children.add(0, ((ViewGroup) view).getChildAt(i));
            }
            children.sort(Comparator.comparing(View::getZ).reversed());
            for (View child : children) {
                View reached = touched(child, x, y);
                if (reached != null) {
                    return reached;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() || view instanceof EditText ? view : null;
    }

    private static boolean within(View view, View control) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == control) {
                return true;
            }
        }
        return false;
    }

    private static <T> T shown(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = shown(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
