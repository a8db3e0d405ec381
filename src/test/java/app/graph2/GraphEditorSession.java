package app.graph2;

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

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenbefen.android.model.additional.GridMode;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.widget.Widget;

import org.robolectric.Robolectric;

import cc.zenbefen.constructor.activity.WelteRaActivity;
import cc.zenbefen.constructor.activity.WidgetListActivity;
import cc.zenbefen.constructor.viewmodel.WidgetConstructorViewModel;
import cc.zenbefen.provisioning.activity.SignedInApp;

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
        signedIn = new SignedInApp(email, account -> account.addDevice("Meter"));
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
        while (!(view instanceof Checkable)) {
            view = (View) view.getParent();
        }
        return (Checkable) view;
    }

    /** Opens the dashboard editor and shows the tab with the widget in the editor's view model. */
    public <T extends Fragment> T open(Widget widget, T tab) throws Exception {
        WelteRaActivity constructor = Robolectric.buildActivity(WelteRaActivity.class,
                WelteRaActivity.Companion.createIntent(signedIn.app, true)).setup().get();
        View root = constructor.getWindow().getDecorView();
        signedIn.await(() -> findText(root, "Device") != null);
        findText(root, "Device").performClick();
        Intent editorIntent = shadowOf(constructor).getNextStartedActivity();
        editor = Robolectric.buildActivity(WidgetListActivity.class, editorIntent).setup().get();
        idle();
        model = new ViewModelProvider(editor).get(WidgetConstructorViewModel.class);
        widget.setWidth(8);
        widget.setHeight(4);
        model.setWidgetContext(widget, DashBoardType.TILE, GridMode.COLUMNS_24, 0, 1L, -1, null);
        editor.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "settings").commitNow();
        idle();
        return tab;
    }

    /** The widget as the server keeps it on the template's dashboard, or null. */
    public JsonObject savedWidget(int id) {
        for (JsonElement element : signedIn.account.widgets) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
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
