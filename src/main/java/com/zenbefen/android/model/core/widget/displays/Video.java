/*
 * Single-pin video widget that holds a stream URL and a forceTCP flag on top of the inherited
 * one-pin state. The URL can be set directly or through setProperty with WidgetProperty.URL, and
 * any non-empty URL makes isChanged true. Both fields are copied by copy, compared by equals, and
 * written to and read from a Parcel in the same order. isValidUrl is a separate static check that
 * callers can run on a URL before storing it.
 */
package com.zenbefen.android.model.core.widget.displays;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbefen.android.model.core.enums.WidgetProperty;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.OnePinWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.util.Objects;

import app.gson.GsonStrategy;

import app.validation.DeepLinkMatcher;

/**
 * Represents single pin video widget.
 */
public final class Video extends OnePinWidget {

    private String url;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean forceTCP;

    public Video() {
        super(WidgetType.VIDEO);
    }

    public static boolean isValidUrl(String url) {
        // Accepts only URLs whose scheme is http, https or rtsp, as judged by DeepLinkMatcher; a
        // new matcher is built on each call.
        String[] schemes = {"http", "https", "rtsp"};
        DeepLinkMatcher urlValidator = new DeepLinkMatcher(schemes);
        return urlValidator.isValid(url);
    }

    @Override
    public void copy(Widget w) {
        super.copy(w);
        if (w instanceof Video) {
            Video video = (Video) w;
            this.forceTCP = video.forceTCP;
            this.url = video.url;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        Video video = (Video) o;
        // Objects.equals lets two null URLs compare equal.
        return forceTCP == video.forceTCP &&
                Objects.equals(url, video.url);
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean isChanged() {
        // TextUtils.isEmpty is true for both null and "", so only a URL with at least one
        // character counts as a change.
        if (!TextUtils.isEmpty(url))
            return true;

        return super.isChanged();
    }

    public boolean isForceTCP() {
        return forceTCP;
    }

    public void setForceTCP(boolean forceTCP) {
        this.forceTCP = forceTCP;
    }

    @Override
    public boolean setProperty(WidgetProperty property, String value) {
        // The URL property is stored as given and reported as handled; every other property falls
        // through to the superclass.
        if (property == WidgetProperty.URL) {
            this.url = value;
            return true;
        }

        return super.setProperty(property, value);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "Video{" +
                ", id='" + getId() + '\'' +
                ", url='" + url + '\'' +
                ", forceTCP=" + forceTCP +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeString accepts null and readString in the Parcel constructor returns it, so a
        // missing URL survives the round trip; the forceTCP byte must follow in the same order.
        dest.writeString(this.url);
        dest.writeByte(this.forceTCP ? (byte) 1 : (byte) 0);
    }

    protected Video(Parcel in) {
        super(in);
        this.url = in.readString();
        this.forceTCP = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
