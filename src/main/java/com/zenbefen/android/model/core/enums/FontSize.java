package com.zenbefen.android.model.core.enums;

/**
 * Font size choices; AUTO sits first, before the fixed sizes.
 */
public enum FontSize {
    AUTO,
    SMALL,
    MEDIUM,
    XMEDIUM,
    LARGE,
    XLARGE,
    XXLARGE
}
