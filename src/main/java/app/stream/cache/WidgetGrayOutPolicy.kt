package app.stream.cache

import com.zenbefen.android.model.core.enums.WidgetType

/**
 * Policy which returns gray out mode for widget type.
 */
public interface WidgetGrayOutPolicy {

    /**
     * Returns gray out mode for widget type.
     *
     * @return type for gray out mode.
     */
    public fun grayOutFor(widgetType: WidgetType): GrayOutMode = GrayOutMode.GRAYED_OUT_EMPTY_VALUE
}
