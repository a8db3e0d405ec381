/*
 * Binds a Switch widget to a WidgetSwitch and turns a user flip into a value write to the device
 * plus an optional analytics string event. initView finds the switch and registers this view as
 * its listener. bindWidget keeps the widget and shows its colours and state. attachHandler stores
 * where actions and events go, and releaseView drops the view, the widget and the listener.
 * onCheckedChanged does nothing until bindWidget has run, and sends nothing until a handler is
 * attached.
 */
package app.dashboard.widget

import android.content.Context
import android.text.TextUtils
import android.view.View
import app.widget.adapter.BaseWidgetView
import app.widget.adapter.WidgetEventHandler
import cc.zenbefen.dashboard.DashboardIds
import cc.zenbefen.dashboard.DashboardLayouts
import cc.zenbefen.dashboard.views.WidgetSwitch
import com.zenbefen.android.model.core.datastream.BaseDataStream
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.controllers.Switch
import com.zenbefen.android.model.protocol.action.widget.WriteValueAction

/**
 * The switch widget: shows the stream's on/off state in the widget's colours; a flip by the user
 * writes the new state's value to the device.
 */
class SwitchWidgetView : BaseWidgetView(DashboardLayouts.switchWidget),
    WidgetSwitch.OnCheckedChangeListener {

    private var switchView: WidgetSwitch? = null
    private var eventHandler: WidgetEventHandler? = null
    private var boundWidget: Switch? = null

    override fun initView(context: Context, view: View, widget: Widget) {
        // The lookup is nullable: with no switch in the layout, switchView stays null and
        // bindWidget returns before touching any view.
        val switch: WidgetSwitch? = view.findViewById(DashboardIds.switch_view)
        switch?.setOnCheckedChangeListener(this)
        switchView = switch
    }

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)
        // bindWidget needs a Switch: any other Widget makes this cast throw ClassCastException,
        // and after it the widget is smart-cast for the lines below.
        widget as Switch
        boundWidget = widget
        val switch = switchView ?: return
        switch.setColors(widget.handleColor, widget.onBackgroundColor, widget.offBackgroundColor)
        // Set without notifying, so showing the device's state writes nothing back.
        switch.setOnCheckedChangeListener(null)
        // Checked only when the view is active and the widget reports its stream as on, so an
        // inactive view always shows off.
        switch.isChecked = isActive() && widget.isStateOn(adaptWidgetStream(widget))
        switch.setOnCheckedChangeListener(this)
    }

    override fun attachHandler(view: View?, handler: WidgetEventHandler?) {
        eventHandler = handler
    }

    override fun onCheckedChanged(view: WidgetSwitch, isChecked: Boolean) {
        val widget = boundWidget ?: return
        // With no stream the flip is dropped entirely: the widget's state stays as it was, though
        // the switch shows the new position.
        val stream = adaptWidgetStream(widget) ?: return
        // setStateOn runs before widget.value is read for the write action below.
        widget.setStateOn(stream, isChecked)
        // Without a handler the state changes only locally: no write and no analytics event.
        val handler = eventHandler ?: return
        // An empty stream skips the write, but the analytics event below is still sent.
        if (BaseDataStream.isNotEmpty(stream)) {
            val action = WriteValueAction.obtain(widget.targetId, widget, stream, widget.value)
            action.setImmediate(true)
            handler.onServerAction(action)
        }
        val analytics = widget.analytics
        if (analytics != null && analytics.enabled) {
            // The title follows the new state; a null or empty title sends nothing, which is why
            // the non-null assertion below holds.
            val title = if (isChecked) analytics.titleOn else analytics.titleOff
            if (!TextUtils.isEmpty(title)) {
                handler.onStringEvent(title!!)
            }
        }
    }

    override fun releaseView(view: View) {
        // Removing the listener first keeps a later change on the detached switch from reaching
        // this object.
        switchView?.setOnCheckedChangeListener(null)
        switchView = null
        boundWidget = null
    }
}
