/*
 * Models a webhook widget on top of the one-pin colour widget: it keeps a target URL, a request
 * body, an HTTP method that starts as GET, and an ordered list of name/value headers. putHeader
 * keeps each name to one entry by updating in place, and getHeader and getContentType read the
 * list, the latter falling back to JSON. init seeds a JSON Content-Type header, and isChanged
 * treats GET with an empty URL and body and only that header as the untouched state. Parcelling
 * writes and reads the fields in one fixed order.
 */
package com.zenbefen.android.model.core.widget.other.webhook;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbefen.android.model.core.enums.WidgetProperty;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorOnePinWidget;
import com.zenbefen.android.model.core.widget.Widget;

import java.util.ArrayList;
import java.util.Objects;

import app.validation.DeepLinkMatcher;

@SuppressWarnings("WeakerAccess")
public class WebHook extends ColorOnePinWidget {

    /**
     * isValidUrl accepts this exact path, with no scheme, in any letter case, so "/PIN/" passes
     * too.
     */
    private static final String PIN_PATTERN = "/pin/";

    private String url;
    private String body;
    /**
     * GET is the default here and also the fallback when setProperty gets a method name that isn't
     * an enum constant.
     */
    private SupportedWebhookMethod method = SupportedWebhookMethod.GET;
    /**
     * Order matters: equals compares the lists element by element, and putHeader keeps an updated
     * header in its original place.
     */
    private ArrayList<Header> headers = new ArrayList<>();

    public WebHook() {
        super(WidgetType.WEBHOOK);
    }

    /**
     * Returns true for the pin path; otherwise DeepLinkMatcher decides whether the URL fits the
     * http or https schema.
     */
    public static boolean isValidUrl(String url) {
        if (PIN_PATTERN.equalsIgnoreCase(url)) {
            return true;
        }

        String[] supportedSchemas = {"http", "https"};

        return new DeepLinkMatcher(supportedSchemas).matches(url);
    }

    /**
     * Headers are replaced by those of src, added through putHeader so each name appears at most
     * once.
     */
    @Override
    public void copy(Widget src) {
        super.copy(src);

        // A source of another widget type contributes only the state the superclass copies; these
        // fields stay as they were.
        if (src instanceof WebHook) {
            WebHook that = (WebHook) src;
            setUrl(that.getUrl());
            setBody(that.getBody());
            setMethod(that.getMethod());
            // The source list is copied before this list is cleared, so copying a widget onto
            // itself still has its headers to iterate.
            ArrayList<Header> srcHeaders = new ArrayList<>(that.getHeaders());
            this.headers.clear();
            for (Header header : srcHeaders) {
                putHeader(header.name, header.value);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj == null || getClass() != obj.getClass()) return false;

        if (!super.equals(obj)) return false;

        WebHook webHook = (WebHook) obj;
        return Objects.equals(url, webHook.url)
                && Objects.equals(body, webHook.body)
                && method == webHook.method
                && Objects.equals(headers, webHook.headers);
    }

    @Override
    public void init() {
        super.init();
        // Added after super.init so a fresh widget has exactly one header, the state isChanged
        // counts as unchanged.
        putHeader("Content-Type", "application/json");
    }

    public String getBody() {
        return body;
    }

    public String getContentType() {
        Header header = getHeader("Content-Type");
        if (header == null) {
            return "application/json";
        } else {
            return header.value;
        }
    }

    /**
     * TextUtils.equals is case-sensitive and accepts nulls, so "content-type" won't find a
     * "Content-Type" header; returns null when nothing matches.
     */
    public Header getHeader(String name) {
        for (Header header : this.headers) {
            if (TextUtils.equals(name, header.name)) {
                return header;
            }
        }
        return null;
    }

    /**
     * Returns the live list, so adding to it directly skips the one-entry-per-name rule of
     * putHeader.
     */
    public ArrayList<Header> getHeaders() {
        return headers;
    }

    public SupportedWebhookMethod getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True for any non-GET method, any non-empty URL or body, or any headers other than the single
     * JSON Content-Type; only that default state is left to the superclass. For example, GET,
     * empty URL and body, and one header Content-Type: text/plain gives true, while the same with
     * application/json defers to super.isChanged().
     */
    @Override
    public boolean isChanged() {
        if (method != SupportedWebhookMethod.GET) {
            return true;
        }

        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(body)) {
            if (headers.size() > 1) {
                return true;
            }
            Header contentType = getHeader("Content-Type");
            if (contentType != null && TextUtils.equals(contentType.value, "application/json")) {
                return super.isChanged();
            }
            // Reached with no headers, one header of another name, or a Content-Type other than
            // JSON.
            return true;
        }

        return true;
    }

    @Override
    public boolean isPinTransparent() {
        return true;
    }

    /**
     * A header with the same name gets its value replaced in place; only a new name is appended.
     */
    public void putHeader(String name, String value) {
        for (Header header : this.headers) {
            if (TextUtils.equals(name, header.name)) {
                header.value = value;
                return;
            }
        }
        this.headers.add(new Header(name, value));
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setMethod(SupportedWebhookMethod method) {
        this.method = method;
    }

    @Override
    public boolean setProperty(WidgetProperty property, String propertyValue) {
        // The superclass gets the first chance; if it handles the property, the webhook fields are
        // left alone.
        if (super.setProperty(property, propertyValue)) {
            return true;
        }

        if (property == WidgetProperty.URL) {
            this.url = propertyValue;
        } else if (property == WidgetProperty.METHOD) {
            try {
                // valueOf needs the exact constant name, so "POST" works but "post" falls back to
                // GET.
                this.method = SupportedWebhookMethod.valueOf(propertyValue);
            } catch (IllegalArgumentException ignored) {
                this.method = SupportedWebhookMethod.GET;
            }
        }

        return false;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    //---------------------
    //     Serialization
    //---------------------

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields after the superclass state must be written in the order the Parcel
        // constructor reads them: url, body, method ordinal, headers.
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
        dest.writeString(this.body);
        // A null method becomes -1, otherwise its ordinal, so reordering SupportedWebhookMethod
        // changes what already parcelled values decode to.
        dest.writeInt(this.method == null ? -1 : this.method.ordinal());
        dest.writeTypedList(this.headers);
    }

    protected WebHook(Parcel in) {
        super(in);
        this.url = in.readString();
        this.body = in.readString();
        int tmpMethod = in.readInt();
        // -1 restores null; any other value indexes values(), for example 1 gives POST.
        this.method = tmpMethod == -1 ? null : SupportedWebhookMethod.values()[tmpMethod];
        this.headers = in.createTypedArrayList(Header.CREATOR);
    }

    public static final Parcelable.Creator<WebHook> CREATOR = new Parcelable.Creator<WebHook>() {
        @Override
        public WebHook createFromParcel(Parcel source) {
            return new WebHook(source);
        }

        @Override
        public WebHook[] newArray(int size) {
            return new WebHook[size];
        }
    };

}
