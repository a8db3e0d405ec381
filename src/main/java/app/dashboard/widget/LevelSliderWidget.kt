/*
 * Connects a LevelSliderView in the layout to the controller taken from SliderViewBase. initView
 * finds the view and registers the controller as its change listener. bindWidget pushes the model
 * and its progress onto the view. releaseView unregisters and drops the view, so a bind after
 * release only runs the base class logic.
 */
package app.dashboard.widget

import android.content.Context
import android.view.View
import cc.zenbefen.dashboard.DashboardIds
import cc.zenbefen.dashboard.DashboardLayouts
import cc.zenbefen.dashboard.views.levelslider.LevelSliderView
import com.zenbefen.android.model.core.datastream.ValueDataStream
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.controllers.LevelSlider

class LevelSliderWidget : SliderViewBase(DashboardLayouts.LEVEL_SLIDER) {

    private var sliderView: LevelSliderView? = null

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)

        val levelSlider = widget as LevelSlider
        val adapter: ValueDataStream? = adaptWidgetStream(levelSlider)
        val view = sliderView
        if (view != null) {
            view.set(levelSlider)
            // Progress and its maximum both come from the same adapted stream.
            view.setValue(levelSlider.getProgressValue(adapter), levelSlider.getProgressMax(adapter))
        }
    }

    override fun initView(context: Context, view: View, widget: Widget) {
        super.initView(context, view, widget)

        sliderView = view.findViewById(DashboardIds.LEVEL_SLIDER_VIEW)
        if (sliderView != null) {
            sliderView!!.setOnSliderChangedListener(controller)
        }
    }

    override fun releaseView(view: View) {
        super.releaseView(view)

        if (sliderView != null) {
            // The listener is removed before the reference is cleared, so the view no longer calls
            // the controller.
            sliderView!!.setOnSliderChangedListener(null)
        }
        sliderView = null
    }

}
