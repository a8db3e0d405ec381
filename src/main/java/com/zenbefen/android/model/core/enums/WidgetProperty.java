package com.zenbefen.android.model.core.enums;

/**
 * A widget property that the hardware may set (setProperty); toString gives its name on the wire.
 */
public enum WidgetProperty {
    COLOR("color"),
    LABEL("label"),
    LABELS("labels"),
    MIN("min"),
    MAX("max"),
    STEP("step"),
    ON_IMAGE_URL("onImageUrl"),
    OFF_IMAGE_URL("offImageUrl"),
    URL("url"),
    URLS("urls"),
    ICONS("icons"),
    VALUE_FORMATTING("valueFormatting"),
    IS_ON_PLAY("isOnPlay"),
    DISABLED("isDisabled"),
    HIDDEN("isHidden"),
    PAGE("page"),
    METHOD("method"),
    SORT_TYPE("sortType"),
    ON_LABEL("onLabel"),
    OFF_LABEL("offLabel"),
    ON_COLOR("onColor"),
    OFF_COLOR("offColor"),
    ON_BACK_COLOR("onBackColor"),
    OFF_BACK_COLOR("offBackColor"),
    OPACITY("opacity"),
    ROTATION("rotation"),
    SCALE("scale");

    private final String label;

    WidgetProperty(String label) {
        this.label = label;
    }

    /**
     * Every property listed here is one the app applies.
     */
    public boolean isSupported() {
        return true;
    }

    /**
     * The property of the given wire name, ignoring case; null when there is none.
     */
    public static WidgetProperty getProperty(String label) {
        if (label == null) {
            return null;
        }
        for (WidgetProperty property : values()) {
            if (property.label.equalsIgnoreCase(label)) {
                return property;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return label;
    }
}
