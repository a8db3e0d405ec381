/*
 * Builds a REORDER_PAGES request whose body lists page ids in the order given, along with the
 * template id and the page type name. It passes 0 as the page id to AbstractPageAction and keeps
 * its own templateId and pageType, which its overriding getters and its own static readers return.
 * The parcel therefore holds the superclass fields first, then this class's copies and the id
 * array.
 */
package com.zenbefen.android.model.protocol.action.page;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.protocol.Action;
import com.zenbefen.android.model.protocol.ServerAction;

import app.gson.JsonArrayBuilder;
import app.gson.JsonObjectBuilder;

/**
 * Message to server for reordering pages
 */
public class ReorderPageListAction extends AbstractPageAction {

    /**
     * The caller's array is kept by reference and returned as is by both getPageIds methods, so
     * later changes to it show through here.
     */
    private final int[] pageIds;
    private final long templateId;
    private final PageType pageType;

    public ReorderPageListAction(long templateId, PageType pageType, int[] pageIds) {
        super(Action.REORDER_PAGES, templateId, 0, pageType);

        this.pageIds = pageIds;
        this.templateId = templateId;
        this.pageType = pageType;

        JsonObjectBuilder bodyBuilder = new JsonObjectBuilder();
        bodyBuilder.put("templateId", templateId);
        bodyBuilder.put("pageType", pageType.name());

        JsonArrayBuilder pageIdsBuilder = new JsonArrayBuilder();
        // Ids are appended in array order, so {3, 1, 2} becomes [3,1,2]; a null array throws
        // NullPointerException at this loop.
        for (int pageId : pageIds) {
            pageIdsBuilder.add(pageId);
        }
        bodyBuilder.put("pageIds", pageIdsBuilder);

        setBody(bodyBuilder.build().toString());
    }

    public static int[] getPageIds(ServerAction action) {
        if (action instanceof ReorderPageListAction) {
            return ((ReorderPageListAction) action).pageIds;
        }
        return new int[0];
    }

    /**
     * Hides AbstractPageAction.getPageType, so a call made through this class returns WIDGET, not
     * DEVICE_INFO_TAB, for other actions.
     */
    public static PageType getPageType(ServerAction action) {
        if (action instanceof ReorderPageListAction) {
            return ((ReorderPageListAction) action).pageType;
        }
        return PageType.WIDGET;
    }

    public static long getTemplateId(ServerAction action) {
        if (action instanceof ReorderPageListAction) {
            return ((ReorderPageListAction) action).templateId;
        }
        return -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeLong(this.templateId);
        // The page type travels as its ordinal, with -1 standing for null, and the constructor
        // maps it back through PageType.values(). The enum's constant order must therefore match
        // between writer and reader.
        dest.writeInt(this.pageType == null ? -1 : this.pageType.ordinal());
        dest.writeIntArray(this.pageIds);
    }

    public int[] getPageIds() {
        return pageIds;
    }

    @Override
    public long getTemplateId() {
        return templateId;
    }

    @Override
    public PageType getPageType() {
        return pageType;
    }

    protected ReorderPageListAction(Parcel in) {
        super(in);

        // These reads follow the superclass fields and must match the write order: template id,
        // then type ordinal, then ids.
        this.templateId = in.readLong();

        int tmpPageType = in.readInt();
        this.pageType = tmpPageType == -1 ? null : PageType.values()[tmpPageType];

        this.pageIds = in.createIntArray();
    }

    public static final Parcelable.Creator<ReorderPageListAction> CREATOR = new Parcelable.Creator<ReorderPageListAction>() {
        @Override
        public ReorderPageListAction createFromParcel(Parcel source) {
            return new ReorderPageListAction(source);
        }

        @Override
        public ReorderPageListAction[] newArray(int size) {
            return new ReorderPageListAction[size];
        }
    };

}
