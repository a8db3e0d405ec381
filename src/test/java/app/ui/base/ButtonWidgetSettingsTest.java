package app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zenbefen.android.R;
import com.zenbefen.android.model.core.widget.controllers.ButtonType;
import com.zenbefen.android.model.core.widget.controllers.StyledButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.graph2.GraphEditorSession;
import app.widget.base2.StyledButtonHandler;
import cc.zenbefen.constructor.activity.PageSelectActivity;

/**
 * A button's design tab (ButtonWidgetSettings, here the styled button's StyledButtonHandler) in the
 * dashboard editor of the device template: a page button's page row opens the page picker
 * (PageSelectActivity); a push button's page rows are off.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ButtonWidgetSettingsTest {

    private GraphEditorSession session;

    @Before
    public void signIn() throws Exception {
        session = new GraphEditorSession("buttons@example.org");
    }

    @After
    public void stop() {
        session.stop();
    }

    /** The design tab of a styled button of the given type, shown in the template's dashboard editor. */
    private StyledButtonHandler openDesignTab(ButtonType type) throws Exception {
        StyledButton button = new StyledButton();
        button.setId(9);
        button.setButtonType(type);
        StyledButtonHandler tab = session.open(button, 4, 2, 0, new StyledButtonHandler());
        // the page rows lie below the first screen of settings
        GraphEditorSession.layOut(tab);
        return tab;
    }

    /** The row (the clickable view) whose caption is the text. */
    private static View row(View root, String caption) {
        View view = GraphEditorSession.findText(root, caption);
        assertNotNull(caption, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void pageRowOpensThePagePicker() throws Exception {
        StyledButtonHandler design = openDesignTab(ButtonType.PAGE);

        View pageRow = row(design.requireView(), session.editor.getString(R.string.widgets7_page_select_title));
        assertTrue(pageRow.isEnabled());
        pageRow.performClick();
        GraphEditorSession.idle();

        Intent picker = shadowOf(session.editor).getNextStartedActivity();
        assertNotNull(picker);
        assertEquals(PageSelectActivity.class.getName(), picker.getComponent().getClassName());
    }

    @Test
    public void pushButtonHasNoPageToPick() throws Exception {
        StyledButtonHandler design = openDesignTab(ButtonType.PUSH);

        View pageRow = row(design.requireView(), session.editor.getString(R.string.widgets7_page_select_title));
        assertFalse(pageRow.isEnabled());
    }
}
