package app.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.controllers.StepSlider;
import com.zenbefen.android.model.core.widget.controllers.TwoAxisJoystick;
import com.zenbefen.android.model.core.widget.displays.Terminal;
import com.zenbefen.android.model.core.widget.interfaces.IconSegmentedControl;
import com.zenbefen.android.model.core.widget.interfaces.SegmentedControl;
import com.zenbefen.android.model.core.widget.other.AliasName;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.aliasname.AliasNameModeSettings;
import app.graph2.GraphEditorSession;
import app.joystick.JoystickSettingsFragment;
import app.settings.stepslider.StepSliderSettings;
import app.terminal.TerminalInputSettings;
import app.ui.iconsegmented.IconSegmentedListFragment;
import cc.zenbefen.constructor.viewmodel.WidgetConstructorViewModel;

/**
 * The widget controls' settings tabs (the segmented controls, joystick, step slider, alias name and
 * terminal tabs of WidgetFragmentFactory), run in the dashboard editor they are opened from, with
 * the editor's widget view model: a row of each list changes the edited widget.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ControlSettingsTest {

    private GraphEditorSession session;

    @Before
    public void signIn() throws Exception {
        session = new GraphEditorSession("controls@example.org");
    }

    @After
    public void stop() {
        session.stop();
    }

    /** Taps the switch row whose title is the text, as the user does. */
    private static void tap(Fragment settings, String title) {
        ((View) GraphEditorSession.row(settings.requireView(), title)).performClick();
        GraphEditorSession.idle();
    }

    private static void click(Fragment settings, String text) {
        GraphEditorSession.click(settings.requireView(), text);
    }

    /** The editor's view model with the widget, and the settings list showing it. */
    private WidgetConstructorViewModel edit(Widget widget, Fragment settings) throws Exception {
        widget.init();
        widget.setId(7);
        session.open(widget, 4, 1, 0, settings);
        return session.model;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Widget> T edited(WidgetConstructorViewModel model) {
        return (T) model.getEditedWidget().getValue();
    }

    /** The segments tab: "Add segment" appends an empty label. */
    @Test
    public void segmentedControlAddsASegment() throws Exception {
        SegmentedControlDesignFragment settings = new SegmentedControlDesignFragment();
        WidgetConstructorViewModel model = edit(new SegmentedControl(), settings);
        int before = ((SegmentedControl) edited(model)).getLabels().length;

        click(settings, "Add segment");

        SegmentedControl control = edited(model);
        assertEquals(before + 1, control.getLabels().length);
        assertEquals("", control.getLabels()[before]);
    }

    /** A segment's name is text: letters typed into its row are its label (not an IP-address mask's digits). */
    @Test
    public void segmentNameKeepsItsLetters() throws Exception {
        SegmentedControlDesignFragment settings = new SegmentedControlDesignFragment();
        WidgetConstructorViewModel model = edit(new SegmentedControl(), settings);
        android.widget.EditText name = firstEditText(GraphEditorSession.layOut(settings));

        name.setText("Kitchen");
        GraphEditorSession.idle();

        assertEquals("Kitchen", ((SegmentedControl) edited(model)).getLabels()[0]);
    }

    private static android.widget.EditText firstEditText(View view) {
        if (view instanceof android.widget.EditText) return (android.widget.EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = firstEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The icon segmented control's items: "Add item" appends an icon. */
    @Test
    public void iconSegmentedControlAddsAnItem() throws Exception {
        IconSegmentedListFragment settings = new IconSegmentedListFragment();
        WidgetConstructorViewModel model = edit(new IconSegmentedControl(), settings);
        int before = ((IconSegmentedControl) edited(model)).getIcons().length;

        click(settings, "Add item");

        assertEquals(before + 1, ((IconSegmentedControl) edited(model)).getIcons().length);
    }

    /** The joystick's streams: a new joystick has split X and Y streams; the mode toggle merges them. */
    @Test
    public void joystickMergesItsStreams() throws Exception {
        JoystickSettingsFragment settings = new JoystickSettingsFragment();
        WidgetConstructorViewModel model = edit(new TwoAxisJoystick(), settings);
        assertTrue(((TwoAxisJoystick) edited(model)).isSplit());

        click(settings, "Merge");

        assertFalse(((TwoAxisJoystick) edited(model)).isSplit());
    }

    /** The step slider's design: "Show value" shows the value, aligned left by default. */
    @Test
    public void stepSliderShowsItsValue() throws Exception {
        StepSliderSettings settings = new StepSliderSettings();
        WidgetConstructorViewModel model = edit(new StepSlider(), settings);

        tap(settings, "Show value");

        StepSlider slider = edited(model);
        assertTrue(slider.isCompatShowValueOn());
        assertEquals(com.zenbefen.android.model.core.enums.TextAlignment.LEFT, slider.getValueAlignment());
    }

    /** The alias name's user action: "Edit" lets the user rename from the dashboard. */
    @Test
    public void aliasNameSwitchesToEditMode() throws Exception {
        AliasNameModeSettings settings = new AliasNameModeSettings();
        WidgetConstructorViewModel model = edit(new AliasName(), settings);

        click(settings, "Edit");

        assertEquals(AliasName.AliasMode.EDIT, ((AliasName) edited(model)).getMode());
    }

    /** The terminal's advanced options: input is on for a new terminal; its switch turns it off. */
    @Test
    public void terminalDisablesItsInput() throws Exception {
        TerminalInputSettings settings = new TerminalInputSettings();
        WidgetConstructorViewModel model = edit(new Terminal(), settings);
        assertTrue(((Terminal) edited(model)).isTerminalInputOn());

        tap(settings, "Enable terminal input");

        assertFalse(((Terminal) edited(model)).isTerminalInputOn());
    }
}
