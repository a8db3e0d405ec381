/*
 * Choice between imperial and metric units, with no conversion logic.
 */
package com.zenbefen.android.model.core.enums;

public enum UnitSystem {
    IMPERIAL, METRIC
}
