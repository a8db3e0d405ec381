package cc.zenbefen.dashboard;

import com.zenbefen.android.model.core.widget.Widget;

/**
 * Events from the dashboard; isWidgetLocked is asked before a widget is edited or moved.
 */
public interface DashboardCallback extends WidgetChangeListener, TabSelectionListener {

    public boolean isWidgetLocked(Widget widget);

    public void onWidgetSelected(Widget widget);

    public void onEditModeChanged();

    public void onDragCancelled();

    public void clearSelection();

    public void onWidgetDeleted(Widget widget);

    public void onWidgetAdded(Widget widget);

    /**
     * May return null when copying is not supported.
     */
    public Widget copyWidget(Widget widget);

    public void onLayoutChanged();

    public void onWidgetMoved(Widget widget);

    public void onWidgetResized(Widget widget);

    public void onWidgetRemoved(Widget widget);

    /** The resize handle is shown over the selected widget. */
    default void onResizeHandleShown() {
    }

    default void onResizeHandleHidden() {
    }

    /** The user let go of the resize handle; the widget has its new size. */
    default void onResizeFinished(Widget widget) {
    }

    /** A widget of the dashboard changed. */
    default void onWidgetChanged(Widget widget) {
    }

}
