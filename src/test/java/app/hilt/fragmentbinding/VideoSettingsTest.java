package app.hilt.fragmentbinding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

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
 * address, and what it sets is saved with the widget.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoSettingsTest {

    private GraphEditorSession session;

    @After
    public void stop() {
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
        ZenbefenListAdapter adapter = (ZenbefenListAdapter) ((RecyclerView) settings.requireView()).getAdapter();
        assertTrue(adapter.findItem(LetterIds.force_tcp).isEnabled());

        GraphEditorSession.row(settings.requireView(), "Force TCP (RTSP)").toggle();
        GraphEditorSession.idle();

        assertTrue(((Video) session.model.getWidgetMerge().getValue()).isForceTCP());
        assertTrue(session.save(11, "forceTCP").get("forceTCP").getAsBoolean());
    }

    @Test
    public void forceTcpIsDisabledForAnHttpStream() throws Exception {
        session = new GraphEditorSession("video2@example.org");
        Video video = new Video();
        video.setId(12);
        video.setUrl("https://camera.example.org/live.m3u8");
        VideoSettings settings = session.open(video, new VideoSettings());
        ZenbefenListAdapter adapter = (ZenbefenListAdapter) ((RecyclerView) settings.requireView()).getAdapter();
        assertFalse(adapter.findItem(LetterIds.force_tcp).isEnabled());
    }
}
