/*
 * Each test opens a Video widget in a GraphEditorSession with a new VideoSettings tab, acts on the
 * tab's rows, and then checks the adapter's row state, the edited widget in session.model, or what
 * session.save returns for one field. The session is the state shared between a test and the
 * @After method, which stops it after every test. Because the main looper runs paused, every
 * action is followed by GraphEditorSession.idle() before anything is asserted.
 */
package app.hilt.fragmentbinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.R;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.datatype.StringValueType;
import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.widget.displays.Video;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.graph2.GraphEditorSession;
import app.ids.LetterIds;
import app.list.ZenbefenListAdapter;

/**
 * The video widget's design tab (WidgetFragmentFactory.createDesignFragment(VIDEO) gives
 * VideoSettings) in the dashboard editor: the force-TCP switch is only enabled for an RTSP
 * address, and what it sets is saved with the widget; a stream picked for it comes back though the
 * tab paused while the picker was open.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoSettingsTest {

    /**
     * Assigned at the start of each test and read by stop() after it, including after a test that
     * threw.
     */
    private GraphEditorSession session;

    @After
    public void stop() {
        // Stays null when a test fails before creating its session, in which case there is nothing
        // to stop.
        if (session != null) {
            session.stop();
        }
    }

    @Test
    public void forceTcpOfAnRtspStreamIsSaved() throws Exception {
        session = new GraphEditorSession("video@example.org");
        Video video = new Video();
        video.setId(11);
        video.setUrl("rtsp://camera.example.org/live");
        VideoSettings settings = session.open(video, new VideoSettings());
        // The tab's root view is cast straight to RecyclerView, so its adapter can look rows up by
        // id.
        ZenbefenListAdapter adapter = (ZenbefenListAdapter) ((RecyclerView) settings.requireView()).getAdapter();
        assertTrue(adapter.findItem(LetterIds.force_tcp).isEnabled());

        // The row is found by its visible label, and idle() lets the paused looper deliver the
        // toggle before either check runs.
        GraphEditorSession.row(settings.requireView(), "Force TCP (RTSP)").toggle();
        GraphEditorSession.idle();

        assertTrue(((Video) session.model.getEditedWidget().getValue()).isForceTCP());
        // Saving widget 11 with the field name "forceTCP" must produce a JSON object whose
        // forceTCP value is true, not only the in-memory widget.
        assertTrue(session.save(11, "forceTCP").get("forceTCP").getAsBoolean());
    }

    @Test
    public void forceTcpIsDisabledForAnHttpStream() throws Exception {
        session = new GraphEditorSession("video2@example.org");
        Video video = new Video();
        video.setId(12);
        // An https playlist address instead of rtsp, so the same row must come up disabled.
        video.setUrl("https://camera.example.org/live.m3u8");
        VideoSettings settings = session.open(video, new VideoSettings());
        ZenbefenListAdapter adapter = (ZenbefenListAdapter) ((RecyclerView) settings.requireView()).getAdapter();
        assertFalse(adapter.findItem(LetterIds.force_tcp).isEnabled());
    }

    @Test
    public void streamPickedWhileThePickerWasOpenIsSet() throws Exception {
        session = new GraphEditorSession("video3@example.org");
        Video video = new Video();
        video.setId(13);
        VideoSettings settings = session.open(video, new VideoSettings());
        // getNextStartedActivity removes the start it returns, so this drains any start recorded
        // while the tab opened. The call after the click then yields the picker.
        shadowOf(session.editor).getNextStartedActivity();
        View row = GraphEditorSession.findText(settings.requireView(), session.editor.getString(R.string.widget_settings_data_stream_title));
        // Climbs from the title text to the view whose parent is the list, so the click lands on
        // the row itself rather than on its label.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        GraphEditorSession.idle();
        Intent picker = shadowOf(session.editor).getNextStartedActivity();

        // The picker covers the tab: it pauses (and releases its pin helper) before the result comes.
        session.editor.getSupportFragmentManager().beginTransaction().setMaxLifecycle(settings, Lifecycle.State.STARTED).commitNow();
        // The result arrives while the tab is capped at STARTED. The DataStream's first argument,
        // 4, is the id that must reach the widget.
        shadowOf(session.editor).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("dataStream", new DataStream(4, "Camera", 4, PinType.VIRTUAL, new StringValueType())));
        GraphEditorSession.idle();

        // Passes only if the result delivered to the paused tab was still applied to the edited
        // widget.
        assertEquals(4, ((Video) session.model.getEditedWidget().getValue()).getDataStreamId());
    }
}
