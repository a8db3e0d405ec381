package cc.zenbefen.ui.widgets.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import cc.zenbefen.theme.input.ZenbefenPickerLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import cc.zenbefen.theme.wheel.WheelRecyclerView;
import timeinput.TimeInputTimeDialogFragment;

/**
 * The time input widget's screen, as a tap on the widget of a device's dashboard opens it: a new
 * start time picked on the wheels and Done write the schedule to the device's pin on the server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TimeInputActivityTest {

    private WidgetScreens screens;

    @Before
    public void signIn() throws Exception {
        screens = new WidgetScreens();
        JsonObject widget = screens.addWidget("TIME_INPUT", 7, 4, "Schedule");
        // start \0 stop \0 time zone: 01:00 UTC, no stop
        widget.addProperty("value", "3600\u0000-1\u0000UTC");
        widget.addProperty("isDayOfWeekAllowed", true);
        screens.signIn();
    }

    @After
    public void stopServer() {
        screens.server.stop();
    }

    @Test
    public void pickedStartTimeIsWrittenToTheDevice() throws Exception {
        Intent intent = screens.tapWidget(7);
        assertNotNull(intent);
        assertEquals(TimeInputActivity.class.getName(), intent.getComponent().getClassName());
        TimeInputActivity activity = Robolectric.buildActivity(TimeInputActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ZenbefenPickerLayout start = activity.findViewById(R.id.start_layout);
        assertEquals("01:00", start.getText());
        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimeInputTimeDialogFragment picker = (TimeInputTimeDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("start");
        assertNotNull(picker);
        // Sunrise and sunset come first on the hour wheel: 07:30:00.
        ((WheelRecyclerView) picker.requireView().findViewById(R.id.hourWheel)).setSelection(3 + 7);
        ((WheelRecyclerView) picker.requireView().findViewById(R.id.minuteWheel)).setSelection(1 + 30);
        ((WheelRecyclerView) picker.requireView().findViewById(R.id.secondWheel)).setSelection(1);
        picker.requireView().findViewById(R.id.confirmButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.getText().startsWith("07:30"));

        ZenbefenMaterialToolbar toolbar = activity.findViewById(R.id.tool_bar);
        toolbar.getMenu().performIdentifierAction(R.id.action_done, 0);
        WidgetScreens.await(() -> screens.lamp.values.containsKey("v4"));
        // start \0 stop \0 time zone \0 days \0 the zone's offset
        assertTrue(screens.lamp.values.get("v4").startsWith(7 * 3600 + 30 * 60 + "\u0000"));
        assertTrue(screens.lamp.values.get("v4").contains("\u0000UTC\u0000"));
        assertTrue(activity.isFinishing());
    }

    /** A day tapped in the days row is written with the schedule (its code, Monday 1, after the time zone). */
    @Test
    public void tappedDayIsWrittenToTheDevice() throws Exception {
        TimeInputActivity activity = Robolectric.buildActivity(TimeInputActivity.class, screens.tapWidget(7)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.string.monday_short).performClick();
        ZenbefenMaterialToolbar toolbar = activity.findViewById(R.id.tool_bar);
        toolbar.getMenu().performIdentifierAction(R.id.action_done, 0);
        WidgetScreens.await(() -> screens.lamp.values.containsKey("v4"));

        assertTrue(screens.lamp.values.get("v4"), screens.lamp.values.get("v4").contains("\u0000UTC\u00001\u0000"));
    }
}
