package com.zenbefen.android.model.core.widget;

import android.os.Parcel;

import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.google.gson.annotations.SerializedName;

public abstract class TargetWidget extends Widget implements TargetIDWidget {

    /**
     * Serialized under the JSON name "deviceId"; -1 means no target assigned.
     */
    @SerializedName("deviceId")
    private int targetId = -1;

    public TargetWidget(WidgetType widgetType) {
        super(widgetType);
    }

    @Override
    public void copy(Widget srcWidget) {
        super.copy(srcWidget);
        if (srcWidget instanceof TargetWidget) {
            TargetWidget targetWidget = (TargetWidget) srcWidget;
            // Copies the target only when the source is also a TargetWidget.
            this.targetId = targetWidget.targetId;
        }
    }

    /**
     * Applies a value update for the given target and pin.
     */
    public abstract void setValue(int targetId, int pin, String value);

    /**
     * Applies a value update for the given target, pin type and pin.
     */
    public abstract void setValue(int targetId, PinType pinType, int pin, String value);

    /**
     * Ignores pin mode.
     *
     * @return true if the widget matches the given target and pin
     */
    public abstract boolean isSame(int targetId, int pin);

    /**
     * Compares target, pin type and pin.
     *
     * @return true if the widget matches the given target, pin type and pin
     */
    public abstract boolean isSame(int targetId, PinType pinType, int pin);

    @Override
    public int getTargetId() {
        return targetId;
    }

    /**
     * Return true if widget is ready for hardware actions.
     *
     * @return true or false
     */
    public boolean isReadyForHardwareAction() {
        // Currently true exactly when a target id is assigned.
        return isTargetNotEmpty();
    }

    /**
     * Method returns if target id related to this widget is assigned or not.
     */
    public boolean isTargetNotEmpty() {
        // -1 is the unassigned marker set by the field default.
        return this.targetId != -1;
    }

    @Override
    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    /**
     * The target id is written after all Widget fields, so the Parcel constructor must read it
     * last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.targetId);
    }

    protected TargetWidget(Parcel in) {
        super(in);
        this.targetId = in.readInt();
    }

}
