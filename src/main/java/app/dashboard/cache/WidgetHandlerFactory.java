package app.dashboard.cache;

import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.core.enums.WidgetType;

/**
 * Factory that provides widget handlers based on a given
 * widget type.
 */
public interface WidgetHandlerFactory {

    /**
     * Return true if we have a handler for the provided widget type
     * and dashboard type.
     *
     * @param widgetType    The type of target widget, such as a terminal.
     * @param dashBoardType The target dashboard type.
     * @return true if this type of widget is supported.
     */
    boolean supportsWidget(WidgetType widgetType, DashBoardType dashBoardType);

    /**
     * Return the target widget handler for the provided widget type
     * and dashboard type.  May return null if there's no defined handler.
     *
     * @param widgetType    The type of target widget, such as a terminal.
     * @param dashBoardType The target dashboard type.
     * @param panelId       the id of the panel the handler belongs to
     * @return the widget handler or null.
     */
    WidgetHandler createHandler(WidgetType widgetType, DashBoardType dashBoardType, int panelId, long time, PageType pageType, int pageIndex);
}
