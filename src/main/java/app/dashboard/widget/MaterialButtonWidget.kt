/*
 * Binds a Button model to a WidgetZenbefenMaterialButton inside a ConstraintLayout. Buttons no
 * wider than a grid-dependent threshold are kept square; wider ones use free proportions. Each
 * bind sets the font size and background color, picks a contrasting text color, and sets the
 * labels and toggle state. The labels and toggle state differ between active and inactive widgets.
 * The last width and height are cached, so constraints are rebuilt only when the size changes.
 */
package app.dashboard.widget

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import cc.zenbefen.dashboard.DashboardIds
import cc.zenbefen.dashboard.DashboardStrings
import cc.zenbefen.dashboard.ThemeAttrs
import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialButton
import app.datastream.format.GridResizeRuleFactory
import app.theme.ThemeColors
import app.util.DrawableColorUtils
import com.zenbefen.android.model.additional.GridMode
import com.zenbefen.android.model.core.datastream.ValueDataStream
import com.zenbefen.android.model.core.enums.WidgetType
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.controllers.Button

class MaterialButtonWidget : StyledButtonView() {

    /**
     * Both start at -1, so the first bind rebuilds the constraints whenever the real size differs
     * from -1.
     */
    private var lastWidth = -1
    private var lastHeight = -1

    override fun getButtonStyle(widget: Widget): Int {
        return 5
    }

    override fun isMatchParent(widget: Widget): Boolean {
        return true
    }

    override fun onButtonCreated(button: WidgetZenbefenMaterialButton) {
        super.onButtonCreated(button)

        button.setAllCaps(true)
    }

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)

        widget as Button

        if (lastWidth != widget.getWidth() || lastHeight != widget.getHeight()) {
            lastWidth = widget.getWidth()
            lastHeight = widget.getHeight()
            val gridMode: GridMode = getGridMode()
            val rule = GridResizeRuleFactory.forGridMode(gridMode)
            // The threshold is the current width in the BUTTON resize rule for the active grid
            // mode.
            val threshold = rule.getGridResizeRule(WidgetType.BUTTON).currentSize.width
            val constraintLayout = view as ConstraintLayout
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)
            // Small buttons are kept square
            if (widget.getWidth() <= threshold) {
                // width + 1 > height means width >= height: 2x2 gives 3 > 2 and uses "W, 1:1",
                // while 2x3 gives 3 > 3, false, and uses "H, 1:1".
                if (widget.getWidth() + 1 > widget.getHeight()) {
                    constraintSet.setDimensionRatio(DashboardIds.BUTTON, "W, 1:1")
                } else {
                    constraintSet.setDimensionRatio(DashboardIds.BUTTON, "H, 1:1")
                }
            } else {
                constraintSet.setDimensionRatio(DashboardIds.BUTTON, null)
            }
            constraintSet.applyTo(constraintLayout)
            lastWidth = widget.getWidth()
        }

        val widgetView = getButton()
        if (widgetView != null) {
            widgetView.setFontSize(widget.getFontSize())
            // The same color is used for both states. The text takes the theme's on-light color
            // over a light background, and the on-dark color otherwise.
            widgetView.applyStateColors(widget.getColor(), widget.getColor(), 3)
            widgetView.applyColors(
                widget.getColor(),
                if (DrawableColorUtils.isLightColor(widget.getColor())) ThemeColors.resolveViewColor(
                    widgetView,
                    ThemeAttrs.TEXT_ON_LIGHT
                ) else ThemeColors.resolveViewColor(widgetView, ThemeAttrs.TEXT_ON_DARK)
            )
            val adapter: ValueDataStream? = adaptWidgetStream(widget)
            // Active widgets show the model's on/off labels, falling back to string resources, and
            // their selection follows the stream.
            if (isActive()) {
                val onLabel: String = widget.getOnLabel() ?: view.getContext().getString(DashboardStrings.ON_LABEL)
                val offLabel: String = widget.getOffLabel() ?: view.getContext().getString(DashboardStrings.OFF_LABEL)
                widgetView.setTextOnly(onLabel, offLabel)
                widgetView.setToggleableSelected(widget.isPushMode, widget.isStateOn(adapter))
            } else {
                // Inactive widgets show the stream's pin label for both states when there is one,
                // and otherwise the default on/off strings.
                val pinLabel: String? = if (adapter != null) adapter.getPinLabel() else null
                widgetView.setTextOnly(
                    pinLabel ?: view.getContext().getString(DashboardStrings.ON_LABEL),
                    pinLabel ?: view.getContext().getString(DashboardStrings.OFF_LABEL)
                )
                widgetView.setToggleableSelected(widget.isPushMode)
            }
        }
    }
}
