/*
 * Base for widget views bound to a single pin. It keeps one WidgetClickHandler per view and
 * forwards each value it overrides to that handler after the base class has taken it: active
 * state, stream map, event handler and dashboard type. bindWidget passes the widget on only when
 * it is a OnePinWidget, so other widgets leave the handler's previous target in place. initView
 * reloads the stream map from the base, and releaseView clears the handler.
 */
package app.dashboard.widget;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.widget.OnePinWidget;
import com.zenbefen.android.model.core.widget.Widget;

import app.stream.cache.WidgetStreamMap;
import app.widget.adapter.BaseWidgetView;
import app.widget.adapter.WidgetEventHandler;

public abstract class OnePinViewBase extends BaseWidgetView {

    /**
     * Subclasses reach this through getController(); it implements the switch, toggle,
     * button-selection and click listener interfaces, so it can be registered on views directly.
     */
    private final WidgetClickHandler controller = new WidgetClickHandler();

    public OnePinViewBase(int layoutResId) {
        super(layoutResId);
    }

    public OnePinViewBase(int layoutResId, boolean hasLabel) {
        super(layoutResId, hasLabel);
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        controller.setActive(active);
    }

    @Override
    public void setDataStreamProvider(WidgetStreamMap widgetStreamMap) {
        super.setDataStreamProvider(widgetStreamMap);
        controller.setDataSource(widgetStreamMap);
    }

    @Override
    public void bindWidget(View view, Widget widget) {
        super.bindWidget(view, widget);

        if (widget instanceof OnePinWidget) {
            controller.bindOnePin((OnePinWidget) widget);
        }
    }

    protected WidgetClickHandler getController() {
        return controller;
    }

    @Override
    protected void initView(Context context, View rootView, Widget widget) {
        // Restores the handler's stream map from the base class, because reset() in releaseView
        // nulls it and updateState() does nothing without a map.
        controller.setDataSource(getDataStreamProvider());
    }

    @Override
    protected void releaseView(View view) {
        // Clears the bound widget and stream map, so input arriving after release has no effect
        // until a widget and map are supplied again.
        controller.reset();
    }

    @Override
    public void attachHandler(View view, WidgetEventHandler controlEventListener) {
        super.attachHandler(view, controlEventListener);
        controller.setListener(controlEventListener);
    }

    @Override
    public void setDashboardType(DashBoardType dashboardType) {
        super.setDashboardType(dashboardType);
        controller.setDashBoardType(dashboardType);
    }
}
