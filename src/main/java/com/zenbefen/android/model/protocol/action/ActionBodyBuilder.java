/*
 * Builds the text body of a pin-level hardware command from chained setters and hands out builder
 * instances from a shared pool. A caller gets an instance with obtain(), sets the target, the pin
 * (directly or from a data stream or widget) and a read, write or update mode, then calls build().
 * build() picks an addressing form from projectId, targetId and widgetId and passes it to
 * HardwareMessage. It then resets the builder and puts it back in the pool, so the instance must
 * not be used after build() returns.
 */
package com.zenbefen.android.model.protocol.action;

import com.zenbefen.android.model.core.datastream.BaseDataStream;
import com.zenbefen.android.model.core.widget.MultiPinWidget;
import com.zenbefen.android.model.core.widget.OnePinWidget;
import com.zenbefen.android.model.core.widget.TargetWidget;
import com.zenbefen.android.model.protocol.HardwareMessage;

import java.util.AbstractQueue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class ActionBodyBuilder {

    private static final int NO_WIDGET_ID = -1;

    public static final int NO_DEVICE = -1;
    public static final int NO_PROJECT = -1;

    /**
     * Pool shared by all threads. Every build() adds its builder back, and obtain() removes one or
     * creates a new one when the pool is empty.
     */
    private static final AbstractQueue<ActionBodyBuilder> queue = new ConcurrentLinkedQueue<>();

    /**
     * Each -1 or 0 default marks a field as unset. build() and clear() compare against these same
     * values.
     */
    private int targetId = NO_DEVICE;
    private char pinType = 0;
    private char mode = 0;
    private int pinIndex = -1;
    private String value;

    private int projectId = NO_PROJECT;

    private int widgetId = NO_WIDGET_ID;

    private ActionBodyBuilder mode(char mode) {
        this.mode = mode;
        return this;
    }

    /**
     * The instance may be one released by an earlier build(). It is already cleared, so it holds
     * only default values.
     */
    public static ActionBodyBuilder obtain() {
        ActionBodyBuilder actionBodyBuilder = queue.poll();
        if (actionBodyBuilder == null) {
            actionBodyBuilder = new ActionBodyBuilder();
        }
        return actionBodyBuilder;
    }

    public String build() {
        String body = "";

        // The pin index, pin type and mode are required. If any is unset, no message is created
        // and the body stays the empty string, but the builder is still cleared and pooled.
        if (pinIndex >= 0 && pinType != 0 && mode != 0) {
            // With no project, the message is addressed by targetId alone, which may still be
            // NO_DEVICE (-1). Each branch adds the value only when one was set.
            if (projectId == NO_PROJECT) {
                if (value == null) {
                    body = HardwareMessage.create(targetId,
                            HardwareMessage.createPinMark(pinType, mode),
                            pinIndex);
                } else {
                    body = HardwareMessage.create(targetId,
                            HardwareMessage.createPinMark(pinType, mode),
                            pinIndex,
                            value);
                }
            } else if (NO_DEVICE == targetId) {
                // no target device: address the project itself
                if (value == null) {
                    body = HardwareMessage.create(projectId,
                            HardwareMessage.createPinMark(pinType, mode),
                            pinIndex);
                } else {
                    body = HardwareMessage.create(projectId,
                            HardwareMessage.createPinMark(pinType, mode),
                            pinIndex,
                            value);
                }
            } else {
                // A project and a device are both set. The target pair is (project, device), or
                // (project, widget, device) when a widget id was given.
                String targetPair;

                if (widgetId == NO_WIDGET_ID) {
                    targetPair = HardwareMessage.createTargetPair(projectId, targetId);
                } else {
                    targetPair = HardwareMessage.createTargetPair(projectId, widgetId, targetId);
                }

                if (value == null) {
                    body = HardwareMessage.create(targetPair,
                            HardwareMessage.createPinMark(pinType, mode),
                            pinIndex);
                } else {
                    body = HardwareMessage.create(targetPair,
                            HardwareMessage.createPinMark(pinType, mode),
                            pinIndex,
                            value);
                }
            }
        }

        // The reset must happen before offer(). Once the builder is offered, another thread can
        // take it from the pool, and it must find no fields left over from this call.
        clear();
        queue.offer(this);

        return body;
    }

    /**
     * widgetId is reset here too, so a recycled builder carries no widget id until widgetId()
     * is called again.
     */
    public ActionBodyBuilder clear() {
        projectId = NO_PROJECT;
        widgetId = NO_WIDGET_ID;
        targetId = NO_DEVICE;
        pinType = 0;
        mode = 0;
        pinIndex = -1;
        value = null;
        return this;
    }

    /**
     * The pin fields are changed only when the stream and its pin type are non-null. Otherwise any
     * earlier pin settings stay in place.
     */
    public ActionBodyBuilder dataStream(BaseDataStream dataStream) {
        if (dataStream != null && dataStream.getPinType() != null) {
            this.pinType = dataStream.getPinType().code;
            this.pinIndex = dataStream.getPinIndex();
        }
        return this;
    }

    public ActionBodyBuilder projectId(int projectId) {
        this.projectId = projectId;
        return this;
    }

    public ActionBodyBuilder read() {
        return mode('r');
    }

    public ActionBodyBuilder targetId(int targetId) {
        this.targetId = targetId;
        return this;
    }

    public ActionBodyBuilder update() {
        return mode('u');
    }

    public ActionBodyBuilder value(String value) {
        this.value = value;
        return this;
    }

    /**
     * This overload sets only the target device. It leaves the pin fields and the value as they
     * were.
     */
    public ActionBodyBuilder widget(TargetWidget widget) {
        if (widget != null) {
            targetId = widget.getTargetId();
        }
        return this;
    }

    public ActionBodyBuilder widgetId(int widgetId) {
        this.widgetId = widgetId;
        return this;
    }

    public ActionBodyBuilder write() {
        return mode('w');
    }

    /**
     * Stores the number as text, for example 255 becomes "255".
     */
    public ActionBodyBuilder value(int value) {
        this.value = String.valueOf(value);
        return this;
    }

    /**
     * If the widget or its pin type is null, nothing changes, including targetId.
     */
    public ActionBodyBuilder widget(OnePinWidget widget) {
        if (widget != null && widget.getPinType() != null) {
            this.pinType = widget.getPinType().code;
            this.pinIndex = widget.getPinIndex();
            this.targetId = widget.getTargetId();
        }
        return this;
    }

    /**
     * pinNumber selects which of the widget's pins is used. This overload also sets value, so a
     * value() call made before it is overwritten, while one made after it wins.
     */
    public ActionBodyBuilder widget(MultiPinWidget widget, int pinNumber) {
        if (widget != null) {
            this.pinType = widget.getPinType(pinNumber).code;
            this.pinIndex = widget.getPinIndex(pinNumber);
            this.value = widget.getValue(pinNumber);
            this.targetId = widget.getTargetId();
        }
        return this;
    }

}
