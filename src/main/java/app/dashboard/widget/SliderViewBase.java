/*
 * Base for slider widget views. It owns a SliderValueController and mirrors the stream map, event
 * handler and dashboard type into it after the base class stores each one. bindWidget hands the
 * widget to the controller only when it is an AbstractSlider. initView reloads the stream map from
 * the base class, and releaseView calls the controller's release().
 */
package app.dashboard.widget;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.controllers.AbstractSlider;

import app.stream.cache.WidgetStreamMap;
import app.widget.adapter.BaseWidgetView;
import app.widget.adapter.WidgetEventHandler;

public abstract class SliderViewBase extends BaseWidgetView {

    private final SliderValueController controller = new SliderValueController();

    public SliderViewBase(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void setDataStreamProvider(WidgetStreamMap widgetStreamMap) {
        super.setDataStreamProvider(widgetStreamMap);
        controller.setStreamResolver(widgetStreamMap);
    }

    @Override
    public void bindWidget(View view, Widget widget) {
        super.bindWidget(view, widget);

        // Non-slider widgets are skipped, leaving whatever slider the controller was bound to
        // before.
        if (widget instanceof AbstractSlider) {
            controller.bindSlider((AbstractSlider) widget);
        }
    }

    public SliderValueController getController() {
        return controller;
    }

    @Override
    protected void initView(Context context, View rootView, Widget widget) {
        // Takes the stream map from the base class, the same value that setDataStreamProvider
        // passes in when it is called.
        controller.setStreamResolver(getDataStreamProvider());
    }

    @Override
    protected void releaseView(View view) {
        controller.release();
    }

    @Override
    public void attachHandler(View view, WidgetEventHandler controlEventListener) {
        super.attachHandler(view, controlEventListener);
        controller.setSender(controlEventListener);
    }

    @Override
    public void setDashboardType(DashBoardType dashboardType) {
        super.setDashboardType(dashboardType);
        controller.setDashBoardType(dashboardType);
    }
}
