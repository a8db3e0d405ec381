/*
 * Builds widget views through their adapters under a themed Robolectric context, attaches a
 * WidgetEventHandler that keeps only server actions, and checks what a user interaction sends.
 * Both widgets target device 42 and read stream 5, an integer stream from 0 to 1 supplied by
 * powerStream. onlyWrite asserts exactly one action was sent and that it is a WriteValueAction for
 * device 42, then clears the list for the next step. The switch test also checks that showing the
 * initial value sends nothing; the button test uses push mode and raw touch events.
 */
package app.dashboard.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import com.zenbefen.android.R;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;
import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.widget.controllers.StyledButton;
import com.zenbefen.android.model.core.widget.controllers.Switch;
import com.zenbefen.android.model.protocol.ServerAction;
import com.zenbefen.android.model.protocol.action.widget.WriteValueAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.stream.cache.WidgetStreamMap;
import app.widget.adapter.WidgetEventHandler;
import cc.zenbefen.dashboard.DashboardIds;
import cc.zenbefen.dashboard.views.WidgetSwitch;
import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialButton;

/**
 * What the user does on a widget is written to the device: the widget views turn a flip or a press
 * into a WriteValueAction for the widget's device, with the stream's on or off value.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetWritesTest {

    private static final int DEVICE_ID = 42;
    private static final int STREAM_ID = 5;

    /**
     * The app theme wraps the application context so the widget views' theme attributes resolve
     * when they inflate.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Zenbefen);
    private final List<ServerAction> sent = new ArrayList<>();

    /**
     * Only onServerAction records anything; the other callbacks stay empty because these tests
     * check writes alone.
     */
    private final WidgetEventHandler handler = new WidgetEventHandler() {
        @Override
        public void onValueEvent(int pin, Object value) {
        }

        @Override
        public void onServerAction(ServerAction serverAction) {
            sent.add(serverAction);
        }

        @Override
        public void onIndexEvent(int index) {
        }

        @Override
        public void sendPair(String str, String str2) {
        }

        @Override
        public void onStringEvent(String str) {
        }
    };

    private static WidgetStreamMap powerStream() {
        WidgetStreamMap streams = new WidgetStreamMap();
        streams.loadFromStreams(new DataStream[]{
                new DataStream(STREAM_ID, "Power", 1, PinType.VIRTUAL, new IntValueType(0, 1))}, 0);
        return streams;
    }

    private WriteValueAction onlyWrite() {
        assertEquals(1, sent.size());
        // The cast fails the test if the action sent is of another type.
        WriteValueAction action = (WriteValueAction) sent.get(0);
        assertEquals(DEVICE_ID, action.getDeviceId());
        // Cleared so each interaction is checked on its own.
        sent.clear();
        return action;
    }

    @Test
    public void flippingTheSwitchWritesItsNewStateAndBindingWritesNothing() {
        Switch widget = new Switch();
        widget.setId(9);
        widget.setTargetId(DEVICE_ID);
        widget.setDataStreamId(STREAM_ID);
        // A stored value of 1 makes the switch start checked, which the first assert relies on.
        widget.setValue("1");

        SwitchWidgetView adapter = new SwitchWidgetView();
        adapter.setDataStreamProvider(powerStream());
        View view = adapter.createView(context, widget);
        adapter.attachHandler(view, handler);

        WidgetSwitch switchView = view.findViewById(DashboardIds.switch_view);
        // The device's state is shown, and showing it writes nothing back.
        assertTrue(switchView.isChecked());
        assertTrue(sent.isEmpty());

        // Each toggle sends the new state and also updates the widget's stored value, from 1 to 0
        // here.
        switchView.toggle();
        assertEquals("0", onlyWrite().getValue());
        assertEquals("0", widget.getValue());

        switchView.toggle();
        assertEquals("1", onlyWrite().getValue());
    }

    @Test
    public void aPushButtonWritesOnWhilePressedAndOffWhenReleased() {
        StyledButton widget = new StyledButton();
        widget.setId(11);
        widget.setTargetId(DEVICE_ID);
        widget.setDataStreamId(STREAM_ID);
        // In push mode the button writes the on value when pressed and the off value when
        // released.
        widget.setPushMode(true);

        StyledButtonController adapter = new StyledButtonController();
        adapter.setDataStreamProvider(powerStream());
        View view = adapter.createView(context, widget);
        adapter.attachHandler(view, handler);
        WidgetZenbefenMaterialButton button = view.findViewById(DashboardIds.BUTTON);

        // Both events share the down time; the release comes 50 ms later at the same point, 5 by 5
        // pixels inside the button.
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0));
        assertEquals("1", onlyWrite().getValue());

        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0));
        assertEquals("0", onlyWrite().getValue());
        // After the release the widget's state, read through its adapted stream, must be off.
        assertFalse(widget.isStateOn(adapter.adaptWidgetStream(widget)));
    }
}
