/*
 * Holds a list-style meta field: a set of string options plus the one currently selected. Text
 * display, validation, equality and Parcel round-tripping are all built on that pair. The copy
 * constructor duplicates the options array through ArrayHelpers and keeps the same selection
 * string, while copy() takes over only the selection from another list field. writeToParcel and
 * the Parcel constructor must keep one order: base fields, then the selection, then the options.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;

import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.device.MetaFieldType;

import java.util.Arrays;
import java.util.Objects;

import app.util.ArrayHelpers;

abstract class AbstractListMetaField extends MetaField {

    private String selectedOption;
    /**
     * Starts as an empty array rather than null; setOptions later stores the caller's array
     * itself, not a copy.
     */
    private String[] options = new String[0];

    AbstractListMetaField(MetaFieldType type) {
        super(type);
    }

    AbstractListMetaField(MetaFieldType type, int id) {
        super(type, id);
    }

    AbstractListMetaField(AbstractListMetaField field) {
        super(field);
        this.options = ArrayHelpers.copyArray(field.options);
        this.selectedOption = field.selectedOption;
    }

    @Override
    public void copy(MetaField field) {
        // Only the selection is taken over and this field's options stay as they are, so the
        // copied selection may name a value this field does not offer.
        if (field instanceof AbstractListMetaField) {
            this.selectedOption = ((AbstractListMetaField) field).selectedOption;
        }
    }

    public String getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(String selectedOption) {
        this.selectedOption = selectedOption;
    }

    public String[] getOptions() {
        return options;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }

    @Override
    public CharSequence getAsText(boolean original) {
        // A null selection is shown as an empty string rather than the text "null".
        return selectedOption == null ? "" : selectedOption;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        AbstractListMetaField that = (AbstractListMetaField) o;

        // Options are compared element by element in order, so the same options in a different
        // order make two fields unequal.
        if (!Arrays.equals(options, that.options)) return false;
        return Objects.equals(selectedOption, that.selectedOption);
    }

    @Override
    public String toString() {
        return "AbstractListMetaField{" +
                "name=" + getName() +
                ", type=" + getType() +
                ", options=" + Arrays.toString(options) +
                ", selectedOption='" + selectedOption + '\'' +
                '}';
    }

    @Override
    public boolean validate() {
        return ArrayHelpers.containsOption(options, selectedOption);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.selectedOption);
        dest.writeStringArray(this.options);
    }

    AbstractListMetaField(Parcel in) {
        super(in);
        // Read order mirrors writeToParcel: the selection string first, then the array written by
        // writeStringArray.
        this.selectedOption = in.readString();
        this.options = in.createStringArray();
    }
}
