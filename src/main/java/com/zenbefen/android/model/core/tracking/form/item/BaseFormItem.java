package com.zenbefen.android.model.core.tracking.form.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import app.gson.GsonStrategy;

/**
 * Base class for tracking event form items.
 * All form items are extended from this class.
 */
public abstract class BaseFormItem implements Parcelable {

    /**
     * Plain field, not final, so the type-only constructor leaves it 0 until something else
     * assigns it.
     */
    private int id;
    private final FormItemType type;
    private String name;

    /**
     * The exclusion strategy is a Gson strategy class, so how a false isRequired is serialized
     * depends on that strategy, not on this class.
     */
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean isRequired;

    public BaseFormItem(int id, FormItemType type, String name, boolean isRequired) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.isRequired = isRequired;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns id of the form item.
     *
     * @return integer value of form item id
     */
    public int getId() {
        return id;
    }

    /**
     * Returns name of the form item.
     *
     * @return string value of form item name
     */
    public String getName() {
        return name;
    }

    /**
     * Returns type of the form item.
     *
     * @return type of the form item
     * @see FormItemType
     */
    public FormItemType getType() {
        return type;
    }

    /**
     * Returns flag that indicates if user must enter/insert data for the item.
     *
     * @return boolean value
     */
    public boolean isRequired() {
        return isRequired;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // A null type is written as -1 so the reader can restore null; any other value is the enum
        // ordinal. Reordering FormItemType constants changes how stored parcels decode.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.name);
        // Booleans travel as a single byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isRequired ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves id 0, name null and isRequired false.
     */
    public BaseFormItem(FormItemType type) {
        this.type = type;
    }

    protected BaseFormItem(Parcel in) {
        this.id = in.readInt();
        int tmpItemType = in.readInt();
        // Reverses the -1 sentinel; an ordinal outside the current enum range throws
        // ArrayIndexOutOfBoundsException.
        this.type = tmpItemType == -1 ? null : FormItemType.values()[tmpItemType];
        this.name = in.readString();
        this.isRequired = in.readByte() != 0;
    }

}
