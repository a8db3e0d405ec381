/*
 * Holds an image widget's settings: where images come from, how they are scaled, the list of image
 * URLs, and opacity, scale and rotation. Hardware messages reach it through setProperty, which
 * parses the text and updates the fields. For URL updates it also records the affected URLs in the
 * transient changedUrls; a consumer reads them with getChangedUrls and resets them with
 * clearChangedUrls. copy, equals and isChanged cover duplication, comparison and detection of
 * non-default settings. writeToParcel and the Parcel constructor must read and write the fields in
 * the same order.
 */
package com.zenbefen.android.model.core.widget.displays.image;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.enums.WidgetProperty;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.OnePinWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.protocol.HardwareMessage;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.util.Arrays;

import app.util.NumberParser;
import app.util.TextCaseUtils;

import app.util.ArrayHelpers;

import app.gson.GsonStrategy;

public class Image extends OnePinWidget {

    public static final String ASSETS_SCHEME = "assets";
    public static final String ASSETS_PREFIX = ASSETS_SCHEME + "://";
    public static final String ASSETS_URI = "file:///android_asset/";

    /**
     * Android's Parcelable mechanism needs this creator; it hands each parcel to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel parcel) {
            return new Image(parcel);
        }

        @Override
        public Image[] newArray(int i) {
            return new Image[i];
        }
    };

    /**
     * These defaults, URL and FIT, are the values isChanged treats as unchanged.
     */
    private ImageSource source = ImageSource.URL;
    private ImageScaling scaling = ImageScaling.FIT;

    private String[] urls = new String[0];

    /**
     * setProperty clamps opacity and scale to 0..100, but the plain setters store any int, and
     * rotation is never clamped.
     */
    private int opacity = 100;
    private int scale = 100;
    private int rotation = 0;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean handleOutOfRangeAsEmpty;

    /**
     * Being transient, it is skipped by field serialization, and writeToParcel does not write it
     * either. null means no pending URL changes.
     */
    private transient String[] changedUrls;

    public Image() {
        super(WidgetType.IMAGE);
    }

    @Override
    public void clear() {
        // Only the three numeric settings go back to their defaults; source, scaling and urls are
        // kept.
        super.clear();
        opacity = 100;
        scale = 100;
        rotation = 0;
    }

    public void clearChangedUrls() {
        changedUrls = null;
    }

