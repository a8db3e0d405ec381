package com.zenbefen.android.model.core.widget.weltera;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.util.Objects;

import app.util.ParcelUtils;

import app.gson.GsonStrategy;

/**
 * Display settings for one label of a device tile template; parcelable, and each label owns its
 * three Color objects.
 */
public class TemplateLabel implements Parcelable {

    private String name;
    private String icon;

    /**
     * With this strategy a false value is left out of the serialized form rather than written as
     * false.
     */
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isNameHidden;

    /**
     * Colors start as fresh instances so the int setters and copy() can update them in place
     * without null checks.
     */
    private Color nameColor = new Color();
    private Color valueColor = new Color();
    private Color iconColor = new Color();

    @Deprecated
    private int maximumFractionDigits;

    @Deprecated
    private String suffix;

    public TemplateLabel() {
    }

    /**
     * Copies all settings from the source label.
     *
     * @param src source label
     */
    public void copy(TemplateLabel src) {
        // Colors are copied by value with set(), so this label never shares a Color object with
        // src.
        name = src.name;
        maximumFractionDigits = src.maximumFractionDigits;
        icon = src.icon;
        suffix = src.suffix;
        nameColor.set(src.nameColor);
        valueColor.set(src.valueColor);
        iconColor.set(src.iconColor);
        isNameHidden = src.isNameHidden;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TemplateLabel label = (TemplateLabel) o;
        // Compares every field, including the deprecated ones, so two labels differing only in
        // suffix or fraction digits are not equal.
        return maximumFractionDigits == label.maximumFractionDigits && isNameHidden == label.isNameHidden && Objects.equals(name, label.name) && Objects.equals(icon, label.icon) && Objects.equals(nameColor, label.nameColor) && Objects.equals(valueColor, label.valueColor) && Objects.equals(iconColor, label.iconColor) && Objects.equals(suffix, label.suffix);
    }

    /**
     * Gets icon string.
     *
     * @return icon string.
     */
    public String getIcon() {
        return icon;
    }

    /**
     * Returns icon color.
     *
     * @return color value.
     */
    public int getIconColor() {
        return iconColor.getInt();
    }

    /**
     * Value fraction digits.
     *
     * @return value fraction digits.
     */
    public int getMaximumFractionDigits() {
        return maximumFractionDigits;
    }

    /**
     * Label name.
     *
     * @return label name.
     */
    public String getName() {
        return name;
    }

    /**
     * Name color.
     *
     * @return color value.
     */
    public int getNameColor() {
        return nameColor.getInt();
    }

    /**
     * Label suffix.
     *
     * @return label suffix.
     */
    public String getSuffix() {
        return suffix;
    }

    /**
     * Value color.
     *
     * @return color value.
     */
    public int getValueColor() {
        return valueColor.getInt();
    }

    @Override
    public int hashCode() {
        // Leaves out isNameHidden, which equals() compares; labels differing only there still hash
        // alike, which the hashCode contract allows.
        return Objects.hash(name, icon, nameColor, valueColor, iconColor, maximumFractionDigits, suffix);
    }

    /**
     * Name or icon can be visible or not.
     *
     * @return name or icon visibility.
     */
    public boolean isIconNameVisible() {
        // Inverse of isNameHidden; the name and icon share this one flag.
        return !isNameHidden;
    }

    /**
     * Returns true if name hide option is enabled.
     *
     * @return name hidden or not.
     */
    public boolean isNameHidden() {
        return isNameHidden;
    }

    /**
     * Sets icon string.
     *
     * @param icon icon string.
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Sets icon color.
     *
     * @param color color value.
     */
    public void setIconColor(int color) {
        this.iconColor.set(color);
    }

    /**
     * Sets max value fraction digits.
     *
     * @param maximumFractionDigits value fraction digits.
     */
    public void setMaximumFractionDigits(int maximumFractionDigits) {
        this.maximumFractionDigits = maximumFractionDigits;
    }

    /**
     * Set label name.
     *
     * @param name label name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets name color.
     *
     * @param color color value.
     */
    public void setNameColor(int color) {
        this.nameColor.set(color);
    }

    /**
     * Sets name hide option.
     *
     * @param nameHidden is name hidden.
     */
    public void setNameHidden(boolean nameHidden) {
        isNameHidden = nameHidden;
    }

    /**
     * Sets label suffix.
     *
     * @param suffix label suffix.
     */
    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * Sets value color.
     *
     * @param color color value.
     */
    public void setValueColor(int color) {
        this.valueColor.set(color);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly; reordering either side
        // misreads every later field.
        dest.writeString(this.name);
        dest.writeString(this.icon);
        ParcelUtils.writeBoolean(dest, this.isNameHidden);
        dest.writeParcelable(this.nameColor, flags);
        dest.writeParcelable(this.valueColor, flags);
        dest.writeParcelable(this.iconColor, flags);
        dest.writeInt(this.maximumFractionDigits);
        dest.writeString(this.suffix);
    }

    // Copy constructor
    public TemplateLabel(TemplateLabel src) {
        copy(src);
    }

    protected TemplateLabel(Parcel in) {
        this.name = in.readString();
        this.icon = in.readString();
        this.isNameHidden = ParcelUtils.readBoolean(in);
        // Colors are replaced with the parceled instances rather than set into the field defaults.
        this.nameColor = in.readParcelable(Color.class.getClassLoader());
        this.valueColor = in.readParcelable(Color.class.getClassLoader());
        this.iconColor = in.readParcelable(Color.class.getClassLoader());
        this.maximumFractionDigits = in.readInt();
        this.suffix = in.readString();
    }

    public static final Parcelable.Creator<TemplateLabel> CREATOR = new Parcelable.Creator<TemplateLabel>() {
        @Override
        public TemplateLabel createFromParcel(Parcel source) {
            return new TemplateLabel(source);
        }

        @Override
        public TemplateLabel[] newArray(int size) {
            return new TemplateLabel[size];
        }
    };
}
