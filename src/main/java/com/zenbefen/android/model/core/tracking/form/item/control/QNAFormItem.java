/*
 * Describes a question-and-answer control in a tracking form: a string array of options and a
 * QNAType saying how they may be selected. Both are parcelled after the base fields, and the
 * private Parcel constructor reached through CREATOR reads them back in the same order.
 */
package com.zenbefen.android.model.core.tracking.form.item.control;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenbefen.android.model.core.tracking.form.item.BaseControlFormItem;
import com.zenbefen.android.model.core.tracking.form.item.FormItemType;

public final class QNAFormItem extends BaseControlFormItem {

    private String[] options;
    private QNAType selectionType;

    public String[] getOptions() {
        return options;
    }

    public QNAType getSelectionType() {
        return selectionType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringArray(this.options);
        // Stores the enum as its ordinal, or -1 when null; MULTIPLE is written as 1 and read back
        // as values()[1]. Reordering QNAType constants changes what already parcelled ordinals
        // mean.
        dest.writeInt(this.selectionType == null ? -1 : this.selectionType.ordinal());
    }

    public QNAFormItem(int id, String name, boolean isRequired, String description, String[] options, QNAType selectionType) {
        super(id, FormItemType.QNA, name, isRequired, description);
        this.options = options;
        this.selectionType = selectionType;
    }

    /**
     * Sets only the QNA type; options and selection type stay null.
     */
    public QNAFormItem() {
        super(FormItemType.QNA);
    }

    private QNAFormItem(Parcel in) {
        super(in);
        this.options = in.createStringArray();
        int tmpSelectionType = in.readInt();
        this.selectionType = tmpSelectionType == -1 ? null : QNAType.values()[tmpSelectionType];
    }

    public static final Parcelable.Creator<QNAFormItem> CREATOR = new Parcelable.Creator<QNAFormItem>() {
        @Override
        public QNAFormItem createFromParcel(Parcel source) {
            return new QNAFormItem(source);
        }

        @Override
        public QNAFormItem[] newArray(int size) {
            return new QNAFormItem[size];
        }
    };
}
