package app.widget.linkbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.R;
import com.zenbefen.android.model.core.widget.controllers.StyledButton;
import com.zenbefen.android.model.core.widget.other.LinkButton;
import com.zenbefen.android.model.core.widget.other.LinkImageButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.graph2.GraphEditorSession;
import app.list.ZenbefenListAdapter;

/**
 * The link button's settings tab (LinkButtonSettings: colours, style and shape) and design tab
 * (LinkButtonSettings2: the URL and how it opens), as WidgetFragmentFactory gives them for
 * LINK_BUTTON, shown in the dashboard editor on the editor's widget view model.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LinkButtonSettingsTest {

    private GraphEditorSession session;

    @Before
    public void signIn() throws Exception {
        session = new GraphEditorSession("links@example.org");
    }

    @After
    public void stop() {
        session.stop();
    }

    /** A new link button with the id, in the editor's view model. */
    private static LinkButton linkButton(int id) {
        LinkButton button = new LinkButton();
        button.init();
        button.setId(id);
        return button;
    }

    /** The text style, chosen after the sharp edge, is kept, and it turns the off background and edge rows off. */
    @Test
    public void choosingTheTextStyleKeepsItAndTurnsTheOffBackgroundAndEdgeOff() throws Exception {
        LinkButtonSettings tab = session.open(linkButton(31), 4, 1, 0, new LinkButtonSettings());
        GraphEditorSession.layOut(tab);
        ZenbefenListAdapter adapter = (ZenbefenListAdapter) ((RecyclerView) tab.requireView()).getAdapter();

        GraphEditorSession.click(tab.requireView(), "Sharp");
        // The style row comes before the edge row, whose text edge is also called "Text".
        GraphEditorSession.click(tab.requireView(), "Text");

        LinkButton edited = (LinkButton) session.model.getEditedWidget().getValue();
        assertEquals(StyledButton.Edge.SHARP, edited.getEdge());
        assertEquals(StyledButton.ButtonStyle.TEXT, edited.getButtonStyle());
        assertFalse(adapter.findItem(R.id.prop_bg_off).isEnabled());
        assertFalse(adapter.findItem(R.id.prop_edge).isEnabled());
    }

    /** The "Allow opening in a browser" switch shows the button's own setting, not "Open directly". */
    @Test
    public void allowInBrowserSwitchShowsTheStoredSetting() throws Exception {
        LinkButton button = linkButton(32);
        button.setAllowInBrowser(true);
        button.setOpenDirectlyInBrowser(false);
        LinkButtonSettings2 tab = session.open(button, 4, 1, 0, new LinkButtonSettings2());
        GraphEditorSession.layOut(tab);

        assertTrue(GraphEditorSession.row(tab.requireView(), "Allow opening in a browser").isChecked());
        assertFalse(GraphEditorSession.row(tab.requireView(), "Open directly in the browser").isChecked());
    }

    /** A new link button or link image button nobody has edited counts as unchanged. */
    @Test
    public void aNewLinkButtonIsUnchanged() {
        assertFalse(linkButton(34).isChanged());
        LinkImageButton imageButton = new LinkImageButton();
        imageButton.init();
        assertFalse(imageButton.isChanged());
    }

    /** An address typed over the button's old one is the button's new address. */
    @Test
    public void typingANewAddressOverTheOldOneKeepsIt() throws Exception {
        LinkButton button = linkButton(33);
        button.setUrl("https://one.example.org");
        LinkButtonSettings2 tab = session.open(button, 4, 1, 0, new LinkButtonSettings2());
        EditText address = firstEditText(GraphEditorSession.layOut(tab));

        address.setText("https://two.example.org");
        GraphEditorSession.idle();

        assertEquals("https://two.example.org", ((LinkButton) session.model.getEditedWidget().getValue()).getUrl());
    }

    private static EditText firstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
