package app.widget.settings;

import static org.junit.Assert.assertEquals;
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
import com.zenbefen.android.model.core.widget.interfaces.TimeInput;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.widget.base.TimeFormatSettings;
import cc.zenbefen.constructor.activity.WelteRaActivity;
import cc.zenbefen.constructor.activity.WidgetListActivity;
import cc.zenbefen.constructor.viewmodel.WidgetConstructorViewModel;
import cc.zenbefen.provisioning.activity.SignedInApp;

/**
 * A widget's settings, changed in the widget editor's settings lists and saved: the editor's view
 * model (WidgetConstructorViewModel) holds the dashboard editor's widget, a row of the list changes
 * it, and commitWidget (the widget editor's Back) sends it to the server (EditWidgetAction), which
 * keeps it on the template's dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WidgetSettingsSaveTest {

    private SignedInApp signedIn;

    @Before
    public void signIn() throws Exception {
        signedIn = new SignedInApp("widgets@example.org", account -> account.addDevice("Lamp"));
    }

    @After
    public void stop() {
        signedIn.stop();
    }

    private static TextView findText(View view, String text) {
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

    /** The row (a switch row) whose title is the text. */
    private static View row(View root, String title) {
        View view = findText(root, title);
        assertNotNull(title, view);
        while (!(view instanceof Checkable)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private JsonObject savedWidget(int id) {
        for (JsonElement element : signedIn.account.widgets) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The dashboard editor of the device template, reached as the app reaches it. */
    private WidgetListActivity openEditor() throws Exception {
        WelteRaActivity constructor = Robolectric.buildActivity(WelteRaActivity.class,
                WelteRaActivity.Companion.createIntent(signedIn.app, true)).setup().get();
        View root = constructor.getWindow().getDecorView();
        signedIn.await(() -> findText(root, "Device") != null);
        findText(root, "Device").performClick();
        Intent editorIntent = shadowOf(constructor).getNextStartedActivity();
        WidgetListActivity editor = Robolectric.buildActivity(WidgetListActivity.class, editorIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /** The editor's view model with a widget of the device template, and the settings list showing it. */
    private WidgetConstructorViewModel edit(WidgetListActivity editor, Widget widget, Fragment settings) {
        WidgetConstructorViewModel model = new ViewModelProvider(editor).get(WidgetConstructorViewModel.class);
        widget.setWidth(4);
        widget.setHeight(1);
        model.setWidgetContext(widget, DashBoardType.TILE, GridMode.COLUMNS_24, 0, 1L, -1, null);
        editor.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings, "settings").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return model;
    }

    /** A data-stream tab (stream row, options): the time input's "Timezone" option is saved. */
    @Test
    public void dataStreamTabChangeIsSaved() throws Exception {
        WidgetListActivity editor = openEditor();
        TimeFormatSettings settings = new TimeFormatSettings();
        TimeInput timeInput = new TimeInput();
        timeInput.setId(8);
        WidgetConstructorViewModel model = edit(editor, timeInput, settings);

        ((Checkable) row(settings.requireView(), "Timezone")).toggle();
        shadowOf(Looper.getMainLooper()).idle();
        model.commitWidget();

        signedIn.await(() -> savedWidget(8) != null && savedWidget(8).has("isTimezoneAllowed"));
        assertEquals(true, savedWidget(8).get("isTimezoneAllowed").getAsBoolean());
    }
}
