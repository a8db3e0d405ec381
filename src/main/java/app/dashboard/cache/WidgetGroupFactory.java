package app.dashboard.cache;

import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.PageType;

/**
 * Factory that creates a {@link WidgetGroupHandler} for a panel, using an
 * optional {@link WidgetHandlerFactory} for additional widget handlers.
 */
public interface WidgetGroupFactory {
    /**
     * childHandlerFactory may be null, in which case only the built-in handlers are used.
     */
    WidgetGroupHandler createGroup(int id, long timestamp, DashBoardType dashBoardType, WidgetHandlerFactory childHandlerFactory, PageType pageType, int pageIndex);
}
