/*
 * Holds the settings of a link button widget: a URL, two styled button states, font size, edge and
 * style, five boolean flags, and optional interaction analytics. A widget can take its state from
 * another widget through copy, be compared with equals, and pass through an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, because
 * the reader takes values back in sequence. init turns the navigation bar on, and isChanged checks
 * the fields against that post-init state. The boolean flags carry a Gson strategy annotation.
 */
package com.zenbefen.android.model.core.widget.other;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.FontSize;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.FontSizeWidget;
import com.zenbefen.android.model.core.widget.InteractionAnalyticsWidget;
import com.zenbefen.android.model.core.widget.TargetIDWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics;
import com.zenbefen.android.model.core.widget.controllers.StyledButton;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import app.gson.GsonStrategy;

import java.util.Objects;

public class LinkButton extends Widget
        implements TargetIDWidget, FontSizeWidget, InteractionAnalyticsWidget {

    /**
     * Android looks up this static CREATOR to rebuild instances. createFromParcel passes the
     * parcel to the protected constructor, which reads the fields in the order that writeToParcel
     * wrote them.
     */
    public static final Parcelable.Creator<LinkButton> CREATOR = new Parcelable.Creator<LinkButton>() {
        @Override
        public LinkButton createFromParcel(Parcel in) {
            return new LinkButton(in);
        }

        @Override
        public LinkButton[] newArray(int size) {
            return new LinkButton[size];
        }
    };
    private String url;
    /**
     * Each instance owns its own ButtonState objects. copy writes into these objects and does not
     * take over the source's objects.
     */
    private StyledButton.ButtonState onButtonState = new StyledButton.ButtonState();
    private StyledButton.ButtonState offButtonState = new StyledButton.ButtonState();
    /**
     * Marked transient, so Gson's default handling skips it. It still travels in the parcel, and
     * copy and equals both ignore it.
     */
    private transient int targetId = 0;
    /**
     * These defaults are the values that isChanged treats as unchanged: MEDIUM, ROUNDED and SOLID.
     */
    private FontSize fontSize = FontSize.MEDIUM;
    private StyledButton.Edge edge = StyledButton.Edge.ROUNDED;
    private StyledButton.ButtonStyle buttonStyle = StyledButton.ButtonStyle.SOLID;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean lockSize;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean showAddressBar;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean showNavigationBar;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean allowInBrowser;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean openDirectlyInBrowser;
    private WidgetAnalytics.InteractionAnalytics analytics;

    public LinkButton() {
        super(WidgetType.LINK_BUTTON);
    }

    /**
     * Copies the superclass part first. When source is not a LinkButton, only the superclass part
     * is taken. targetId is never copied. The analytics object is rebuilt from its enabled flag
     * and title, so the two widgets never hold the same instance.
     */
    @Override
    public void copy(Widget source) {
        super.copy(source);

        if (source instanceof LinkButton) {
            LinkButton dest = (LinkButton) source;
            this.url = dest.url;
            this.onButtonState.copy(dest.onButtonState);
            this.offButtonState.copy(dest.offButtonState);
            this.fontSize = dest.fontSize;
            this.edge = dest.edge;
            this.buttonStyle = dest.buttonStyle;
            this.lockSize = dest.lockSize;
            this.showAddressBar = dest.showAddressBar;
            this.showNavigationBar = dest.showNavigationBar;
            this.allowInBrowser = dest.allowInBrowser;
            this.openDirectlyInBrowser = dest.openDirectlyInBrowser;
            if (dest.analytics == null) {
                this.analytics = null;
            } else {
                this.analytics = new WidgetAnalytics.InteractionAnalytics(dest.analytics.getEnabled(),
                        dest.analytics.getTitle());
            }
        }
    }

    /**
     * Requires the exact same runtime class and equal superclass state, then compares every field
     * except targetId. Enums are compared by identity and the other fields with Objects.equals, so
     * null matches null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        LinkButton that = (LinkButton) o;
        return lockSize == that.lockSize &&
                showAddressBar == that.showAddressBar &&
                showNavigationBar == that.showNavigationBar &&
                allowInBrowser == that.allowInBrowser &&
                openDirectlyInBrowser == that.openDirectlyInBrowser &&
                Objects.equals(url, that.url) &&
                Objects.equals(onButtonState, that.onButtonState) &&
                Objects.equals(offButtonState, that.offButtonState) &&
                fontSize == that.fontSize &&
                edge == that.edge &&
                buttonStyle == that.buttonStyle &&
                Objects.equals(analytics, that.analytics);
    }

    @Override
    public WidgetAnalytics.InteractionAnalytics getAnalytics() {
        return analytics;
    }

    public StyledButton.ButtonStyle getButtonStyle() {
        return buttonStyle;
    }

    public StyledButton.Edge getEdge() {
        return edge;
    }

    @Override
    public FontSize getFontSize() {
        return fontSize;
    }

    public StyledButton.ButtonState getOffButtonState() {
        return offButtonState;
    }

    public StyledButton.ButtonState getOnButtonState() {
        return onButtonState;
    }

    @Override
    public int getTargetId() {
        return targetId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Runs the superclass init first and then sets the one flag whose post-init value is true. A
     * LinkButton made by the no-arg constructor alone has showNavigationBar false, so isChanged
     * returns true for it.
     */
    @Override
    public void init() {
        super.init();
        showNavigationBar = true;
    }

    public boolean isAllowInBrowser() {
        return allowInBrowser;
    }

    @Override
    public boolean isChanged() {
        // Reports a change whenever any field differs from its value after init, where the
        // navigation bar is on and every other flag is off.
        if (showAddressBar
                || !showNavigationBar
                || lockSize
                || allowInBrowser
                || openDirectlyInBrowser
                || fontSize != FontSize.MEDIUM
                || edge != StyledButton.Edge.ROUNDED
                || buttonStyle != StyledButton.ButtonStyle.SOLID
                || onButtonState.isChanged()
                || offButtonState.isChanged()
                ) {
            return true;
        }
        // Any analytics object counts as a change, even one whose enabled flag is off.
        if (analytics != null) {
            return true;
        }

        // Reached only when every flag, enum and button state here matches its post-init value.
        return super.isChanged();
    }

    public boolean isLockSize() {
        return lockSize;
    }

    public boolean isOpenDirectlyInBrowser() {
        return openDirectlyInBrowser;
    }

    public boolean isShowAddressBar() {
        return showAddressBar;
    }

    public boolean isShowNavigationBar() {
        return showNavigationBar;
    }

    public void setAllowInBrowser(boolean allowInBrowser) {
        this.allowInBrowser = allowInBrowser;
    }

    @Override
    public void setAnalytics(WidgetAnalytics.InteractionAnalytics analytics) {
        this.analytics = analytics;
    }

    public void setButtonStyle(StyledButton.ButtonStyle buttonStyle) {
        this.buttonStyle = buttonStyle;
    }

    public void setEdge(StyledButton.Edge edge) {
        this.edge = edge;
    }

    @Override
    public void setFontSize(FontSize fontSize) {
        this.fontSize = fontSize;
    }

    public void setLockSize(boolean lockSize) {
        this.lockSize = lockSize;
    }

    public void setOpenDirectlyInBrowser(boolean openDirectlyInBrowser) {
        this.openDirectlyInBrowser = openDirectlyInBrowser;
    }

    public void setShowAddressBar(boolean showAddressBar) {
        this.showAddressBar = showAddressBar;
    }

    public void setShowNavigationBar(boolean showNavigationBar) {
        this.showNavigationBar = showNavigationBar;
    }

    @Override
    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Writes the superclass part first and then the fields in a fixed order that the Parcel
     * constructor mirrors. Enums are written as their ordinal, with -1 for null, so the writer and
     * the reader must use the same constant order for FontSize, Edge and ButtonStyle.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
        dest.writeParcelable(this.onButtonState, flags);
        dest.writeParcelable(this.offButtonState, flags);
        dest.writeInt(this.targetId);
        dest.writeInt(this.fontSize == null ? -1 : this.fontSize.ordinal());
        dest.writeInt(this.edge == null ? -1 : this.edge.ordinal());
        dest.writeInt(this.buttonStyle == null ? -1 : this.buttonStyle.ordinal());
        // Parcel.writeBoolean exists only from API 29 (Q). Older devices write each flag as the
        // byte 1 or 0. The reader makes the same version check, so on any one device both sides
        // take the same branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dest.writeBoolean(this.lockSize);
            dest.writeBoolean(this.showAddressBar);
            dest.writeBoolean(this.showNavigationBar);
            dest.writeBoolean(this.allowInBrowser);
            dest.writeBoolean(this.openDirectlyInBrowser);
        } else {
            dest.writeByte(this.lockSize ? (byte) 1 : (byte) 0);
            dest.writeByte(this.showAddressBar ? (byte) 1 : (byte) 0);
            dest.writeByte(this.showNavigationBar ? (byte) 1 : (byte) 0);
            dest.writeByte(this.allowInBrowser ? (byte) 1 : (byte) 0);
            dest.writeByte(this.openDirectlyInBrowser ? (byte) 1 : (byte) 0);
        }
        // A null analytics value is allowed here, because readParcelable turns the null marker
        // written by writeParcelable back into null.
        dest.writeParcelable(this.analytics, flags);
    }

    /**
     * Reads in exactly the order of writeToParcel, after the superclass has read its own part.
     * Reading one value too many or too few would shift every value that follows.
     */
    protected LinkButton(Parcel in) {
        super(in);
        this.url = in.readString();
        // The ButtonState class loader is passed so that the parcel can create the nested type.
        this.onButtonState = in.readParcelable(StyledButton.ButtonState.class.getClassLoader());
        this.offButtonState = in.readParcelable(StyledButton.ButtonState.class.getClassLoader());
        this.targetId = in.readInt();
        int tmpFontSize = in.readInt();
        // -1 becomes null again. Any other value indexes values(), so an ordinal out of range
        // throws ArrayIndexOutOfBoundsException.
        this.fontSize = tmpFontSize == -1 ? null : FontSize.values()[tmpFontSize];
        int tmpEdge = in.readInt();
        this.edge = tmpEdge == -1 ? null : StyledButton.Edge.values()[tmpEdge];
        int tmpButtonStyle = in.readInt();
        this.buttonStyle = tmpButtonStyle == -1 ? null : StyledButton.ButtonStyle.values()[tmpButtonStyle];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.lockSize = in.readBoolean();
            this.showAddressBar = in.readBoolean();
            this.showNavigationBar = in.readBoolean();
            this.allowInBrowser = in.readBoolean();
            this.openDirectlyInBrowser = in.readBoolean();
        } else {
            this.lockSize = in.readByte() != 0;
            this.showAddressBar = in.readByte() != 0;
            this.showNavigationBar = in.readByte() != 0;
            this.allowInBrowser = in.readByte() != 0;
            this.openDirectlyInBrowser = in.readByte() != 0;
        }
        this.analytics = in.readParcelable(WidgetAnalytics.InteractionAnalytics.class.getClassLoader());
    }

}
