/*
 * Base for widgets whose values come from pins addressed by a target id, leaving pin matching and
 * value routing to subclasses through the abstract isSame and setValue pairs. The target id starts
 * at -1 and is transient, so Gson skips it; the parcel and fullCopy carry it across.
 */
package com.zenbefen.android.model.core.widget;

import android.os.Parcel;

import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.displays.supergraph.SuperGraph;

public abstract class MultiTargetWidget extends Widget implements TargetIDWidget {

    private transient int targetId = -1;

    public MultiTargetWidget(WidgetType type) {
        super(type);
    }

    @Override
    public void fullCopy(Widget widget) {
        super.fullCopy(widget);
        // Only a SuperGraph source passes on its target id; any other widget leaves the current id
        // unchanged.
        if (widget instanceof SuperGraph) {
            SuperGraph superGraph = (SuperGraph) widget;
            targetId = superGraph.getTargetId();
        }
    }

    @Override
    public int getTargetId() {
        return targetId;
    }

    @Override
    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public abstract boolean isSame(int targetId, PinType type, int pin);

    public abstract boolean isSame(int targetId, int dataStreamId);

    public abstract void setValue(int targetId, PinType type, int pin, String value);

    public abstract void setValue(int targetId, int dataStreamId, String value);

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.targetId);
    }

    protected MultiTargetWidget(Parcel in) {
        super(in);
        this.targetId = in.readInt();
    }

}
