/*
 * Controls a widget made of a minus and a plus button that share one click handler, which receives
 * the widget, its step size, its send flag, the stream provider, the event sender and the
 * dashboard type. The primary constructor lets subclasses supply another layout, and the
 * no-argument constructor uses the default step layout. Subclasses can also override labelResId to
 * choose other button labels. initView wires both buttons to the handler, bindWidget applies
 * labels, pressed colours and step settings, and releaseView unhooks the buttons and drops their
 * references.
 */
package app.dashboard.widget

import android.content.Context
import android.view.View
import app.stream.cache.WidgetStreamMap
import app.widget.adapter.BaseWidgetView
import app.widget.adapter.WidgetEventHandler
import com.zenbefen.android.R
import cc.zenbefen.dashboard.views.WidgetStepButton
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.controllers.AbstractStep

/**
 * Base class for step button view controllers
 */
open class StepButtonController(layoutId: Int)
    : BaseWidgetView(layoutId) {
    private var minusButton: WidgetStepButton? = null
    private var plusButton: WidgetStepButton? = null

    private val stepClickHandler = StepClickListener()

    constructor() : this(R.layout.control_step)

    override fun setDataStreamProvider(dataStreamProvider: WidgetStreamMap?) {
        super.setDataStreamProvider(dataStreamProvider)

        stepClickHandler.setStreamResolver(dataStreamProvider)
    }

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)

        // Any widget that is not an AbstractStep makes this cast throw.
        val abstractStep = widget as AbstractStep

        // Either button may be missing from the layout, and then it is simply not styled.
        minusButton?.apply {
            setText(labelResId(abstractStep, false))
            applyPressedColors(abstractStep.color)
        }
        plusButton?.apply {
            setText(labelResId(abstractStep, true))
            applyPressedColors(abstractStep.color)
        }

        stepClickHandler.bind(abstractStep, abstractStep.step)
        // isSendStep decides the handler's immediate mode, and it is set again on every bind.
        stepClickHandler.setImmediate(abstractStep.isSendStep)
    }

    /**
     * Picks one of four labels from two flags: with arrows on and plus true it returns
     * step_arrow_plus, and with arrows off and plus false it returns step_minus.
     */
    protected open fun labelResId(abstractStep: AbstractStep, plus: Boolean): Int {
        return if (abstractStep.isArrowsOn)
            (if (plus) R.string.step_arrow_plus else R.string.step_arrow_minus)
        else
            (if (plus) R.string.step_plus else R.string.step_minus)
    }

    override fun initView(context: Context, view: View, widget: Widget) {
        minusButton = view.findViewById(R.id.step_minus)
        plusButton = view.findViewById(R.id.step_plus)

        minusButton?.apply {
            setOnClickListener(stepClickHandler)
        }
        plusButton?.apply {
            setOnClickListener(stepClickHandler)
        }

        // Gives the handler the provider the base class already holds, in case it was set before
        // the buttons existed.
        stepClickHandler.setStreamResolver(getDataStreamProvider())
    }

    override fun releaseView(view: View) {
        // The handler is released before the listeners are cleared, so no click reaches it after
        // release.
        stepClickHandler.release()

        minusButton?.setOnClickListener(null)
        plusButton?.setOnClickListener(null)

        minusButton = null
        plusButton = null
    }

    override fun attachHandler(view: View, eventHandler: WidgetEventHandler?) {
        super.attachHandler(view, eventHandler)

        stepClickHandler.setSender(eventHandler)
    }

    override fun setDashboardType(type: DashBoardType) {
        super.setDashboardType(type)

        stepClickHandler.setDashBoardType(type)
    }

}
