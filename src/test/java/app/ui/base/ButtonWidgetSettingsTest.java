package app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.R;
import com.zenbefen.android.model.additional.GridMode;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.widget.controllers.ButtonType;
import com.zenbefen.android.model.core.widget.controllers.StyledButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.widget.base2.StyledButtonHandler;
import cc.zenbefen.constructor.activity.PageSelectActivity;
import cc.zenbefen.constructor.activity.WelteRaActivity;
import cc.zenbefen.constructor.activity.WidgetListActivity;
import cc.zenbefen.constructor.viewmodel.WidgetConstructorViewModel;
import cc.zenbefen.provisioning.activity.SignedInApp;

/**
 * A button's design tab (ButtonWidgetSettings, here the styled button's StyledButtonHandler) in the
 * dashboard editor of the device template: a page button's page row opens the page picker
 * (PageSelectActivity); a push button's page rows are off.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ButtonWidgetSettingsTest {

    private SignedInApp signedIn;

    @Before
    public void signIn() throws Exception {
        signedIn = new SignedInApp("buttons@example.org", account -> account.addDevice("Lamp"));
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

    /** The design tab of a styled button of the given type, shown in the template's dashboard editor. */
    private StyledButtonHandler openDesignTab(ButtonType type, WidgetListActivity[] editorOut) throws Exception {
        WelteRaActivity constructor = Robolectric.buildActivity(WelteRaActivity.class,
                WelteRaActivity.Companion.createIntent(signedIn.app, true)).setup().get();
        View root = constructor.getWindow().getDecorView();
        signedIn.await(() -> findText(root, "Device") != null);
        findText(root, "Device").performClick();
        Intent editorIntent = shadowOf(constructor).getNextStartedActivity();
        WidgetListActivity editor = Robolectric.buildActivity(WidgetListActivity.class, editorIntent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        editorOut[0] = editor;

        StyledButton button = new StyledButton();
        button.setId(9);
        button.setWidth(4);
        button.setHeight(2);
        button.setButtonType(type);
        WidgetConstructorViewModel model = new ViewModelProvider(editor).get(WidgetConstructorViewModel.class);
        model.setWidgetContext(button, DashBoardType.TILE, GridMode.COLUMNS_24, 0, 1L, -1, null);
        StyledButtonHandler design = new StyledButtonHandler();
        editor.getSupportFragmentManager().beginTransaction().add(android.R.id.content, design, "design").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return design;
    }

    /** The row (the clickable view) whose caption is the text. */
    private static View row(View root, String caption) {
        View view = findText(root, caption);
        assertNotNull(caption, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void pageRowOpensThePagePicker() throws Exception {
        WidgetListActivity[] editor = new WidgetListActivity[1];
        StyledButtonHandler design = openDesignTab(ButtonType.PAGE, editor);

        View pageRow = row(design.requireView(), editor[0].getString(R.string.widgets7_page_select_title));
        assertTrue(pageRow.isEnabled());
        pageRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent picker = shadowOf(editor[0]).getNextStartedActivity();
        assertNotNull(picker);
        assertEquals(PageSelectActivity.class.getName(), picker.getComponent().getClassName());
    }

    @Test
    public void pushButtonHasNoPageToPick() throws Exception {
        WidgetListActivity[] editor = new WidgetListActivity[1];
        StyledButtonHandler design = openDesignTab(ButtonType.PUSH, editor);

        View pageRow = row(design.requireView(), editor[0].getString(R.string.widgets7_page_select_title));
        assertFalse(pageRow.isEnabled());
    }
}
