package cc.zenbefen.ui.widgets.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.R;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.widget.controllers.RgbLightControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import repositoryimpl.RepositoryImpl;

/**
 * The RGB light's animation colours, opened with the intent the dashboard makes for the widget: a
 * tapped colour set is written to the light's colour pin on the server when the screen is left.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RgbLightControlActivityTest {

    private WidgetScreens screens;

    @Before
    public void signIn() throws Exception {
        screens = new WidgetScreens();
        screens.signIn();
    }

    @After
    public void stopServer() {
        screens.server.stop();
    }

    @Test
    public void tappedColourSetIsWrittenOnLeaving() throws Exception {
        RgbLightControl light = new RgbLightControl();
        light.setId(9);
        light.setTargetId(screens.lamp.id);
        DataStream colour = light.getDataStream(RgbLightControl.COLOR_PIN_INDEX);
        colour.setPinIndex(6);
        colour.setPinType(PinType.VIRTUAL);
        // red, rgb, fade, animated through blue
        colour.setValue("255\u00000\u00000\u0000true\u00000\u00000\u00000\u0000255");
        Intent intent = new RepositoryImpl().getWidgetIntent(
                screens.app, light, screens.lamp.id, DashBoardType.TILE, null, -1);
        assertNotNull(intent);
        assertEquals(RgbLightControlActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<RgbLightControlActivity> controller =
                Robolectric.buildActivity(RgbLightControlActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        controller.pause();

        WidgetScreens.await(() -> screens.lamp.values.containsKey("v6"));
        String value = screens.lamp.values.get("v6");
        // the set's colours follow the light's colour, rgb flag and mode: #FF0000, #FF8000 ... #FF00FF
        assertTrue(value, value.contains("\u0000255\u00000\u00000\u0000255\u0000128\u00000\u0000"));
        assertTrue(value, value.endsWith("\u0000255\u00000\u0000255"));
        assertTrue(controller.get().isFinishing());
    }
}
