package app.stream.cache

/**
 * How a widget on UI is grayed out.
 */
public enum class GrayOutMode {
    /**
     * Widgets with an empty value are grayed out.
     */
    GRAYED_OUT_EMPTY_VALUE,

    /**
     * Widgets are grayed out.
     */
    GRAYED_OUT
}
