/*
 * Holds the settings of a tile in IMAGE_LABELS mode: two labels, the tile, switch and text
 * colours, a font size, three image references with a custom-image flag, and optional button or
 * switch analytics. The no-argument and id constructors set PAGE interaction and fill every label
 * slot. The copy constructor and copy() take each field from another instance, building new label
 * and analytics objects and writing colour values into this instance's own Color objects.
 * postProcessGson, marked with GsonPostProcess, moves a value held only in the deprecated image
 * field into the custom image. writeToParcel and the Parcel constructor must handle the fields in
 * the same order.
 */
package com.zenbefen.android.model.core.widget.weltera.tiles;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.enums.FontSize;
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics.ButtonOrSwitchAnalytics;
import com.zenbefen.android.model.core.widget.weltera.Interaction;
import com.zenbefen.android.model.core.widget.weltera.TemplateLabel;
import com.zenbefen.android.model.core.widget.weltera.TileMode;
import com.zenbefen.android.model.core.widget.weltera.TileTemplate;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.util.Arrays;
import java.util.Objects;

import app.util.ParcelUtils;

import app.gson.GsonPostProcess;
import app.gson.GsonStrategy;

public class ImageLabelsTileTemplate extends TileTemplate implements TileTemplateWithAnalytics {

    /**
     * Sizes the labels array in its field initialiser, so new tiles start with two label slots.
     */
    public static final int LABELS_COUNT = 2;

    public static final int PIN_ELEMENT1 = 0;
    public static final int PIN_ELEMENT2 = 1;
    /**
     * The two label pins take indexes 0 and 1 and the switch pin follows at 2, so PINS_COUNT is 3;
     * that count is passed to each TileTemplate constructor.
     */
    public static final int SWITCH_PIN = PIN_ELEMENT2 + 1;
    public static final int PINS_COUNT = SWITCH_PIN + 1;

    public static final String SWITCH_ON = "1";
    public static final String SWITCH_OFF = "0";

    /**
     * Starts with null slots that the constructors fill; setLabels and the Parcel constructor
     * replace the whole array, so its length can differ from LABELS_COUNT.
     */
    private TemplateLabel[] labels = new TemplateLabel[LABELS_COUNT];

    /**
     * Created eagerly because the copy paths write into these objects with set(...); the Parcel
     * constructor replaces them with the objects it reads.
     */
    private Color color = new Color();
    private Color switchColor = new Color();
    private Color textColor = new Color();

    private FontSize fontSize = FontSize.MEDIUM;

    /**
     * Still kept in step: setCustomImage copies its value here, turning the custom image off
     * clears it, and postProcessGson migrates it into customImage.
     */
    @Deprecated
    private String image;
    private String productImage;
    private String customImage;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isCustomImageOn;

    /**
     * Null means the tile has no analytics; both copy paths keep null as null.
     */
    private ButtonOrSwitchAnalytics analytics;

    public ImageLabelsTileTemplate() {
        super(TileMode.IMAGE_LABELS, PINS_COUNT);
        setInteraction(Interaction.PAGE);
        // Gives each slot its own label, so a new tile never exposes null entries through
        // getLabels.
        for (int i = 0; i < labels.length; i++) {
            labels[i] = new TemplateLabel();
        }
    }

    public ImageLabelsTileTemplate(long id) {
        super(id, TileMode.IMAGE_LABELS, PINS_COUNT);
        setInteraction(Interaction.PAGE);
        for (int i = 0; i < labels.length; i++) {
            labels[i] = new TemplateLabel();
        }
    }

