/*
 * Signs a test app in against a StandInServer account that has one device named Lamp, plus
 * whatever the caller adds, then opens a template's dashboard editor from the device tiles
 * constructor. await and find are static so the other constructor tests use them too. await pumps
 * the main looper in 20 ms steps for up to 15 seconds. find searches a view tree depth first for a
 * TextView whose text equals the given string.
 */
package cc.zenbefen.constructor.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.App;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import cc.zenbefen.provisioning.activity.SignedInApp;
import standin.server.StandInServer;

/**
 * The constructor's tests sign in to the stand-in server as the app does and wait for the
 * device tiles (the "Device" template, id 1).
 */
final class ConstructorSession {

    final StandInServer server;
    final StandInServer.Account account;
    final App app;

    /**
     * setUp runs inside the account callback after the device is added. The constructor returns
     * once the account repository has an organization or once the 15 second wait runs out.
     */
    ConstructorSession(java.util.function.Consumer<StandInServer.Account> setUp) throws Exception {
        SignedInApp signedIn = new SignedInApp("ann@example.org", account -> {
            account.addDevice("Lamp");
            setUp.accept(account);
        });
        server = signedIn.server;
        account = signedIn.account;
        app = signedIn.app;
        await(() -> app.getAccountRepository().getOrganization() != null);
    }

    /**
     * The dashboard editor of a template, as the device tiles constructor (WelteRaActivity, in
     * edit mode) opens it from its list of templates.
     */
    WidgetListActivity openEditor(String templateName) throws Exception {
        WelteRaActivity constructor = Robolectric.buildActivity(WelteRaActivity.class,
                WelteRaActivity.Companion.createIntent(app, true)).setup().get();
        View root = constructor.getWindow().getDecorView();
        // The template list loads asynchronously. Clicking before the row exists would throw a
        // NullPointerException on find's null.
        await(() -> find(root, templateName) != null);
        find(root, templateName).performClick();
        // Robolectric only records started activities, so the editor is built by hand from the
        // intent that the click recorded.
        Intent editorIntent = shadowOf(constructor).getNextStartedActivity();
        WidgetListActivity editor = Robolectric.buildActivity(WidgetListActivity.class, editorIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 15 seconds without failing; callers assert their condition afterwards.
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Advancing the looper clock runs delayed main-thread work, and the sleep gives other
            // threads real time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // A final idle runs whatever the last step posted, including when the condition held from
        // the start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View view, String text) {
        // contentEquals compares against any CharSequence, so styled or spanned text matches too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
