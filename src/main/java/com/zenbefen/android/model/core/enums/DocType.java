/*
 * Enumerates five document kinds as plain constants that carry no data.
 */
package com.zenbefen.android.model.core.enums;

public enum DocType {
    DEVICE,
    ORG,
    USER,
    LOCATION,
    PRODUCT
}
