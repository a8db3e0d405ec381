/*
 * Each full-screen screen is opened from the intent the dashboard builds, checked for landscape
 * and its widget's content, then closed by its own button and checked for RESULT_OK with the
 * widget id as result. Graph intents come from RepositoryImpl.getActionIntent after sign-in, while
 * the video's comes from clicking its widget's action button on the lamp's dashboard and reading
 * the host's next started activity. Every test gets a new WidgetScreens in setUp, whose server
 * stopServer stops afterwards. The last test hands the video screen a 63-pixel top system-bar
 * inset and checks that its close button takes that as its top margin.
 */
package cc.zenbefen.ui.widgets.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.zenbefen.android.R;

import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.widget.TargetIDWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.displays.SimpleGraph;
import com.zenbefen.android.model.core.widget.displays.supergraph.SuperGraph;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import cc.zenbefen.dashboard.DashboardIds;
import repositoryimpl.RepositoryImpl;

/**
 * The full-screen graphs and video, opened with the intents the dashboard makes for their widgets'
 * full-screen actions (the video by tapping its widget's button on a device's dashboard): each
 * shows its widget in landscape and its own button closes it, handing the widget id back.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FullscreenWidgetsTest {

    /**
     * Replaced in setUp before each test, so every test has its own server, account and lamp.
     */
    private WidgetScreens screens;

    @Before
    public void setUp() {
        screens = new WidgetScreens();
    }

    @After
    public void stopServer() {
        screens.server.stop();
    }

    /**
     * Signs in, waits until the lamp's dashboard shows the widget, clicks the view buttonId inside
     * it, and takes the started intent from the host's shadow. Widgets must be added before the
     * call, as both video tests do.
     */
    private Intent tapInWidget(int widgetId, int buttonId) throws Exception {
        screens.signIn();
        View widget = screens.openLamp(widgetId);
        widget.findViewById(buttonId).performClick();
        // The looper is paused, so the click's posted work, including the activity start, only
        // runs on idle.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(screens.host).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * The -1 default makes a missing "widgetId" extra fail the check for any real id.
     */
    private static void assertClosedWithWidget(Activity activity, int widgetId) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(widgetId, shadowOf(activity).getResultIntent().getIntExtra("widgetId", -1));
    }

    /** The intent the dashboard makes for a graph's full-screen action (the graphs' views need the
     * dashboard theme, which the device screen's dashboard doesn't apply yet, so no tap here). */
    private Intent fullScreenIntent(Widget graph) throws Exception {
        // Sign-in comes first so getActionIntent runs against the signed-in app.
        screens.signIn();
        // Id 10 is the id both graph tests expect back when their screen closes.
        graph.setId(10);
        graph.setLabel("Power");
        ((TargetIDWidget) graph).setTargetId(screens.lamp.id);
        Intent intent = new RepositoryImpl().getActionIntent(
                screens.app, graph, screens.lamp.id, DashBoardType.TILE, DashboardIds.action_full_screen);
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void simpleGraphOpensFullScreenAndCloses() throws Exception {
        Intent intent = fullScreenIntent(new SimpleGraph());
        assertEquals(SimpleGraphFullscreenActivity.class.getName(), intent.getComponent().getClassName());

        SimpleGraphFullscreenActivity activity =
                Robolectric.buildActivity(SimpleGraphFullscreenActivity.class, intent).setup().get();
        // setup() runs create, start and resume; idling then runs what they posted, such as
        // drawing the chart.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        View graph = activity.findViewById(R.id.widgetContent);
        assertNotNull(graph.findViewById(R.id.chart));
        // The close button sits inside the graph's own view here (fullScreenButton in
        // widgetContent), while the super graph uses full_screen_button inside widgetContainer.
        graph.findViewById(R.id.fullScreenButton).performClick();
        assertClosedWithWidget(activity, 10);
    }

    @Test
    public void superGraphOpensFullScreenAndCloses() throws Exception {
        Intent intent = fullScreenIntent(new SuperGraph());
        assertEquals(SuperGraphFullscreenActivity.class.getName(), intent.getComponent().getClassName());

        SuperGraphFullscreenActivity activity =
                Robolectric.buildActivity(SuperGraphFullscreenActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        View graph = activity.findViewById(R.id.widgetContainer);
        assertNotNull(graph.findViewById(R.id.chart));
        // Clicking it must finish the screen with widget id 10, the id set in fullScreenIntent.
        graph.findViewById(R.id.full_screen_button).performClick();
        assertClosedWithWidget(activity, 10);
    }

    @Test
    public void videoOpensFullScreenAndCloses() throws Exception {
        // Video widget 12 on virtual pin 9 with a url property, added before tapInWidget signs in.
        screens.addWidget("VIDEO", 12, 9, "Porch").addProperty("url", "https://example.org/porch.mp4");
        Intent intent = tapInWidget(12, R.id.actionButton);
        assertEquals(VideoFullscreenActivity.class.getName(), intent.getComponent().getClassName());

        VideoFullscreenActivity activity =
                Robolectric.buildActivity(VideoFullscreenActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertNotNull(activity.findViewById(R.id.videoContainer));
        // The video screen's close button is on the activity itself rather than inside the
        // widget's view.
        activity.findViewById(R.id.action_close_fullscreen).performClick();
        assertClosedWithWidget(activity, 12);
    }

    @Test
    public void videoCloseButtonSitsBelowTheStatusBar() throws Exception {
        screens.addWidget("VIDEO", 12, 9, "Porch").addProperty("url", "https://example.org/porch.mp4");
        VideoFullscreenActivity activity =
                Robolectric.buildActivity(VideoFullscreenActivity.class, tapInWidget(12, R.id.actionButton)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The first child of android.R.id.content is the screen's own root layout. The insets go
        // straight to it, 63 pixels at the top and 0 on the other sides. The close button must
        // then have a top margin of exactly 63.
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ViewCompat.dispatchApplyWindowInsets(content, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 63, 0, 0)).build());
        View close = activity.findViewById(R.id.action_close_fullscreen);
        assertEquals(63, ((ViewGroup.MarginLayoutParams) close.getLayoutParams()).topMargin);
    }
}
