/*
 * Holds the state of a one-pin button widget on top of the switch model, adding push, switch and
 * page kinds and an optional page link. The button kind is stored two ways, as the pushMode flag
 * and as a nullable ButtonType. setButtonType keeps both in step. While the type is null the flag
 * decides, and getButtonType fills the type in from it on first use. copy, equals, writeToParcel
 * and the parcel constructor each cover the same three fields after the superclass's, so the
 * parcel constructor must read them in exactly the order writeToParcel writes them.
 */
package com.zenbefen.android.model.core.widget.controllers;

import android.os.Parcel;

import com.zenbefen.android.model.core.datastream.ValueDataStream;
import com.zenbefen.android.model.core.enums.WidgetProperty;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.PageInfoWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.util.Objects;

import app.gson.GsonStrategy;
import app.util.NumberParser;

public abstract class AbstractButton extends AbstractSwitch implements PageInfoWidget {

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean pushMode;
    /**
     * Null means the type has not been decided yet; in that state pushMode is the source of truth.
     */
    private ButtonType buttonType;

    private PageInfo pageInfo;

    AbstractButton(WidgetType type) {
        super(type);
    }

    @Override
    public void init() {
        super.init();
        // New buttons start in push mode; with buttonType still null, getButtonType will resolve
        // this to PUSH.
        pushMode = true;
    }

    @Override
    public void copy(Widget widget) {
        super.copy(widget);

        if (widget instanceof AbstractButton) {
            AbstractButton button = (AbstractButton) widget;
            pushMode = button.pushMode;
            buttonType = button.buttonType;
            if (button.pageInfo == null) {
                pageInfo = null;
            } else {
                // A new PageInfo is built so the copy does not share the source's page holder,
                // which setProperty changes in place.
                pageInfo = new PageInfo(button.pageInfo.getPageId(), button.pageInfo.getAnimationType());
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) return false;
        AbstractButton that = (AbstractButton) o;
        return pushMode == that.pushMode && buttonType == that.buttonType
                && Objects.equals(pageInfo, that.pageInfo);
    }

    public boolean isPushMode() {
        // With no explicit type the stored flag is returned; otherwise every type except SWITCH,
        // PAGE included, counts as push mode.
        if (buttonType == null) {
            return pushMode;
        }
        return buttonType != ButtonType.SWITCH;
    }

    public void setPushMode(boolean pushMode) {
        this.pushMode = pushMode;
    }

    public ButtonType getButtonType() {
        if (buttonType == null) {
            // Lazy resolution caches the type in the field, so a button fresh from init() returns
            // PUSH here and keeps it afterwards.
            buttonType = pushMode ? ButtonType.PUSH : ButtonType.SWITCH;
        }
        return buttonType;
    }

    public void setButtonType(ButtonType buttonType) {
        this.buttonType = buttonType;
        // Keeps the flag consistent with the type; a null type sets pushMode to true.
        this.pushMode = (buttonType != ButtonType.SWITCH);
    }

    @Override
    public PageInfo getPageInfo() {
        return pageInfo;
    }

    @Override
    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    @Override
    public boolean setProperty(WidgetProperty property, String value) {
        // PAGE is applied only when a page link already exists, and a value that fails to parse
        // keeps the current page id, e.g. "abc" leaves it unchanged; with no page link the
        // property falls through to the superclass.
        if (property == WidgetProperty.PAGE && pageInfo != null) {
            pageInfo.setPageId(NumberParser.parseIntOrDefault(value, pageInfo.getPageId()));
            return true;
        }
        return super.setProperty(property, value);
    }

    @Override
    public boolean isStateOn(ValueDataStream dataStream) {
        // A page button has no on/off state and always reads as off, whatever the data stream
        // value.
        if (buttonType == ButtonType.PAGE) {
            return false;
        }

        return super.isStateOn(dataStream);
    }

    @Override
    public boolean isChanged() {
        // Only a plain push button without a page link defers to the superclass; any other type, a
        // null type, or a page link counts as changed.
        if (buttonType == ButtonType.PUSH && pageInfo == null) {
            return super.isChanged();
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.pushMode ? (byte) 1 : (byte) 0);
        // -1 encodes a null type, and the parcel constructor maps it back to null.
        dest.writeInt(this.buttonType == null ? -1 : this.buttonType.ordinal());
        dest.writeParcelable(this.pageInfo, flags);
    }

    protected AbstractButton(Parcel in) {
        super(in);
        this.pushMode = in.readByte() != 0;
        int tmpButtonType = in.readInt();
        this.buttonType = tmpButtonType == -1 ? null : ButtonType.values()[tmpButtonType];
        this.pageInfo = in.readParcelable(PageInfo.class.getClassLoader());
    }

}
