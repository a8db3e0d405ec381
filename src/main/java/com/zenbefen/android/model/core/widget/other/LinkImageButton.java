/*
 * Holds the settings of a one-pin image link button: a target URL, on and off image URLs, an image
 * scaling mode, four boolean flags and optional interaction analytics. A widget can take its state
 * from another widget through copy and is compared with equals over the stored fields. init turns
 * the navigation bar on, and isChanged checks the fields against that state. Values pass through a
 * Parcel whose write order and read order must match. setProperty also lets the three URLs be set
 * by property name and sends every other property to the superclass.
 */
package com.zenbefen.android.model.core.widget.other;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.WidgetProperty;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.InteractionAnalyticsWidget;
import com.zenbefen.android.model.core.widget.OnePinWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics;
import com.zenbefen.android.model.core.widget.displays.image.ImageScaling;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import com.google.gson.annotations.SerializedName;

import app.gson.GsonStrategy;

import java.util.Objects;

public class LinkImageButton extends OnePinWidget implements InteractionAnalyticsWidget {

    public static final String USER_ID_PATTERN = "/userID/";
    public static final String USER_EMAIL_PATTERN = "/userEmail/";
    public static final String DEVICE_ID_PATTERN = "/deviceID/";

    public static final Parcelable.Creator<LinkImageButton> CREATOR = new Parcelable.Creator<LinkImageButton>() {
        @Override
        public LinkImageButton createFromParcel(Parcel in) {
            return new LinkImageButton(in);
        }

        @Override
        public LinkImageButton[] newArray(int size) {
            return new LinkImageButton[size];
        }
    };
    private String url;
    /**
     * In JSON the names differ from the field names: onImageUrl is read and written as
     * onButtonImage, and offImageUrl as offButtonImage.
     */
    @SerializedName("onButtonImage")
    private String onImageUrl;
    @SerializedName("offButtonImage")
    private String offImageUrl;
    /**
     * Marked transient, so Gson's default handling skips it. It still goes into the parcel, and
     * copy and equals ignore it.
     */
    private transient int targetId = 0;
    /**
     * FIT is the scaling that isChanged treats as unchanged.
     */
    private ImageScaling scaling = ImageScaling.FIT;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean showAddressBar;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean showNavigationBar;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean allowInBrowser;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean openDirectlyInBrowser;
    private WidgetAnalytics.InteractionAnalytics analytics;

    public LinkImageButton() {
        super(WidgetType.LINK_IMAGE_BUTTON);
    }

