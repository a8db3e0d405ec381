/*
 * A fallback tile template for the UNKNOWN mode that adds only its own tile colour to the base
 * TileTemplate. The no-argument and id constructors set the interaction to PAGE. CREATOR rebuilds
 * instances from a Parcel through the private constructor, which reads only the base part.
 */
package com.zenbefen.android.model.core.widget.weltera.tiles;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.widget.weltera.Interaction;
import com.zenbefen.android.model.core.widget.weltera.TileMode;
import com.zenbefen.android.model.core.widget.weltera.TileTemplate;

/**
 * Tile template of an unknown mode
 *
 */
public class UnknownTileTemplate extends TileTemplate {

    /**
     * Backs the tile colour getter and setter, which read and write its integer value.
     */
    private Color color = new Color();

    @Override
    public int getTileColor() {
        return color.getInt();
    }

    @Override
    public void setTileColor(int color) {
        this.color.set(color);
    }

    public UnknownTileTemplate() {
        super(TileMode.UNKNOWN);

        setInteraction(Interaction.PAGE);
    }

    public UnknownTileTemplate(long id) {
        super(id, TileMode.UNKNOWN);

        setInteraction(Interaction.PAGE);
    }

    /**
     * Copies only the base TileTemplate fields, whatever kind of template is passed in.
     */
    public UnknownTileTemplate(TileTemplate tileTemplate) {
        super(tileTemplate);
    }

    private UnknownTileTemplate(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<UnknownTileTemplate> CREATOR = new Parcelable.Creator<UnknownTileTemplate>() {
        @Override
        public UnknownTileTemplate createFromParcel(Parcel source) {
            return new UnknownTileTemplate(source);
        }

        @Override
        public UnknownTileTemplate[] newArray(int size) {
            return new UnknownTileTemplate[size];
        }
    };
}
