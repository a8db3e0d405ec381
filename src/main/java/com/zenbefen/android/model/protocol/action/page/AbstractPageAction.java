/*
 * Base for server actions aimed at one page of a template. It stores the template id, page id and
 * page type, and offers static readers that return fixed fallback values for actions of any other
 * class. It appends those three fields to the parcel after the ServerAction state, and subclasses
 * build their own request body.
 */
package com.zenbefen.android.model.protocol.action.page;

import android.os.Parcel;

import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.protocol.ServerAction;

/**
 * Main abstract page class.
 */
public abstract class AbstractPageAction extends ServerAction {

    private final long templateId;
    private final int pageId;
    private final PageType pageType;

    public AbstractPageAction(short type, long templateId, int pageId, PageType pageType) {
        super(type);
        this.templateId = templateId;
        this.pageId = pageId;
        this.pageType = pageType;
    }

    /**
     * Lets a caller holding only a ServerAction read the page id; any other action yields -1, and
     * so does null, because instanceof is false for null.
     */
    public static int getPageId(ServerAction action) {
        if (action instanceof AbstractPageAction) {
            return ((AbstractPageAction) action).getPageId();
        }
        return -1;
    }

    public static PageType getPageType(ServerAction action) {
        if (action instanceof AbstractPageAction) {
            return ((AbstractPageAction) action).getPageType();
        }
        // Non-page actions fall back to DEVICE_INFO_TAB rather than null.
        return PageType.DEVICE_INFO_TAB;
    }

    public static long getTemplateId(ServerAction action) {
        if (action instanceof AbstractPageAction) {
            return ((AbstractPageAction) action).getTemplateId();
        }
        return -1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass state goes first because the Parcel constructor calls super(source) before
        // reading these three fields in the same order.
        super.writeToParcel(dest, flags);
        dest.writeLong(templateId);
        dest.writeInt(pageId);
        dest.writeSerializable(pageType);
    }

    public int getPageId() {
        return pageId;
    }

    public long getTemplateId() {
        return templateId;
    }

    public PageType getPageType() {
        return pageType;
    }

    protected AbstractPageAction(Parcel source) {
        super(source);
        this.templateId = source.readLong();
        this.pageId = source.readInt();
        this.pageType = (PageType) source.readSerializable();
    }

}
