package com.zenbefen.android.model.core.tracking.form.item;

import android.os.Parcel;

/**
 * Base class for tracking event control form items.
 * All control-based form items are extended from this class.
 */
public abstract class BaseControlFormItem extends BaseFormItem {

    private String description;

    public BaseControlFormItem(int id, FormItemType type, String name, boolean isRequired, String description) {
        super(id, type, name, isRequired);
        this.description = description;
    }

    /**
     * Returns description about the control, if any.
     *
     * @return String value, or null if description is not set.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Appends description after the base fields, so any new field must be written here and read in
     * the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.description);
    }

    /**
     * Sets only the type and leaves description null; subclasses use it as their no-argument
     * constructor.
     */
    public BaseControlFormItem(FormItemType type) {
        super(type);
    }

    /**
     * Restores state written by writeToParcel; the superclass fields are read first, and
     * description comes after them in the same order they were written.
     */
    protected BaseControlFormItem(Parcel in) {
        super(in);
        this.description = in.readString();
    }

}