    public ImageLabelsTileTemplate(ImageLabelsTileTemplate tileTemplate) {
        super(tileTemplate, PINS_COUNT);

        // The target array is the fresh LABELS_COUNT array, and only the shorter length is copied;
        // a source with one label leaves slot 1 null.
        for (int i = 0, minLength = Math.min(labels.length, tileTemplate.labels.length); i < minLength; i++) {
            labels[i] = new TemplateLabel(tileTemplate.labels[i]);
        }

        // Copies colour values into this instance's own Color objects instead of sharing the
        // source's references.
        color.set(tileTemplate.color);
        switchColor.set(tileTemplate.switchColor);
        textColor.set(tileTemplate.textColor);

        fontSize = tileTemplate.fontSize;
        image = tileTemplate.image;
        productImage = tileTemplate.productImage;
        customImage = tileTemplate.customImage;
        isCustomImageOn = tileTemplate.isCustomImageOn;

        // Rebuilt from the source's enabled flag and three titles, so the copy holds its own
        // analytics object.
        if (tileTemplate.analytics == null) {
            analytics = null;
        } else {
            analytics = new ButtonOrSwitchAnalytics(tileTemplate.analytics.getEnabled(),
                    tileTemplate.analytics.getTitle(),
                    tileTemplate.analytics.getTitleOn(),
                    tileTemplate.analytics.getTitleOff());
        }
    }

    @Override
    public void copy(TileTemplate other) {
        // Base fields are copied first; the fields below change only when other is also an
        // ImageLabelsTileTemplate, and otherwise keep their current values.
        super.copy(other);

        if (other instanceof ImageLabelsTileTemplate) {
            ImageLabelsTileTemplate tileTemplate = (ImageLabelsTileTemplate) other;
            // Writes into the existing array, so if this array is longer than the source's, the
            // extra slots keep their old labels.
            for (int i = 0, minLength = Math.min(labels.length, tileTemplate.labels.length); i < minLength; i++) {
                labels[i] = new TemplateLabel(tileTemplate.labels[i]);
            }

            color.set(tileTemplate.color);
            switchColor.set(tileTemplate.switchColor);
            textColor.set(tileTemplate.textColor);

            fontSize = tileTemplate.fontSize;
            image = tileTemplate.image;
            productImage = tileTemplate.productImage;
            customImage = tileTemplate.customImage;
            isCustomImageOn = tileTemplate.isCustomImageOn;

            if (tileTemplate.analytics == null) {
                analytics = null;
            } else {
                analytics = new ButtonOrSwitchAnalytics(tileTemplate.analytics.getEnabled(),
                        tileTemplate.analytics.getTitle(),
                        tileTemplate.analytics.getTitleOn(),
                        tileTemplate.analytics.getTitleOff());
            }
        }
    }

    @Override
    public void setTileColor(int colorHex) {
        this.color.set(colorHex);
    }

    @Override
    public int getTileColor() {
        return color.getInt();
    }

    public int getSwitchColor() {
        return switchColor.getInt();
    }

    public void setSwitchColor(int switchColorHex) {
        this.switchColor.set(switchColorHex);
    }

    /**
     * Returns the live Color object, so changes made through it alter this template directly.
     */
    public Color switchColor() {
        return switchColor;
    }

    public int getTextColor() {
        return textColor.getInt();
    }

    public void setTextColor(int textColorHex) {
        this.textColor.set(textColorHex);
    }

    public FontSize getFontSize() {
        return fontSize;
    }

