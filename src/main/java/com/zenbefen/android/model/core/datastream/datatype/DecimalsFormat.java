/*
 * Lists the decimal patterns a numeric value may be shown with, each tied to a minimum and maximum
 * count of fraction digits. FRACTION constants allow from zero up to n digits, FILL constants
 * require exactly n, and NO_FRACTION allows none. The helpers pass the constant to DecimalFormats
 * to build formatters, and derive a digit count and a step size from it.
 */
package com.zenbefen.android.model.core.datastream.datatype;

import java.text.DecimalFormat;

import app.util.DecimalFormats;

public enum DecimalsFormat {

    NO_FRACTION("#", 0),
    FRACTION_1("#.#", 0, 1),
    FRACTION_2("#.##", 0, 2),
    FRACTION_3("#.###", 0, 3),
    FRACTION_4("#.####", 0, 4),
    FRACTION_5("#.#####", 0, 5),

    FILL_1("#.0", 1),
    FILL_2("#.00", 2),
    FILL_3("#.000", 3),
    FILL_4("#.0000", 4),
    FILL_5("#.00000", 5);

    private final int maxFractionDigits;
    private final int minFractionDigits;

    public final String format;

    /**
     * Sets both bounds to the same count, e.g. FILL_2 gets min 2 and max 2.
     */
    DecimalsFormat(String format, int digits) {
        this(format, digits, digits);
    }

    DecimalsFormat(String format, int minFractionDigits, int maxFractionDigits) {
        this.format = format;
        this.minFractionDigits = minFractionDigits;
        this.maxFractionDigits = maxFractionDigits;
    }

    public DecimalFormat getDecimalFormat() {
        return DecimalFormats.INSTANCE.createFormat(this);
    }

    public DecimalFormat getLocaleDecimalFormat() {
        return DecimalFormats.INSTANCE.createPatternFormat(this);
    }

    public int getMaxFractionDigits() {
        return maxFractionDigits;
    }

    public int getMinFractionDigits() {
        return minFractionDigits;
    }

    /**
     * Returns the same number as maxFractionDigits for every constant; NO_FRACTION falls through
     * to 0.
     */
    public int getDigitsAfterZero() {
        switch (this) {
            case FRACTION_1:
            case FILL_1:
                return 1;
            case FRACTION_2:
            case FILL_2:
                return 2;
            case FRACTION_3:
            case FILL_3:
                return 3;
            case FRACTION_4:
            case FILL_4:
                return 4;
            case FRACTION_5:
            case FILL_5:
                return 5;
        }
        return 0;
    }

    /**
     * Gives one unit in the last allowed place, 10 to the power of minus the digit count, e.g.
     * FILL_3 gives 0.001f; as floats these values are approximate.
     */
    public float getStep() {
        switch (this) {
            case FRACTION_1:
            case FILL_1:
                return 0.1f;
            case FRACTION_2:
            case FILL_2:
                return 0.01f;
            case FRACTION_3:
            case FILL_3:
                return 0.001f;
            case FRACTION_4:
            case FILL_4:
                return 0.0001f;
            case FRACTION_5:
            case FILL_5:
                return 0.00001f;
        }
        return 1f;
    }

}
