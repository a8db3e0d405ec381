package app.graph2;

import static cc.zenbefen.ui.ViewSearch.ancestor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenbefen.android.model.additional.GridMode;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.widget.Widget;

import org.robolectric.Robolectric;

import java.util.function.Consumer;

import cc.zenbefen.constructor.activity.WelteRaActivity;
import cc.zenbefen.constructor.activity.WidgetListActivity;
import cc.zenbefen.constructor.viewmodel.WidgetConstructorViewModel;
import cc.zenbefen.provisioning.activity.SignedInApp;
import standin.server.StandInServer;

/**
 * The dashboard editor of the device template, reached from the device tiles constructor as the
 * app reaches it, with one widget of the template in the editor's view model and one of its
 * settings tabs showing it (as the widget editor shows the tabs WidgetFragmentFactory makes).
 */
public final class GraphEditorSession {

    public final SignedInApp signedIn;
    public WidgetListActivity editor;
    public WidgetConstructorViewModel model;

    public GraphEditorSession(String email) throws Exception {
        this(email, account -> { });
    }

    /** As above, with the account set up further (the template's data streams, ...) before it signs in. */
    public GraphEditorSession(String email, Consumer<StandInServer.Account> setUp) throws Exception {
        signedIn = new SignedInApp(email, account -> {
            account.addDevice("Meter");
            setUp.accept(account);
        });
    }

    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The checkable row whose title is the text. */
    public static Checkable row(View root, String title) {
        View view = findText(root, title);
        assertNotNull(title, view);
        return ancestor(view, Checkable.class);
    }

    /** Clicks the view whose text is the text, as the user does. */
    public static void click(View root, String text) {
        TextView view = findText(root, text);
        assertNotNull(text, view);
        view.performClick();
        idle();
    }

    /** Lays out the tab's list, so that all its rows exist. */
    public static RecyclerView layOut(Fragment tab) {
        RecyclerView list = (RecyclerView) tab.requireView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** Opens the dashboard editor and shows the tab with the widget in the editor's view model. */
    public <T extends Fragment> T open(Widget widget, T tab) throws Exception {
        return open(widget, 8, 4, 0, tab);
    }

    /** As above, with the widget's size and the product (0: none) whose streams the editor knows. */
    public <T extends Fragment> T open(Widget widget, int width, int height, int product, T tab) throws Exception {
        edit(widget, width, height, product);
        return show(tab);
    }

    /** Opens the dashboard editor with the widget in its view model. */
    public WidgetConstructorViewModel edit(Widget widget, int width, int height, int product) throws Exception {
        WelteRaActivity constructor = Robolectric.buildActivity(WelteRaActivity.class,
                WelteRaActivity.Companion.createIntent(signedIn.app, true)).setup().get();
        View root = constructor.getWindow().getDecorView();
        signedIn.await(() -> findText(root, "Device") != null);
        findText(root, "Device").performClick();
        Intent editorIntent = shadowOf(constructor).getNextStartedActivity();
        editor = Robolectric.buildActivity(WidgetListActivity.class, editorIntent).setup().get();
        idle();
        model = new ViewModelProvider(editor).get(WidgetConstructorViewModel.class);
        widget.setWidth(width);
        widget.setHeight(height);
        model.setWidgetContext(widget, DashBoardType.TILE, GridMode.COLUMNS_24, product, 1L, -1, null);
        return model;
    }

    /** Shows the settings tab on the editor's widget. */
    public <T extends Fragment> T show(T tab) {
        editor.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "settings").commitNow();
        idle();
        return tab;
    }

    /** The widget as the server keeps it on the template's dashboard, or null. */
    public JsonObject savedWidget(int id) {
        return signedIn.account.widget(id);
    }

    /** The editor's Back on the widget's settings: the widget goes to the server when it changed. */
    public JsonObject save(int id, String field) throws Exception {
        model.commitWidget();
        signedIn.await(() -> savedWidget(id) != null && savedWidget(id).has(field));
        return savedWidget(id);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void stop() {
        signedIn.stop();
    }
}