    public void setFontSize(FontSize fontSize) {
        this.fontSize = fontSize;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getCustomImage() {
        return customImage;
    }

    public boolean isCustomImageOn() {
        return isCustomImageOn;
    }

    /**
     * Also writes the legacy image field, so image follows the custom image.
     */
    public void setCustomImage(String customImage) {
        this.customImage = customImage;
        this.image = customImage;
    }

    /**
     * Turning the flag off clears the legacy image; turning it on leaves image unchanged, and
     * customImage is kept in both cases.
     */
    public void setCustomImageOn(boolean isCustomImageOn) {
        this.isCustomImageOn = isCustomImageOn;
        if (!isCustomImageOn) {
            this.image = null;
        }
    }

    /**
     * Returns the internal array rather than a copy, so edits to its elements change this
     * template.
     */
    public TemplateLabel[] getLabels() {
        return labels;
    }

    public void setLabels(TemplateLabel[] labels) {
        this.labels = labels;
    }

    @Override
    public ButtonOrSwitchAnalytics getAnalytics() {
        return analytics;
    }

    @Override
    public void setAnalytics(ButtonOrSwitchAnalytics analytics) {
        this.analytics = analytics;
    }

    /**
     * Keep stops code shrinking from removing or renaming this method, which no code here calls
     * directly.
     */
    @GsonPostProcess
    @Keep
    public void postProcessGson() {
        // Migrates data that has only the deprecated image field. Example: image "a", productImage
        // "b", no customImage and the flag off gives customImage "a" with the flag on. If image
        // is null or equals productImage, nothing changes.
        if (!isCustomImageOn && customImage == null && image != null && !Objects.equals(image, productImage)) {
            // An image that differs from the product image is treated as a custom image
            isCustomImageOn = true;
            customImage = image;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ImageLabelsTileTemplate that = (ImageLabelsTileTemplate) o;
        // Labels are compared element by element with Arrays.equals; the base fields were already
        // compared by super.equals.
        return Arrays.equals(labels, that.labels) &&
                Objects.equals(color, that.color) &&
                Objects.equals(switchColor, that.switchColor) &&
                Objects.equals(textColor, that.textColor) &&
                Objects.equals(image, that.image) &&
                Objects.equals(customImage, that.customImage) &&
                fontSize == that.fontSize &&
                isCustomImageOn == that.isCustomImageOn &&
                Objects.equals(analytics, that.analytics);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base fields first, then image, productImage, customImage, font size, the
        // three colours, labels, analytics and the flag; the Parcel constructor reads them back in
        // this exact order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.image);
        dest.writeString(this.productImage);
        dest.writeString(this.customImage);
        // A null font size is written as -1; otherwise the ordinal is written as an index into
        // FontSize.values().
        dest.writeInt(this.fontSize == null ? -1 : this.fontSize.ordinal());
        dest.writeParcelable(this.color, flags);
        dest.writeParcelable(this.switchColor, flags);
        dest.writeParcelable(this.textColor, flags);
        // writeTypedArray records the array length before the labels, so createTypedArray can
        // rebuild an array of the same size.
        dest.writeTypedArray(this.labels, flags);
        dest.writeParcelable(this.analytics, flags);
        ParcelUtils.writeBoolean(dest, this.isCustomImageOn);
    }

    protected ImageLabelsTileTemplate(Parcel in) {
        super(in);
        this.image = in.readString();
        this.productImage = in.readString();
        this.customImage = in.readString();
        int tmpFontSize = in.readInt();
        // A value of -1 restores null; any other value indexes FontSize.values(), so reordering
        // the enum constants changes which size a stored value maps to.
        this.fontSize = tmpFontSize == -1 ? null : FontSize.values()[tmpFontSize];
        this.color = in.readParcelable(Color.class.getClassLoader());
        this.switchColor = in.readParcelable(Color.class.getClassLoader());
        this.textColor = in.readParcelable(Color.class.getClassLoader());
        this.labels = in.createTypedArray(TemplateLabel.CREATOR);
        this.analytics = in.readParcelable(ButtonOrSwitchAnalytics.class.getClassLoader());
        // The flag is read last because writeToParcel writes it last.
        this.isCustomImageOn = ParcelUtils.readBoolean(in);
    }

    /**
     * Android uses this creator to rebuild instances; createFromParcel passes to the protected
     * Parcel constructor, and newArray allocates a typed array of the requested size.
     */
    public static final Parcelable.Creator<ImageLabelsTileTemplate> CREATOR = new Parcelable.Creator<ImageLabelsTileTemplate>() {
        @Override
        public ImageLabelsTileTemplate createFromParcel(Parcel source) {
            return new ImageLabelsTileTemplate(source);
        }

        @Override
        public ImageLabelsTileTemplate[] newArray(int size) {
            return new ImageLabelsTileTemplate[size];
        }
    };

}
