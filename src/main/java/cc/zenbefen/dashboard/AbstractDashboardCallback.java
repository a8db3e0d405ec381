/*
 * Supplies empty bodies for the DashboardCallback events it overrides, so a subclass overrides
 * only the events it handles. Lock checks defer to LayoutDefaults, and copyWidget returns null,
 * which means no copy. onDragCancelled is not implemented here, so concrete subclasses must supply
 * it.
 */
package cc.zenbefen.dashboard;

import com.zenbefen.android.model.core.widget.Widget;

public abstract class AbstractDashboardCallback implements DashboardCallback {

    @Override
    public void clearSelection() {
    }

    @Override
    public boolean isWidgetLocked(Widget widget) {
        return LayoutDefaults.isWidgetLocked(this, widget);
    }

    @Override
    public void onWidgetDeleted(Widget widget) {
    }

    @Override
    public void onWidgetSelected(Widget widget) {
    }

    @Override
    public void onEditModeChanged() {
    }

    @Override
    public void onWidgetAdded(Widget widget) {
    }

    @Override
    public void onValueReceived(int value) {
    }

    @Override
    public Widget copyWidget(Widget widget) {
        return null;
    }

    @Override
    public void onLayoutChanged() {
    }

    @Override
    public void onWidgetMoved(Widget widget) {
    }

    @Override
    public void onWidgetResized(Widget widget) {
    }

    @Override
    public void onWidgetRemoved(Widget widget) {
    }

}
