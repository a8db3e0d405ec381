/*
 * Models a 16x2 character display widget with two modes. In split mode (advancedMode false),
 * values go only through the multi-pin superclass. In advanced mode, values on pin 0 are parsed as
 * commands that either clear the 32-character buffer or print text at a column and row. The buffer
 * is value state: copy moves configuration, copyValue moves the buffer, and equals ignores it.
 * isSplit and setSplit are the inverse view of advancedMode.
 */
package com.zenbefen.android.model.core.widget.displays;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorMultiPinWidget;
import com.zenbefen.android.model.core.widget.SplitMergeWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.protocol.HardwareMessage;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;

import java.util.Objects;

import app.util.NumberParser;

import app.util.ArrayHelpers;

import app.gson.GsonStrategy;

public class LCD
        extends ColorMultiPinWidget
        implements SplitMergeWidget {

    public static final int WIDTH = 16;
    public static final int HEIGHT = 2;
    /**
     * Buffer length: 16 columns times 2 rows gives 32 cells, one char each, stored row by row.
     */
    public static final int SIZE = WIDTH * HEIGHT;

    /**
     * When this is the whole value, the buffer is blanked.
     */
    public static final String CLEAR = "clr";
    /**
     * First part of a print command, followed by column, row and text.
     */
    public static final String PRINT = "p";

    public static final String FORMAT_VALUE_0 = "/value1/";
    public static final String FORMAT_VALUE_1 = "/value2/";

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean advancedMode = false;
    private String textFormatLine1;
    private String textFormatLine2;
    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean textLight;

    /**
     * Starts as 32 null characters until a clear fills it with spaces; getText returns the cells
     * as they are.
     */
    private char[] symbols = new char[SIZE];

    public LCD() {
        // HEIGHT (2) is handed to the multi-pin superclass constructor.
        super(WidgetType.LCD, HEIGHT);
    }

    @Override
    public void copy(Widget src) {
        // Copies configuration only; the displayed characters are left to copyValue.
        super.copy(src);
        if (src instanceof LCD) {
            LCD srcW = ((LCD) src);
            this.advancedMode = srcW.advancedMode;
            this.textFormatLine1 = srcW.textFormatLine1;
            this.textFormatLine2 = srcW.textFormatLine2;
            this.textLight = srcW.textLight;
        }
    }

    @Override
    public void copyValue(Widget src) {
        super.copyValue(src);
        if (src instanceof LCD) {
            LCD srcW = (LCD) src;
            // Copied so the two widgets never write into the same buffer.
            this.symbols = ArrayHelpers.copyCharArray(srcW.symbols);
        }
    }

    private void clearSymbols() {
        for (int i = 0; i < SIZE; i++) {
            symbols[i] = ' ';
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        LCD lcd = (LCD) o;

        if (advancedMode != lcd.advancedMode) {
            return false;
        }
        if (textLight != lcd.textLight) {
            return false;
        }
        if (!Objects.equals(textFormatLine1, lcd.textFormatLine1)) {
            return false;
        }
        return Objects.equals(textFormatLine2, lcd.textFormatLine2);
    }

    public String getText() {
        return new String(symbols);
    }

    public String getTextFormatLine1() {
        return textFormatLine1;
    }

    public String getTextFormatLine2() {
        return textFormatLine2;
    }

    public boolean isAdvancedMode() {
        return advancedMode;
    }

    @Override
    public boolean isChanged() {
        if (isAdvancedMode() || !TextUtils.isEmpty(getTextFormatLine1()) || !TextUtils
                .isEmpty(getTextFormatLine2())) {
            return true;
        }
        return super.isChanged();
    }

    @Override
    public boolean isSplit() {
        return !advancedMode;
    }

    public boolean isTextLight() {
        return textLight;
    }

    public void setAdvancedMode(boolean advancedMode) {
        this.advancedMode = advancedMode;
    }

    @Override
    protected void onValueReceived(int pinIndex, String value) {
        super.onValueReceived(pinIndex, value);

        // Only pin 0 carries commands, and only in advanced mode; in split mode the superclass
        // handling is all that runs.
        if (advancedMode && pinIndex == 0) {
            updateOnAdvancedModeValue(value);
        }
    }

    @Override
    public void setSplit(boolean split) {
        this.advancedMode = !split;
    }

    public void setTextFormatLine1(String textFormatLine1) {
        this.textFormatLine1 = textFormatLine1;
    }

    public void setTextFormatLine2(String textFormatLine2) {
        this.textFormatLine2 = textFormatLine2;
    }

    public void setTextLight(boolean textLight) {
        this.textLight = textLight;
    }

    private void updateOnAdvancedModeValue(String value) {
        // A null value is treated like the clear command.
        if (value == null || CLEAR.equals(value)) {
            clearSymbols();
            return;
        }

        String[] pinArray = HardwareMessage.split(value);

        // Fewer than four parts cannot hold command, column, row and text, so the value is
        // ignored; parts beyond the fourth are ignored too.
        if (pinArray.length < 4) {
            return;
        }

        if (PRINT.equals(pinArray[0])) {
            // Only digit strings pass, so column and row cannot be negative here.
            if (TextUtils.isDigitsOnly(pinArray[1]) && TextUtils.isDigitsOnly(pinArray[2])) {
                int x = NumberParser.parseIntOrDefault(pinArray[1], 0);
                int y = NumberParser.parseIntOrDefault(pinArray[2], 0);
                putText(x, y, pinArray[3]);
            }
        }
    }

    private void putText(int x, int y, String value) {
        // Row-major index: column 3 on row 1 gives 1*16+3 = 19.
        int position = y * WIDTH + x;
        // A start past the end, or text that ends before index 0, is dropped; a start of exactly
        // 32 passes but copies zero chars.
        if (position < -value.length() || position > SIZE) {
            return;
        }

        String text = value;
        //If out of bounds, remove start chars
        if (position < 0) {
            text = value.substring(Math.abs(position));
            position = 0;
        }

        // Writes at most the room left, so text is cut at the buffer end with no wrap: "hello" at
        // position 28 copies min(5, 32-28) = 4 chars into cells 28 to 31.
        text.getChars(0, Math.min(value.length(), SIZE - position), symbols, position);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Booleans are stored as bytes; the field order here must match the Parcel constructor.
        dest.writeByte(this.advancedMode ? (byte) 1 : (byte) 0);
        dest.writeString(this.textFormatLine1);
        dest.writeString(this.textFormatLine2);
        dest.writeByte(this.textLight ? (byte) 1 : (byte) 0);
        dest.writeCharArray(this.symbols);
    }

    private LCD(Parcel in) {
        super(in);
        this.advancedMode = in.readByte() != 0;
        this.textFormatLine1 = in.readString();
        this.textFormatLine2 = in.readString();
        this.textLight = in.readByte() != 0;
        this.symbols = in.createCharArray();
    }

    public static final Parcelable.Creator<LCD> CREATOR = new Parcelable.Creator<LCD>() {
        @Override
        public LCD createFromParcel(Parcel source) {
            return new LCD(source);
        }

        @Override
        public LCD[] newArray(int size) {
            return new LCD[size];
        }
    };
}
