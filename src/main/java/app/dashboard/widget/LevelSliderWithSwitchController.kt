/*
 * Drives a combined level slider and on/off switch widget by pairing the slider with one handler
 * and the switch with another, each tied to its own data stream of the widget: index 0 carries the
 * level and index 1 the switch state. Each override calls the superclass first and then passes the
 * same value to both handlers, so they share the base view's stream provider, event handler and
 * dashboard type. initView attaches the handlers to the view, bindWidget feeds widget data into
 * the handlers and the view, and releaseView detaches the handlers and drops the view reference.
 */
package app.dashboard.widget

import android.content.Context
import android.view.View
import app.stream.cache.WidgetStreamMap
import app.widget.adapter.BaseWidgetView
import app.widget.adapter.WidgetEventHandler
import com.zenbefen.android.R
import cc.zenbefen.dashboard.views.levelslider.LevelSliderWithSwitchView
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.controllers.LevelSliderWithSwitch

/**
 * Controller of LevelSliderWithSwitch widget component.
 */
class LevelSliderWithSwitchController
    : BaseWidgetView(R.layout.control_level_slider_with_switch) {

    private var sliderView: LevelSliderWithSwitchView? = null

    private val sliderChangeHandler = SliderValueController()
    private val checkChangeHandler = WidgetClickHandler()

    override fun setActive(active: Boolean) {
        super.setActive(active)

        checkChangeHandler.setActive(active)
    }

    override fun setDataStreamProvider(dataStreamProvider: WidgetStreamMap?) {
        super.setDataStreamProvider(dataStreamProvider)

        sliderChangeHandler.setStreamResolver(dataStreamProvider)

        checkChangeHandler.setDataSource(dataStreamProvider)
    }

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)

        // The cast throws if a widget of any other type is bound, so this controller must only be
        // paired with LevelSliderWithSwitch widgets.
        val sliderWithSwitch = widget as LevelSliderWithSwitch

        // The adapted streams are used only to read the view's starting values below, while the
        // handlers receive the raw streams from the widget.
        val valueStream = adaptStream(sliderWithSwitch.getDataStream(0))
        val switchStream = adaptStream(sliderWithSwitch.getDataStream(1))

        sliderChangeHandler.bindDataStream(
            sliderWithSwitch,
            sliderWithSwitch.getDataStream(0),
            sliderWithSwitch.isSendOnReleaseOn
        )
        checkChangeHandler.bind(sliderWithSwitch, sliderWithSwitch.getDataStream(1))

        // sliderView is null before initView and after releaseView, in which case the handlers are
        // still bound but the view update is skipped.
        sliderView?.apply {
            set(sliderWithSwitch)

            setValueAndMax(
                sliderWithSwitch.getProgressValue(valueStream),
                sliderWithSwitch.getProgressMax(valueStream)
            )

            setChecked(sliderWithSwitch.isStateOn(switchStream))
        }
    }

    override fun initView(context: Context, view: View, widget: Widget) {
        sliderView = view.findViewById(R.id.level_slider_with_switch)
        sliderView?.apply {
            setOnSliderChangedListener(sliderChangeHandler)
            setOnCheckChangedListener(checkChangeHandler)
        }

        // Re-reads the provider stored by the base class, so the handlers hold the same provider
        // as the view whichever of setDataStreamProvider and initView ran first.
        sliderChangeHandler.setStreamResolver(getDataStreamProvider())
        checkChangeHandler.setDataSource(getDataStreamProvider())
    }

    override fun releaseView(view: View) {
        sliderChangeHandler.release()
        checkChangeHandler.reset()

        sliderView?.apply {
            setOnSliderChangedListener(null)
            setOnCheckChangedListener(null)
        }
        // Clearing the reference makes later bindWidget calls skip the view until initView runs
        // again.
        sliderView = null
    }

    override fun attachHandler(view: View, eventHandler: WidgetEventHandler?) {
        super.attachHandler(view, eventHandler)

        sliderChangeHandler.setSender(eventHandler)
        checkChangeHandler.setListener(eventHandler)
    }

    override fun setDashboardType(type: DashBoardType) {
        super.setDashboardType(type)

        sliderChangeHandler.setDashBoardType(type)
        checkChangeHandler.setDashBoardType(type)
    }
}
