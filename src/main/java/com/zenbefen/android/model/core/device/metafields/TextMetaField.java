/*
 * Free text meta field that can carry a validation regular expression. validate first matches that
 * pattern against the whole current value and then defers to the base class check. copy takes text
 * from any text field, or converts a number field's value to text.
 */
package com.zenbefen.android.model.core.device.metafields;

import android.os.Parcel;
import android.text.TextUtils;

import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat;
import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.device.MetaFieldType;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class TextMetaField extends AbstractTextMetaField {

    /**
     * May be null or empty, in which case validate skips the pattern check; it has no setter here
     * and arrives through the copy constructor or a parcel.
     */
    private String validationRegExp;

    public TextMetaField() {
        super(MetaFieldType.Text);
    }

    public TextMetaField(int id) {
        super(MetaFieldType.Text, id);
    }

    public TextMetaField(TextMetaField textMetaField) {
        super(textMetaField);
        this.validationRegExp = textMetaField.validationRegExp;
    }

    @Override
    public void copy(MetaField metaField) {
        // Only the value is taken over, so validationRegExp stays as it was; sources that are
        // neither text nor number fields are ignored.
        if (metaField instanceof AbstractTextMetaField) {
            setValue(((AbstractTextMetaField) metaField).getValue());
        } else if (metaField instanceof AbstractNumberMetaField) {
            // Numbers are formatted with the DecimalFormat of DecimalsFormat.FRACTION_2 before
            // being stored as the text value.
            setValue(DecimalsFormat.FRACTION_2.getDecimalFormat().format(((AbstractNumberMetaField) metaField).getValue()));
        }
    }

    private TextMetaField(Parcel source) {
        super(source);
        this.validationRegExp = source.readString();
    }

    public String getValidationRegExp() {
        return validationRegExp;
    }

    @Override
    public boolean validate() {
        String value = getValue();
        // An empty value or an empty pattern skips matching. matches() needs the whole value to
        // fit: with the pattern [0-9]+, "123" goes on to the base check while "12a" fails at once.
        if (!TextUtils.isEmpty(validationRegExp) && !TextUtils.isEmpty(value)) {
            Pattern pattern = null;
            try {
                pattern = Pattern.compile(validationRegExp);
            } catch (PatternSyntaxException ignored) {
            }
            // A pattern that failed to compile leaves pattern null, and the value is then judged
            // by the base class check alone.
            if (pattern != null && !pattern.matcher(value).matches()) {
                return false;
            }
        }
        return super.validate();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.validationRegExp);
    }

    public static final Creator<TextMetaField> CREATOR = new Creator<TextMetaField>() {
        @Override
        public TextMetaField createFromParcel(Parcel source) {
            return new TextMetaField(source);
        }

        @Override
        public TextMetaField[] newArray(int size) {
            return new TextMetaField[size];
        }
    };
}
