/*
 * A concrete button tile template with mode BUTTON that adds a labels-visibility flag to the
 * inherited push mode and on/off states. The tile color is not stored here. Both setTileColor and
 * getTileColor route to the off State, so the on State is left alone. Parceling appends the labels
 * flag after the parent's data. CREATOR rebuilds instances through the protected Parcel
 * constructor.
 */
package com.zenbefen.android.model.core.widget.weltera.tiles;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.widget.weltera.TileMode;
import com.zenbefen.android.model.core.widget.weltera.TileTemplate;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import app.gson.GsonStrategy;

public class ButtonTileTemplate extends AbstractButtonTileTemplate {

    /**
     * When true, isChanged returns true without consulting the parent checks.
     */
    @GsonStrategy(value = ExcludeFalseBooleanStrategy.class)
    private boolean labelsVisibility;

    public ButtonTileTemplate() {
        super(TileMode.BUTTON);
    }

    public ButtonTileTemplate(long deviceId) {
        super(deviceId, TileMode.BUTTON);
    }

    public ButtonTileTemplate(ButtonTileTemplate tileTemplate) {
        super(tileTemplate);
        // Set after super(tileTemplate) has copied the shared button fields.
        this.labelsVisibility = tileTemplate.labelsVisibility;
    }

    protected ButtonTileTemplate(Parcel in) {
        super(in);
        // Read last, matching the byte that writeToParcel appends after the parent's data.
        this.labelsVisibility = in.readByte() != 0;
    }

    @Override
    public void copy(TileTemplate value) {
        super.copy(value);
        // Only another ButtonTileTemplate supplies the flag; any other source leaves it unchanged.
        if (value instanceof ButtonTileTemplate) {
            this.labelsVisibility = ((ButtonTileTemplate) value).labelsVisibility;
        }
    }

    public boolean isLabelsVisibility() {
        return labelsVisibility;
    }

    @Override
    public void setTileColor(int tileColor) {
        // Writes into the off State, so the on State's tile color is not affected.
        getStateOff().setTileColor(tileColor);
    }

    @Override
    public int getTileColor() {
        // Reads back from the same off State that setTileColor writes to, so the pair stays
        // consistent.
        return getStateOff().getTileColor();
    }

    @Override
    public boolean isChanged() {
        if (labelsVisibility) {
            return true;
        }
        return super.isChanged();
    }

    public void setLabelsVisibility(boolean labelsVisibility) {
        this.labelsVisibility = labelsVisibility;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The parent comparison already covers push mode, both states and the legacy range.
        if (!super.equals(o)) return false;

        ButtonTileTemplate that = (ButtonTileTemplate) o;
        return labelsVisibility == that.labelsVisibility;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (this.labelsVisibility ? 1 : 0));
    }

    /**
     * Creates instances through the Parcel constructor, which reads fields back in writeToParcel
     * order.
     */
    public static final Parcelable.Creator<ButtonTileTemplate> CREATOR = new Parcelable.Creator<ButtonTileTemplate>() {
        @Override
        public ButtonTileTemplate createFromParcel(Parcel in) {
            return new ButtonTileTemplate(in);
        }

        @Override
        public ButtonTileTemplate[] newArray(int size) {
            return new ButtonTileTemplate[size];
        }
    };
}