    @Override
    public void copy(Widget widget) {
        super.copy(widget);
        // A widget that is not an Image only gets the base fields copied; changedUrls is never
        // copied.
        if (widget instanceof Image) {
            Image that = (Image) widget;
            this.source = that.source;
            this.scaling = that.scaling;
            this.handleOutOfRangeAsEmpty = that.handleOutOfRangeAsEmpty;
            // Copying the array means later edits to one widget's URLs do not reach the other.
            this.urls = ArrayHelpers.copy(that.urls);
            this.opacity = that.opacity;
            this.scale = that.scale;
            this.rotation = that.rotation;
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
        if (!super.equals(o)) {
            return false;
        }

        // Past the base state, equality covers source, scaling, the flag and the URL contents
        // compared element by element.
        Image image = (Image) o;

        if (source != image.source) {
            return false;
        }
        if (scaling != image.scaling) {
            return false;
        }
        if (handleOutOfRangeAsEmpty != image.handleOutOfRangeAsEmpty) {
            return false;
        }
        return Arrays.equals(urls, image.urls);
    }

    public String[] getChangedUrls() {
        return changedUrls;
    }

    public int getOpacity() {
        return opacity;
    }

    public int getRotation() {
        return rotation;
    }

    public int getScale() {
        return scale;
    }

    public ImageScaling getScaling() {
        return scaling;
    }

    public ImageSource getSource() {
        return source;
    }

    /**
     * Returns the live array, so writing to its elements changes this widget.
     */
    public String[] getUrls() {
        return urls;
    }

    @Override
    public boolean isChanged() {
        // Each check compares a field against its initial default; the first difference returns
        // true.
        if (source != ImageSource.URL) {
            return true;
        }
        if (scaling != ImageScaling.FIT) {
            return true;
        }
        if (urls.length != 0) {
            return true;
        }
        if (handleOutOfRangeAsEmpty) {
            return true;
        }

        return super.isChanged();
    }

    public boolean isHandleOutOfRangeAsEmpty() {
        return handleOutOfRangeAsEmpty;
    }

    public void setHandleOutOfRangeAsEmpty(boolean handleOutOfRangeAsEmpty) {
        this.handleOutOfRangeAsEmpty = handleOutOfRangeAsEmpty;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    @Override
    public boolean setProperty(WidgetProperty property, String value) {
        switch (property) {
            case URL: {
                // The value is split into tokens. A single "clr" token, in any letter case,
                // empties the list and saves the old URLs in changedUrls, or null if the list was
                // already empty.
                String[] tokens = HardwareMessage.split(value);

                int length = tokens.length;
                if (length == 1 && "clr".equalsIgnoreCase(tokens[0])) {
                    changedUrls = urls.length != 0 ? ArrayHelpers.copy(urls) : null;
                    urls = new String[0];
                    return true;
                }

                if (length == 2) {
                    // The index is 1-based: tokens "2" and a URL replace urls[1]. A non-numeric
                    // index parses to 0 and so becomes -1, and like an out-of-range index or a
                    // blank URL it changes nothing, yet true is still returned.
                    int position = NumberParser.parseIntOrDefault(tokens[0], 0) - 1;
                    if (position >= 0 && position < urls.length && !TextCaseUtils.isBlank(tokens[1])) {
                        urls[position] = tokens[1];
                        changedUrls = new String[] {tokens[1]};
                    }
                    return true;
                }
            }
            // URL reaches this return when the split gives any other token count.
            return false;
            case URLS: {
                String[] tokens = HardwareMessage.split(value);
                int length = tokens.length;
                if (length == 1 && "clr".equalsIgnoreCase(tokens[0])) {
                    changedUrls = urls.length != 0 ? ArrayHelpers.copy(urls) : null;
                    urls = new String[0];
                    return true;
                }
                if (length == 2) {
                    // With two tokens, a first token starting with "http" means both are taken as
                    // the whole new list. Otherwise, a second token starting with "http" means an
                    // index-and-URL replacement using the same 1-based rule. If neither token
                    // starts with "http", nothing changes but true is still returned.
                    if (tokens[0].startsWith("http")) {
                        urls = tokens;
                        changedUrls = ArrayHelpers.copy(tokens);
                    } else if (tokens[1].startsWith("http")) {
                        int position = NumberParser.parseIntOrDefault(tokens[0], 0) - 1;
                        if (position >= 0 && position < urls.length && !TextCaseUtils.isBlank(tokens[1])) {
                            urls[position] = tokens[1];
                            changedUrls = new String[] {tokens[1]};
                        }
                    }
                    return true;
                }
                if (length > 0) {
                    // Any other non-empty token list replaces all URLs. urls keeps the split array
                    // itself, while changedUrls gets a copy.
                    urls = tokens;
                    changedUrls = ArrayHelpers.copy(tokens);
                    return true;
                }
            }
            // URLS reaches this return only when the split yields no tokens.
            return false;
            case OPACITY: {
                // An unparsable value falls back to 100 before clamping; "150" becomes 100 and
                // "-5" becomes 0.
                opacity = NumberParser.parseIntOrDefault(value, 100);
                opacity = Math.min(100, opacity);
                opacity = Math.max(opacity, 0);
            }
            return true;
            case SCALE: {
                // An unparsable scale falls back to 0, and is then clamped the same way.
                scale = NumberParser.parseIntOrDefault(value, 0);
                scale = Math.min(100, scale);
                scale = Math.max(scale, 0);
            }
            return true;
            case ROTATION: {
                // Rotation is stored as parsed, with no range limit, and 0 when unparsable.
                rotation = NumberParser.parseIntOrDefault(value, 0);
            }
            return true;
            default:
                // Other properties are handled by the base widget.
                return super.setProperty(property, value);
        }
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setScaling(ImageScaling scaling) {
        this.scaling = scaling;
    }

    public void setSource(ImageSource source) {
        this.source = source;
    }

    public void setUrls(String[] urls) {
        // The caller's array is kept by reference, not copied.
        this.urls = urls;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // A null enum is written as -1; otherwise the ordinal is written, so reordering the enum
        // constants changes what a stored number decodes to.
        out.writeInt(source == null ? -1 : source.ordinal());
        out.writeInt(scaling == null ? -1 : scaling.ordinal());
        out.writeStringArray(urls);
        out.writeInt(opacity);
        out.writeInt(scale);
        out.writeInt(rotation);
        out.writeInt(handleOutOfRangeAsEmpty ? 1 : 0);
    }

    protected Image(Parcel in) {
        super(in);
        int tmpSource = in.readInt();
        // -1 restores null; other numbers index into the enum's values in declaration order.
        this.source = tmpSource == -1 ? null : ImageSource.values()[tmpSource];
        int tmpScaling = in.readInt();
        this.scaling = tmpScaling == -1 ? null : ImageScaling.values()[tmpScaling];
        this.urls = in.createStringArray();
        this.opacity = in.readInt();
        this.scale = in.readInt();
        this.rotation = in.readInt();
        // Only 1 restores true, matching the 1/0 written by writeToParcel.
        this.handleOutOfRangeAsEmpty = in.readInt() == 1;
    }
}
