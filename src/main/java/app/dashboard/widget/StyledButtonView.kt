package app.dashboard.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources5.DimenIds
import app.widget.adapter.BaseWidgetView
import app.widget.adapter.WidgetEventHandler
import cc.zenbefen.dashboard.DashboardIds
import cc.zenbefen.dashboard.DashboardLayouts
import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialButton
import com.google.android.material.shape.ShapeAppearanceModel
import com.zenbefen.android.model.core.datastream.BaseDataStream
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.controllers.AbstractButton
import com.zenbefen.android.model.protocol.action.widget.WriteValueAction
import com.zenbefen.android.model.core.widget.controllers.StyledButton
import com.zenbefen.android.model.core.widget.weltera.tiles.Shape

/**
 * Base of the button widgets (button, styled, icon and link button): the layout holds a label and
 * a constraint root, and the button itself is made for each view with the corners of
 * [getButtonStyle], filling the space under the label when [isMatchParent], else centred at its
 * own size. A click writes the button's new state through the widget's event handler.
 */
abstract class StyledButtonView(showLabel: Boolean = true) :
    BaseWidgetView(DashboardLayouts.styledButton, showLabel) {

    /** The button of the bound view; null before [initView] and after [releaseView]. */
    protected var button: WidgetZenbefenMaterialButton? = null
        @JvmName("currentButton") get
        private set

    private var boundWidget: Widget? = null
    private var eventHandler: WidgetEventHandler? = null
    private var widgetListener: View.OnClickListener? = null

    fun getButton(): WidgetZenbefenMaterialButton? = button

    /** Corner style of the button, see [getButtonStyleId] and [getShapeStyleId]. */
    protected abstract fun getButtonStyle(widget: Widget): Int

    /** Whether the button fills the widget's cell; otherwise it keeps its own size. */
    protected open fun isMatchParent(widget: Widget): Boolean = true

    /** Corner radius in dp for the custom corner style. */
    protected open fun getAnimationMode(widget: Widget): Int = 0

    protected open fun onButtonCreated(button: WidgetZenbefenMaterialButton) {
    }

    protected open fun onButtonRemoved(button: WidgetZenbefenMaterialButton) {
    }

    override fun initView(context: Context, view: View, widget: Widget) {
        val root = view as ConstraintLayout
        val old = root.findViewById<View>(DashboardIds.BUTTON)
        if (old is WidgetZenbefenMaterialButton) {
            onButtonRemoved(old)
            root.removeView(old)
        }
        val created = WidgetZenbefenMaterialButton(context)
        created.id = DashboardIds.BUTTON
        created.insetTop = 0
        created.insetBottom = 0
        // The outline styles draw their body as a stroke in the widget's colour.
        created.strokeWidth = context.resources.getDimensionPixelSize(DimenIds.strokeWidth)
        applyCorners(created, getButtonStyle(widget), getAnimationMode(widget))

        val size = if (isMatchParent(widget)) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        val lp = ConstraintLayout.LayoutParams(size, size)
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        val label = root.findViewById<View>(DashboardIds.label)
        if (label != null) {
            lp.topToBottom = label.id
        } else {
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        }
        root.addView(created, lp)
        boundWidget = widget
        button = created
        created.setOnClickListener { onButtonClick(it) }
        created.setOnTouchListener { v, event -> onButtonTouch(v, event) }
        onButtonCreated(created)
    }

    override fun releaseView(view: View) {
        val current = button
        if (current != null) {
            onButtonRemoved(current)
        }
        button = null
        boundWidget = null
        widgetListener = null
    }

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)
        boundWidget = widget
    }

    override fun setClickListener(view: View, widget: Widget, listener: View.OnClickListener?) {
        widgetListener = listener
    }

    override fun attachHandler(view: View?, handler: WidgetEventHandler?) {
        eventHandler = handler
    }

    /**
     * A latched button writes its new selection; a push button writes on at the press and off at
     * the release (see [onButtonTouch]). A button that opens a page hands its page on instead.
     */
    private fun onButtonClick(view: View) {
        val listener = widgetListener
        if (listener != null) {
            listener.onClick(view)
            return
        }
        val widget = boundWidget as? AbstractButton ?: return
        val pageInfo = widget.pageInfo
        if (pageInfo != null) {
            eventHandler?.onValueEvent(widget.id, pageInfo)
            return
        }
        if (!widget.isPushMode) {
            writeState(widget, view.isSelected)
        }
    }

    private fun onButtonTouch(view: View, event: android.view.MotionEvent): Boolean {
        val widget = boundWidget as? AbstractButton ?: return false
        if (!widget.isPushMode || !isActive() || widgetListener != null || widget.pageInfo != null) {
            return false
        }
        when (event.actionMasked) {
            android.view.MotionEvent.ACTION_DOWN -> writeState(widget, true)
            android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_CANCEL ->
                writeState(widget, false)
        }
        return false
    }

    private fun writeState(widget: AbstractButton, on: Boolean) {
        val stream = adaptWidgetStream(widget) ?: return
        widget.setStateOn(stream, on)
        val handler = eventHandler ?: return
        if (BaseDataStream.isNotEmpty(stream)) {
            val action = WriteValueAction.obtain(widget.targetId, widget, stream, widget.value)
            action.setImmediate(true)
            handler.onServerAction(action)
        }
    }

    companion object {

        /** Corner styles: rounded, sharp, pill, custom radius, circle; 5 the theme's own corners. */
        private const val CORNERS_ROUNDED = 0
        private const val CORNERS_SHARP = 1
        private const val CORNERS_PILL = 2
        private const val CORNERS_CUSTOM = 3
        private const val CORNERS_CIRCLE = 4

        /** Colour mode of [WidgetZenbefenMaterialButton.applyStateColors] for a button style. */
        @JvmStatic
        fun getButtonStyleId(buttonStyle: StyledButton.ButtonStyle?): Int = when (buttonStyle) {
            StyledButton.ButtonStyle.OUTLINE -> 1
            StyledButton.ButtonStyle.SOLID_STROKE -> 2
            StyledButton.ButtonStyle.TEXT -> 4
            else -> 0
        }

        /** Corner style for a button style and edge. */
        @JvmStatic
        fun getButtonStyleId(buttonStyle: StyledButton.ButtonStyle?, edge: StyledButton.Edge?): Int =
            getEdgeStyleId(buttonStyle, edge)

        /** Corner style for a button style and edge; a text button has pill corners. */
        @JvmStatic
        fun getEdgeStyleId(buttonStyle: StyledButton.ButtonStyle?, edge: StyledButton.Edge?): Int {
            if (buttonStyle == StyledButton.ButtonStyle.TEXT) return CORNERS_PILL
            return when (edge) {
                StyledButton.Edge.SHARP -> CORNERS_SHARP
                StyledButton.Edge.PILL, StyledButton.Edge.TEXT -> CORNERS_PILL
                StyledButton.Edge.CUSTOM -> CORNERS_CUSTOM
                else -> CORNERS_ROUNDED
            }
        }

        /** Corner style for a shaped button: a circle, else the edge's corners. */
        @JvmStatic
        fun getShapeStyleId(
            buttonStyle: StyledButton.ButtonStyle?,
            shape: Shape?,
            edge: StyledButton.Edge?
        ): Int = if (shape == Shape.CIRCLE) CORNERS_CIRCLE else getEdgeStyleId(buttonStyle, edge)

        private fun applyCorners(button: WidgetZenbefenMaterialButton, style: Int, customRadiusDp: Int) {
            val density = button.resources.displayMetrics.density
            val builder = ShapeAppearanceModel.builder()
            when (style) {
                CORNERS_SHARP -> builder.setAllCornerSizes(0f)
                CORNERS_PILL, CORNERS_CIRCLE ->
                    builder.setAllCornerSizes(com.google.android.material.shape.RelativeCornerSize(0.5f))
                CORNERS_CUSTOM -> builder.setAllCornerSizes(customRadiusDp * density)
                CORNERS_ROUNDED -> builder.setAllCornerSizes(8 * density)
                else -> return
            }
            button.shapeAppearanceModel = builder.build()
        }
    }
}
