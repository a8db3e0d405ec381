/*
 * Holds the settings of a tile in IMAGE mode: tile and text colours, three image references and a
 * flag choosing the custom image. Both plain constructors set PAGE interaction; the copy
 * constructor and copy() take the fields of another instance, writing colour values into this
 * object's own Color instances. Unlike the image-labels template, the setters here change only
 * their own field. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.zenbefen.android.model.core.widget.weltera.tiles;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.widget.weltera.Interaction;
import com.zenbefen.android.model.core.widget.weltera.TileMode;
import com.zenbefen.android.model.core.widget.weltera.TileTemplate;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.util.Objects;

import app.util.ParcelUtils;

import app.gson.GsonStrategy;

public class ImageTileTemplate extends TileTemplate {

    /**
     * Built eagerly so the copy paths can write into them with set(...); the Parcel constructor
     * replaces them with the objects it reads.
     */
    private Color tileColor = new Color();
    private Color textColor = new Color();

    @Deprecated
    private String image;
    private String productImage;
    private String customImage;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isCustomImageOn = false;

    public ImageTileTemplate() {
        super(TileMode.IMAGE);
        setInteraction(Interaction.PAGE);
    }

    public ImageTileTemplate(long id) {
        super(id, TileMode.IMAGE);
        setInteraction(Interaction.PAGE);
    }

    public ImageTileTemplate(ImageTileTemplate tileTemplate) {
        // Passes no pin count to the base constructor, unlike the label-based templates.
        super(tileTemplate);

        // Colour values are written into this instance's own objects rather than sharing the
        // source's.
        tileColor.set(tileTemplate.tileColor);
        textColor.set(tileTemplate.textColor);

        image = tileTemplate.image;
        productImage = tileTemplate.productImage;
        customImage = tileTemplate.customImage;
        isCustomImageOn = tileTemplate.isCustomImageOn;
    }

    @Override
    public void copy(TileTemplate other) {
        // Base fields first; the image fields and colours change only when other is also an
        // ImageTileTemplate.
        super.copy(other);

        if (other instanceof ImageTileTemplate) {
            ImageTileTemplate imageTileTemplate = (ImageTileTemplate) other;
            tileColor.set(imageTileTemplate.tileColor);
            textColor.set(imageTileTemplate.textColor);

            image = imageTileTemplate.image;
            productImage = imageTileTemplate.productImage;
            isCustomImageOn = imageTileTemplate.isCustomImageOn;
            // The custom image is not copied here
        }
    }

    @Override
    public void setTileColor(int colorHex) {
        this.tileColor.set(colorHex);
    }

    @Override
    public int getTileColor() {
        return tileColor.getInt();
    }

    public int getTextColor() {
        return textColor.getInt();
    }

    public void setTextColor(int textColor) {
        this.textColor.set(textColor);
    }

    public String getProductImage() {
        return productImage;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCustomImage() {
        return customImage;
    }

    public boolean isCustomImageOn() {
        return isCustomImageOn;
    }

    /**
     * Changes only customImage; the legacy image field and the flag stay as they are.
     */
    public void setCustomImage(String customImage) {
        this.customImage = customImage;
    }

    /**
     * Sets only the flag; no image field is touched.
     */
    public void setCustomImageOn(boolean customImageOn) {
        isCustomImageOn = customImageOn;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ImageTileTemplate that = (ImageTileTemplate) o;
        return Objects.equals(image, that.image) &&
                Objects.equals(customImage, that.customImage) &&
                Objects.equals(tileColor, that.tileColor) &&
                Objects.equals(textColor, that.textColor) &&
                isCustomImageOn == that.isCustomImageOn;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is base fields, image, productImage, customImage, tile colour, text colour, then
        // the flag; the Parcel constructor reads in this same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.image);
        dest.writeString(this.productImage);
        dest.writeString(this.customImage);
        dest.writeParcelable(this.tileColor, flags);
        dest.writeParcelable(this.textColor, flags);
        ParcelUtils.writeBoolean(dest, this.isCustomImageOn);
    }

    protected ImageTileTemplate(Parcel in) {
        super(in);
        this.image = in.readString();
        this.productImage = in.readString();
        this.customImage = in.readString();
        // Replaces the Color objects created by the field initialisers with the ones read from the
        // parcel.
        this.tileColor = in.readParcelable(Color.class.getClassLoader());
        this.textColor = in.readParcelable(Color.class.getClassLoader());
        this.isCustomImageOn = ParcelUtils.readBoolean(in);
    }

    /**
     * Android rebuilds instances through this creator, which passes to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ImageTileTemplate> CREATOR = new Parcelable.Creator<ImageTileTemplate>() {
        @Override
        public ImageTileTemplate createFromParcel(Parcel source) {
            return new ImageTileTemplate(source);
        }

        @Override
        public ImageTileTemplate[] newArray(int size) {
            return new ImageTileTemplate[size];
        }
    };
}