    /**
     * Copies the superclass part first, and copies the fields here only when source is a
     * LinkImageButton. targetId is never copied. The analytics object is rebuilt from its enabled
     * flag and title, so the two widgets never hold the same instance.
     */
    @Override
    public void copy(Widget source) {
        super.copy(source);

        if (source instanceof LinkImageButton) {
            LinkImageButton dest = (LinkImageButton) source;
            this.url = dest.url;
            this.onImageUrl = dest.onImageUrl;
            this.offImageUrl = dest.offImageUrl;
            this.scaling = dest.scaling;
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
     * Needs the same runtime class and equal superclass state, then compares every field except
     * targetId. Objects.equals lets null URLs match each other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        LinkImageButton that = (LinkImageButton) o;
        return showAddressBar == that.showAddressBar &&
                showNavigationBar == that.showNavigationBar &&
                allowInBrowser == that.allowInBrowser &&
                openDirectlyInBrowser == that.openDirectlyInBrowser &&
                Objects.equals(url, that.url) &&
                Objects.equals(onImageUrl, that.onImageUrl) &&
                Objects.equals(offImageUrl, that.offImageUrl) &&
                scaling == that.scaling &&
                Objects.equals(analytics, that.analytics);
    }

    @Override
    public WidgetAnalytics.InteractionAnalytics getAnalytics() {
        return analytics;
    }

    public String getOffImageUrl() {
        return offImageUrl;
    }

    public String getOnImageUrl() {
        return onImageUrl;
    }

    public ImageScaling getScaling() {
        return scaling;
    }

    @Override
    public int getTargetId() {
        return targetId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only the navigation bar flag is true after init. A widget made without calling init
     * therefore reports a change through the !showNavigationBar test.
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
        // Reports a change whenever a flag differs from its value after init, where the
        // navigation bar is on and every other flag is off.
        if (showAddressBar
                || !showNavigationBar
                || allowInBrowser
                || openDirectlyInBrowser
                ) {
            return true;
        }
        // Any scaling other than FIT counts as a change, and so does a null scaling.
        if (scaling != ImageScaling.FIT) {
            return true;
        }
        // A URL counts as set only when it is non-null and non-empty. If all three are "" or null,
        // this step adds no change, and the check moves on to analytics.
        if (url != null && !url.isEmpty()) {
            return true;
        } else if (onImageUrl != null && !onImageUrl.isEmpty()) {
            return true;
        } else if (offImageUrl != null && !offImageUrl.isEmpty()) {
            return true;
        }
        // An analytics object counts as a change even when it is disabled.
        if (analytics != null) {
            return true;
        }

        return super.isChanged();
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

    public void setOffImageUrl(String offImageUrl) {
        this.offImageUrl = offImageUrl;
    }

    public void setOnImageUrl(String onImageUrl) {
        this.onImageUrl = onImageUrl;
    }

    public void setOpenDirectlyInBrowser(boolean openDirectlyInBrowser) {
        this.openDirectlyInBrowser = openDirectlyInBrowser;
    }

    /**
     * For the three URL properties, stores the value as given, null included, and returns true
     * without calling the superclass. For any other property, the superclass decides and its
     * result is returned.
     */
    @Override
    public boolean setProperty(WidgetProperty property, String value) {
        if (property == WidgetProperty.ON_IMAGE_URL) {
            onImageUrl = value;
            return true;
        } else if (property == WidgetProperty.OFF_IMAGE_URL) {
            offImageUrl = value;
            return true;
        } else if (property == WidgetProperty.URL) {
            url = value;
            return true;
        }
        return super.setProperty(property, value);
    }

    public void setScaling(ImageScaling scaling) {
        this.scaling = scaling;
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
     * Writes the superclass part first and then the fields in the order that the Parcel
     * constructor reads them. Scaling is written as its ordinal, with -1 standing for null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
        dest.writeString(this.onImageUrl);
        dest.writeString(this.offImageUrl);
        dest.writeInt(this.targetId);
        dest.writeInt(this.scaling == null ? -1 : this.scaling.ordinal());
        // writeBoolean needs API 29 (Q). Below that, each flag is written as the byte 1 or 0, and
        // the reader picks the same branch on the same device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dest.writeBoolean(this.showAddressBar);
            dest.writeBoolean(this.showNavigationBar);
            dest.writeBoolean(this.allowInBrowser);
            dest.writeBoolean(this.openDirectlyInBrowser);
        } else {
            dest.writeByte(this.showAddressBar ? (byte) 1 : (byte) 0);
            dest.writeByte(this.showNavigationBar ? (byte) 1 : (byte) 0);
            dest.writeByte(this.allowInBrowser ? (byte) 1 : (byte) 0);
            dest.writeByte(this.openDirectlyInBrowser ? (byte) 1 : (byte) 0);
        }
        dest.writeParcelable(this.analytics, flags);
    }

    /**
     * Mirrors writeToParcel field for field. Changing the order or the count on only one side
     * would shift every later value.
     */
    protected LinkImageButton(Parcel in) {
        super(in);
        this.url = in.readString();
        this.onImageUrl = in.readString();
        this.offImageUrl = in.readString();
        this.targetId = in.readInt();
        int tmpScaling = in.readInt();
        // -1 becomes null again. Other values index ImageScaling.values(), so they must lie within
        // its range.
        this.scaling = tmpScaling == -1 ? null : ImageScaling.values()[tmpScaling];
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.showAddressBar = in.readBoolean();
            this.showNavigationBar = in.readBoolean();
            this.allowInBrowser = in.readBoolean();
            this.openDirectlyInBrowser = in.readBoolean();
        } else {
            this.showAddressBar = in.readByte() != 0;
            this.showNavigationBar = in.readByte() != 0;
            this.allowInBrowser = in.readByte() != 0;
            this.openDirectlyInBrowser = in.readByte() != 0;
        }
        this.analytics = in.readParcelable(WidgetAnalytics.InteractionAnalytics.class.getClassLoader());
    }

}
