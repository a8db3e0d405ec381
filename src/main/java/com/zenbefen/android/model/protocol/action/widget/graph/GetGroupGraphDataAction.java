/*
 * Builds a GET_GROUP_GRAPH_DATA server request for one widget within a group, and makes it
 * Parcelable. The public constructor stores the widget id, group id and period, then sets the body
 * with HardwareMessage.create(1, groupId, widgetId, period tag). The Parcel constructor and
 * writeToParcel mirror each other: widgetId, then groupId, then the period as an enum ordinal.
 */
package com.zenbefen.android.model.protocol.action.widget.graph;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.GraphPeriod;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.HardwareMessage;
import com.zenbefen.android.model.protocol.ServerAction;

public final class GetGroupGraphDataAction extends ServerAction {

    private final int groupId;
    private final int widgetId;
    private final GraphPeriod graphPeriod;

    public GetGroupGraphDataAction(int widgetId, int groupId, GraphPeriod graphPeriod) {
        super(Action.GET_GROUP_GRAPH_DATA);
        this.groupId = groupId;
        this.widgetId = widgetId;
        this.graphPeriod = graphPeriod;
        // graphPeriod must be non-null here because its tag is read, although parceling itself
        // allows a null period.
        setBody(HardwareMessage.create(1, groupId, widgetId, graphPeriod.tag));
    }

    private GetGroupGraphDataAction(Parcel in) {
        super(in);
        this.widgetId = in.readInt();
        this.groupId = in.readInt();
        int tmpPeriod = in.readInt();
        // -1 marks a null period; any other value indexes GraphPeriod.values(), so 0 maps to the
        // first constant. The enum order must therefore match the order that was used when the
        // parcel was written.
        this.graphPeriod = tmpPeriod == -1 ? null : GraphPeriod.values()[tmpPeriod];
    }

    public GraphPeriod getGraphPeriod() {
        return graphPeriod;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getWidgetId() {
        return widgetId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.widgetId);
        dest.writeInt(this.groupId);
        dest.writeInt(this.graphPeriod == null ? -1 : this.graphPeriod.ordinal());
    }

    public static final Parcelable.Creator<GetGroupGraphDataAction> CREATOR = new Parcelable.Creator<GetGroupGraphDataAction>() {
        @Override
        public GetGroupGraphDataAction createFromParcel(Parcel source) {
            return new GetGroupGraphDataAction(source);
        }

        @Override
        public GetGroupGraphDataAction[] newArray(int size) {
            return new GetGroupGraphDataAction[size];
        }
    };
}
