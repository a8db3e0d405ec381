/*
 * Holds a text-entry widget's hint string, integer limit and font size on top of the state
 * inherited from ColorOnePinWidget. Every overridden method calls the superclass first and then
 * handles these three fields, so copying, equality and parceling stay in step with the base class.
 * The parcel constructor must read values in exactly the order writeToParcel writes them:
 * inherited state, then hint, then limit, then the font size as an ordinal.
 */
package com.zenbefen.android.model.core.widget.interfaces;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbefen.android.model.core.enums.FontSize;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorOnePinWidget;
import com.zenbefen.android.model.core.widget.FontSizeWidget;
import com.zenbefen.android.model.core.widget.Widget;

import java.util.Objects;

public class TextInput extends ColorOnePinWidget implements FontSizeWidget {

    private String hint;
    private int limit;

    private FontSize fontSize;

    public TextInput() {
        super(WidgetType.TEXT_INPUT);

        // The limit of 5 set here is the value isChanged treats as unchanged.
        this.limit = 5;
        this.fontSize = FontSize.MEDIUM;
    }

    @Override
    public void copy(Widget newWidget) {
        super.copy(newWidget);

        // Fields are copied only when the source is also a TextInput; any other widget type leaves
        // hint, limit and font size as they were.
        if (newWidget instanceof TextInput) {
            TextInput textInput = (TextInput) newWidget;
            this.hint = textInput.hint;
            this.limit = textInput.limit;
            this.fontSize = textInput.fontSize;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        TextInput textInput = (TextInput) o;
        return limit == textInput.limit && Objects.equals(hint, textInput.hint) && fontSize == textInput.fontSize;
    }

    @Override
    public FontSize getFontSize() {
        return fontSize;
    }

    public String getHint() {
        return hint;
    }

    public int getLimit() {
        return limit;
    }

    @Override
    public boolean isChanged() {
        // A null or empty hint and a limit of 5 both count as defaults; any other value reports a
        // change before the superclass is asked.
        if (!TextUtils.isEmpty(hint)) {
            return true;
        }
        if (limit != 5) {
            return true;
        }
        return super.isChanged();
    }

    @Override
    public void setFontSize(FontSize fontSize) {
        this.fontSize = fontSize;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.hint);
        dest.writeInt(this.limit);
        // Null is written as -1, and any other font size as its position in FontSize.values(),
        // which the parcel constructor maps back the same way.
        dest.writeInt(this.fontSize == null ? -1 : this.fontSize.ordinal());
    }

    protected TextInput(Parcel in) {
        super(in);
        this.hint = in.readString();
        this.limit = in.readInt();
        int tmpFontSize = in.readInt();
        this.fontSize = tmpFontSize == -1 ? null : FontSize.values()[tmpFontSize];
    }

    public static final Parcelable.Creator<TextInput> CREATOR = new Parcelable.Creator<TextInput>() {
        @Override
        public TextInput createFromParcel(Parcel source) {
            return new TextInput(source);
        }

        @Override
        public TextInput[] newArray(int size) {
            return new TextInput[size];
        }
    };

}
