/*
 * Holds the settings of a tile in LABELS mode: three labels, tile, switch and text colours, a font
 * size and optional button or switch analytics. The no-argument and id constructors set PAGE
 * interaction and give every label slot a new label. The copy constructor and copy() take each
 * field from another instance, building new labels and a new analytics object and writing colour
 * values into this instance's own Color objects. writeToParcel and the Parcel constructor must
 * handle the fields in the same order.
 */
package com.zenbefen.android.model.core.widget.weltera.tiles;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.enums.FontSize;
import com.zenbefen.android.model.core.widget.analytics.WidgetAnalytics.ButtonOrSwitchAnalytics;
import com.zenbefen.android.model.core.widget.weltera.Interaction;
import com.zenbefen.android.model.core.widget.weltera.TemplateLabel;
import com.zenbefen.android.model.core.widget.weltera.TileMode;
import com.zenbefen.android.model.core.widget.weltera.TileTemplate;

import java.util.Arrays;
import java.util.Objects;

public class LabelsTileTemplate extends TileTemplate implements TileTemplateWithAnalytics {

    /**
     * Sizes the labels array in its field initialiser, giving new tiles three label slots.
     */
    public static final int LABELS_COUNT = 3;

    public static final int PIN_ELEMENT1 = 0;
    public static final int PIN_ELEMENT2 = 1;
    public static final int PIN_ELEMENT3 = 2;
    /**
     * The three label pins take indexes 0 to 2 and the switch pin follows at 3, so PINS_COUNT is
     * 4; that count goes to each TileTemplate constructor.
     */
    public static final int SWITCH_PIN = PIN_ELEMENT3 + 1;
    public static final int PINS_COUNT = SWITCH_PIN + 1;

    public static final String SWITCH_ON = "1";
    public static final String SWITCH_OFF = "0";

    /**
     * Starts with null slots that the constructors fill; setLabels and the Parcel constructor
     * replace the whole array, so its length can differ from LABELS_COUNT.
     */
    private TemplateLabel[] labels = new TemplateLabel[LABELS_COUNT];

    /**
     * Created eagerly so the copy paths can write into them; the Parcel constructor replaces them.
     */
    private Color color = new Color();
    private Color switchColor = new Color();
    private Color textColor = new Color();

    private FontSize fontSize = FontSize.MEDIUM;

    /**
     * Null means no analytics, and both copy paths keep it null.
     */
    private ButtonOrSwitchAnalytics analytics;

    public LabelsTileTemplate() {
        super(TileMode.LABELS, PINS_COUNT);
        setInteraction(Interaction.PAGE);
        // Fills each slot so a new tile never exposes null labels through getLabels.
        for (int i = 0; i < labels.length; i++) {
            labels[i] = new TemplateLabel();
        }
    }

    public LabelsTileTemplate(long id) {
        super(id, TileMode.LABELS, PINS_COUNT);
        setInteraction(Interaction.PAGE);
        for (int i = 0; i < labels.length; i++) {
            labels[i] = new TemplateLabel();
        }
    }

    public LabelsTileTemplate(LabelsTileTemplate tileTemplate) {
        super(tileTemplate, PINS_COUNT);

        // Copies only up to the shorter length into the fresh three-slot array; a source with two
        // labels leaves slot 2 null.
        for (int i = 0, minLength = Math.min(labels.length, tileTemplate.labels.length); i < minLength; i++) {
            labels[i] = new TemplateLabel(tileTemplate.labels[i]);
        }

        color.set(tileTemplate.color);
        switchColor.set(tileTemplate.switchColor);
        textColor.set(tileTemplate.textColor);

        fontSize = tileTemplate.fontSize;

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
        // Base fields first; the fields below change only when other is also a LabelsTileTemplate,
        // otherwise they keep their current values.
        super.copy(other);

        if (other instanceof LabelsTileTemplate) {
            LabelsTileTemplate tileTemplate = (LabelsTileTemplate) other;
            // Writes into the existing array, so slots past the source's length keep their old
            // labels.
            for (int i = 0, minLength = Math.min(labels.length, tileTemplate.labels.length); i < minLength; i++) {
                labels[i] = new TemplateLabel(tileTemplate.labels[i]);
            }

            color.set(tileTemplate.color);
            switchColor.set(tileTemplate.switchColor);
            textColor.set(tileTemplate.textColor);

            fontSize = tileTemplate.fontSize;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        LabelsTileTemplate that = (LabelsTileTemplate) o;
        // Labels are compared element by element with Arrays.equals after super.equals has
        // compared the base fields.
        return Arrays.equals(labels, that.labels) &&
                Objects.equals(color, that.color) &&
                Objects.equals(switchColor, that.switchColor) &&
                Objects.equals(textColor, that.textColor) &&
                fontSize == that.fontSize &&
                Objects.equals(analytics, that.analytics);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes base fields, font size, the three colours, labels, then analytics; the Parcel
        // constructor reads back in this exact order.
        super.writeToParcel(dest, flags);
        // A null font size is written as -1; otherwise its ordinal is written as an index into
        // FontSize.values().
        dest.writeInt(this.fontSize == null ? -1 : this.fontSize.ordinal());
        dest.writeParcelable(this.color, flags);
        dest.writeParcelable(this.switchColor, flags);
        dest.writeParcelable(this.textColor, flags);
        dest.writeTypedArray(this.labels, flags);
        dest.writeParcelable(this.analytics, flags);
    }

    protected LabelsTileTemplate(Parcel in) {
        super(in);
        int tmpFontSize = in.readInt();
        // A value of -1 restores null; other values index FontSize.values(), so reordering the
        // enum constants changes which size a stored value maps to.
        this.fontSize = tmpFontSize == -1 ? null : FontSize.values()[tmpFontSize];
        this.color = in.readParcelable(Color.class.getClassLoader());
        this.switchColor = in.readParcelable(Color.class.getClassLoader());
        this.textColor = in.readParcelable(Color.class.getClassLoader());
        // createTypedArray sizes the new array from the length written by writeTypedArray.
        this.labels = in.createTypedArray(TemplateLabel.CREATOR);
        this.analytics = in.readParcelable(ButtonOrSwitchAnalytics.class.getClassLoader());
    }

    /**
     * Android rebuilds instances through this creator, which passes to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<LabelsTileTemplate> CREATOR = new Parcelable.Creator<LabelsTileTemplate>() {
        @Override
        public LabelsTileTemplate createFromParcel(Parcel source) {
            return new LabelsTileTemplate(source);
        }

        @Override
        public LabelsTileTemplate[] newArray(int size) {
            return new LabelsTileTemplate[size];
        }
    };

}
