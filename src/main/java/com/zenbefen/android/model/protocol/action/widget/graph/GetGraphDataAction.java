/*
 * Builds a GET_GRAPH_DATA server request for one graph widget and keeps its parameters so they
 * survive Parcel round trips. Four static factories choose the dashboard kind (PAGE or TILE) and
 * the graph type. Each reads the target id and widget id from the graph and passes everything to
 * the private constructor. That constructor stores the fields and serializes a JSON body with
 * JsonObjectBuilder before calling setBody. The Parcel constructor reads fields in the same order
 * writeToParcel writes them, after the ServerAction part, so CREATOR can rebuild an action; it
 * does not rebuild the JSON body itself.
 */
package com.zenbefen.android.model.protocol.action.widget.graph;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.GraphPeriod;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.core.widget.displays.SimpleGraph;
import com.zenbefen.android.model.core.widget.displays.supergraph.SuperGraph;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

import app.gson.JsonObjectBuilder;

/**
 * Requests the data of a specific graph widget.
 */
public final class GetGraphDataAction extends ServerAction {

    /**
     * Sets the requestType JSON value and decides whether page fields may be sent; only PAGE with
     * a non-null pageType adds them.
     */
    private final DashBoardType dashBoardType;
    private final int deviceId;
    private final long templateId;
    private final int widgetId;
    private final GraphPeriod graphPeriod;
    /**
     * Result offset, sent as "offset" only when greater than zero, so 0 or a negative value leaves
     * the key out.
     */
    private final int page;

    /**
     * Holds -1 for tile requests; it reaches the body only together with a non-null pageType on a
     * PAGE request.
     */
    private final int pageId;
    private final PageType pageType;

    /**
     * Page-dashboard request for a SimpleGraph: deviceId comes from graph.getTargetId() and
     * widgetId from graph.getId(). pageType and pageId are sent only if pageType is non-null.
     */
    public static GetGraphDataAction createGetPageSimpleGraphDataAction(SimpleGraph graph, long templateId,
                                                                        GraphPeriod graphPeriod, int page,
                                                                        PageType pageType, int pageId) {
        return new GetGraphDataAction(DashBoardType.PAGE, graph.getTargetId(),
                templateId, graph.getId(), graphPeriod, page,
                pageType, pageId);
    }

    /**
     * Same as the SimpleGraph page factory but takes a SuperGraph, which supplies the target id
     * and widget id the same way.
     */
    public static GetGraphDataAction createGetPageSuperGraphDataAction(SuperGraph graph, long templateId,
                                                                       GraphPeriod graphPeriod, int page,
                                                                       PageType pageType, int pageId) {
        return new GetGraphDataAction(DashBoardType.PAGE, graph.getTargetId(),
                templateId, graph.getId(), graphPeriod, page,
                pageType, pageId);
    }

    /**
     * Tile request: passes a null pageType and a pageId of -1, so the JSON never carries page
     * fields.
     */
    public static GetGraphDataAction createGetTileSimpleGraphDataAction(SimpleGraph graph, long templateId,
                                                                        GraphPeriod graphPeriod, int page) {
        return new GetGraphDataAction(DashBoardType.TILE, graph.getTargetId(),
                templateId, graph.getId(), graphPeriod, page,
                null, -1);
    }

    /**
     * SuperGraph counterpart of the tile factory, with the same null pageType and -1 pageId.
     */
    public static GetGraphDataAction createGetTileSuperGraphDataAction(SuperGraph graph, long templateId,
                                                                       GraphPeriod graphPeriod, int page) {
        return new GetGraphDataAction(DashBoardType.TILE, graph.getTargetId(),
                templateId, graph.getId(), graphPeriod, page,
                null, -1);
    }

    /**
     * Stores the parameters and builds the body once. dashBoardType and graphPeriod must be
     * non-null, because requestType() and tag are read from them here.
     */
    private GetGraphDataAction(DashBoardType dashBoardType, int deviceId, long templateId, int widgetId,
                               GraphPeriod graphPeriod, int page,
                               PageType pageType, int pageId) {
        super(Action.GET_GRAPH_DATA);
        this.dashBoardType = dashBoardType;
        this.widgetId = widgetId;
        this.graphPeriod = graphPeriod;
        this.page = page;

        this.deviceId = deviceId;
        this.templateId = templateId;

        this.pageId = pageId;
        this.pageType = pageType;

        JsonObjectBuilder builder = new JsonObjectBuilder();
        builder.putString("requestType", dashBoardType.requestType())
                .putNumber("deviceId", deviceId)
                .putNumber("templateId", templateId)
                .putNumber("widgetId", widgetId)
                .putString("period", graphPeriod.tag);
        // For example, page 2 adds "offset": 2, while page 0 sends no offset key.
        if (page > 0) {
            builder.putNumber("offset", page);
        }
        // The PAGE check keeps page fields out of tile requests even if a pageType were passed.
        // pageType.name() sends the enum constant's name.
        if (dashBoardType == DashBoardType.PAGE && pageType != null) {
            builder.putString("pageType", pageType.name())
                    .putNumber("pageId", pageId);
        }

        setBody(builder.build().toString());
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. deviceId, widgetId and page are
     * all ints, so swapping any two reads would exchange their values without an error.
     */
    private GetGraphDataAction(Parcel in) {
        super(in);
        this.dashBoardType = (DashBoardType) in.readSerializable();
        this.deviceId = in.readInt();
        this.widgetId = in.readInt();
        this.page = in.readInt();
        this.graphPeriod = (GraphPeriod) in.readSerializable();

        this.templateId = in.readLong();
        this.pageId = in.readInt();
        this.pageType = (PageType) in.readSerializable();
    }

    public DashBoardType getDashBoardType() {
        return dashBoardType;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public GraphPeriod getGraphPeriod() {
        return graphPeriod;
    }

    public int getPage() {
        return page;
    }

    public int getPageId() {
        return pageId;
    }

    public PageType getPageType() {
        return pageType;
    }

    public long getTemplateId() {
        return templateId;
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
        // Superclass state is written first so that super(in) in the Parcel constructor consumes
        // it before these fields are read.
        super.writeToParcel(dest, flags);
        dest.writeSerializable(this.dashBoardType);
        dest.writeInt(this.deviceId);
        dest.writeInt(this.widgetId);
        dest.writeInt(this.page);
        dest.writeSerializable(this.graphPeriod);

        dest.writeLong(this.templateId);
        dest.writeInt(this.pageId);
        // pageType is null for tile actions; a Parcel serializable write accepts null, and the
        // read returns null.
        dest.writeSerializable(this.pageType);
    }

    /**
     * Android's Parcelable machinery uses this to rebuild actions through the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<GetGraphDataAction> CREATOR = new Parcelable.Creator<GetGraphDataAction>() {
        @Override
        public GetGraphDataAction createFromParcel(Parcel source) {
            return new GetGraphDataAction(source);
        }

        @Override
        public GetGraphDataAction[] newArray(int size) {
            return new GetGraphDataAction[size];
        }
    };
}
