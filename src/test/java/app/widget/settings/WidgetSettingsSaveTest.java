package app.widget.settings;

import static org.junit.Assert.assertEquals;

import com.zenbefen.android.model.core.widget.interfaces.TimeInput;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.graph2.GraphEditorSession;
import app.widget.base.TimeFormatSettings;

/**
 * A widget's settings, changed in the widget editor's settings lists and saved: the editor's view
 * model (WidgetConstructorViewModel) holds the dashboard editor's widget, a row of the list changes
 * it, and commitWidget (the widget editor's Back) sends it to the server (EditWidgetAction), which
 * keeps it on the template's dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WidgetSettingsSaveTest {

    private GraphEditorSession session;

    @Before
    public void signIn() throws Exception {
        session = new GraphEditorSession("widgets@example.org");
    }

    @After
    public void stop() {
        session.stop();
    }

    /** A data-stream tab (stream row, options): the time input's "Timezone" option is saved. */
    @Test
    public void dataStreamTabChangeIsSaved() throws Exception {
        TimeInput timeInput = new TimeInput();
        timeInput.setId(8);
        TimeFormatSettings settings = session.open(timeInput, 4, 1, 0, new TimeFormatSettings());

        GraphEditorSession.row(settings.requireView(), "Timezone").toggle();
        GraphEditorSession.idle();

        assertEquals(true, session.save(8, "isTimezoneAllowed").get("isTimezoneAllowed").getAsBoolean());
    }
}
