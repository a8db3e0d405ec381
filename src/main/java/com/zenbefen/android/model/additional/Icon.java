/*
 * Icon entry read from JSON, identified by its numeric code.
 */
package com.zenbefen.android.model.additional;

import com.google.gson.annotations.SerializedName;

public final class Icon {

    /**
     * The JSON key for this field is "tempChar", not "symbol".
     */
    @SerializedName("tempChar")
    private String symbol;

    private String ligatures;

    private int code;

    public int getCode() {
        return code;
    }

    public String getLigatures() {
        return ligatures;
    }

    public String getSymbol() {
        return symbol;
    }

    /**
     * Equality and hashCode use only code, so icons with different symbols or ligatures but the
     * same code are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Icon icon = (Icon) o;
        return code == icon.code;
    }

    @Override
    public int hashCode() {
        return code;
    }

    @Override
    public String toString() {
        return "Icon{" +
                "symbol='" + symbol + '\'' +
                ", ligatures='" + ligatures + '\'' +
                ", code=" + code +
                '}';
    }
}
