/*
 * Draws an IconButton model onto a WidgetZenbefenMaterialButton inside a ConstraintLayout, and
 * refreshes it on every bind. Each bind first rebuilds the button's aspect-ratio constraint if the
 * shape or size has changed. It then pushes the state colors, icon size, shadow, on/off icon text
 * and toggle state to the button. The last shape, width and height seen are kept between binds, so
 * the ConstraintSet is rebuilt only when one of them differs. onButtonCreated applies the theme
 * text appearance and turns off elevation and ellipsizing once per button. When getButton()
 * returns null, only the layout constraint is updated.
 */
package app.dashboard.widget

import android.animation.AnimatorInflater
import android.graphics.Color
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.TextViewCompat
import cc.zenbefen.dashboard.DashboardAnimators
import cc.zenbefen.dashboard.DashboardDimens
import cc.zenbefen.dashboard.DashboardIds
import cc.zenbefen.dashboard.ThemeAttrs
import cc.zenbefen.dashboard.views.WidgetZenbefenMaterialButton
import cc.zenbefen.theme.utils.ZenbefenIcons
import app.assets.IconLabelFormatter
import com.zenbefen.android.model.core.datastream.ValueDataStream
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.controllers.IconButton
import com.zenbefen.android.model.core.widget.controllers.StyledButton
import com.zenbefen.android.model.core.widget.weltera.tiles.Shape

class IconButtonWidget : StyledButtonView() {

    /**
     * lastShape starts null, so the first bind always differs from it and builds the constraints.
     */
    private var lastShape: Shape? = null
    private var lastWidth = -1
    private var lastHeight = -1

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)

        // Smart cast; binding any widget that is not an IconButton throws ClassCastException here.
        widget as IconButton

        // A rectangle gets no ratio, so its size changes are ignored; e.g. a rectangle going from
        // 2x1 to 4x1 skips the rebuild, while a non-rectangle going from 2x2 to 3x2 rebuilds.
        if (lastShape != widget.getShape() || (widget.getShape() != Shape.RECTANGLE && (lastWidth != widget.getWidth() || lastHeight != widget.getHeight()))) {
            lastWidth = widget.getWidth()
            lastHeight = widget.getHeight()
            lastShape = widget.getShape()
            val constraintLayout = view as ConstraintLayout
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)
            if (widget.getShape() === Shape.RECTANGLE) {
                constraintSet.setDimensionRatio(DashboardIds.BUTTON, null)
            } else {
                // "W, 1:1" derives the width from the height, so a 3x2 cell gives a square as tall
                // as the cell. Equal sides fall to "H, 1:1", which derives the height from the
                // width.
                if (lastWidth > lastHeight) {
                    constraintSet.setDimensionRatio(DashboardIds.BUTTON, "W, 1:1")
                } else {
                    constraintSet.setDimensionRatio(DashboardIds.BUTTON, "H, 1:1")
                }
            }
            // The constraints are written back to the layout, and the button is asked to lay out
            // again so the new ratio is measured.
            constraintSet.applyTo(constraintLayout)
            getButton()?.requestLayout()
        }

        val widgetView: WidgetZenbefenMaterialButton? = getButton()
        if (widgetView != null) {
            val offColor: Int = widget.getOffButtonState().backgroundColor
            val color: Int = widget.getOnButtonState().backgroundColor
            widgetView.applyStateColors(offColor, color, StyledButtonView.getButtonStyleId(widget.getButtonStyle()))
            widgetView.applyColors(widget.getOffButtonState().textColor, widget.getOnButtonState().textColor)
            // Only sizes 50 to 100 inclusive are passed on as a percent; 100 passes, while 49 or
            // 101 send -1.
            if (50 <= widget.getIconSize() && widget.getIconSize() < 101) {
                widgetView.setTextSizePercent(widget.getIconSize())
            } else {
                widgetView.setTextSizePercent(-1)
            }
            // A shadow needs shadow on, the SOLID style and a fully opaque on-state background; an
            // alpha of 128 gives none. The else branch clears the animator and elevation, so a
            // shadow from an earlier bind does not stay.
            if (widget.isShadowOn() && widget.getButtonStyle() === StyledButton.ButtonStyle.SOLID && Color.alpha(
                    widget.getOnButtonState().backgroundColor
                ) == 255
            ) {
                // The state list animator is only loaded above API 22, but the elevation below is
                // set on every API level.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    widgetView.stateListAnimator = AnimatorInflater.loadStateListAnimator(
                        view.getContext(),
                        DashboardAnimators.BUTTON_SHADOW_STATE
                    )
                }
                widgetView.elevation =
                    widgetView.getResources().getDimensionPixelSize(DashboardDimens.BUTTON_ELEVATION).toFloat()
            } else {
                widgetView.stateListAnimator = null
                widgetView.elevation = 0.0f
            }
            // Icon names starting with "zenbefen" are drawn as an image span, others as a label
            val onText: CharSequence?
            if (widget.getOnButtonState().iconName != null && widget.getOnButtonState().iconName.startsWith("zenbefen")) {
                // The icon name is parsed into a spec and resolved to a drawable in the button's
                // context.
                val onIcon =
                    ZenbefenIcons.resolveDrawable(widgetView.getContext(), ZenbefenIcons.IconSpec.parse(widget.getOnButtonState().iconName))
                if (onIcon != null) {
                    // The icon is sized to a square of the current text size in pixels, so it
                    // lines up with the label text. If no drawable resolves, the on text is null.
                    onIcon.setBounds(0, 0, widgetView.getTextSize().toInt(), widgetView.getTextSize().toInt())
                    // A single space holds the ImageSpan.
                    val onBuilder = SpannableStringBuilder(" ")
                    onText = onBuilder
                    onBuilder.setSpan(ImageSpan(onIcon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    onText = null
                }
            } else {
                // Every other name, including null, goes through
                // IconLabelFormatter.decodeIfEncoded.
                onText = IconLabelFormatter.decodeIfEncoded(widget.getOnButtonState().iconName)
            }
            // The off state follows the same rules as the on state, using its own icon name.
            val offText: CharSequence?
            if (widget.getOffButtonState().iconName != null && widget.getOffButtonState().iconName.startsWith("zenbefen")) {
                val offIcon =
                    ZenbefenIcons.resolveDrawable(widgetView.getContext(), ZenbefenIcons.IconSpec.parse(widget.getOffButtonState().iconName))
                if (offIcon != null) {
                    offIcon.setBounds(
                        0,
                        0,
                        widgetView.getTextSize().toInt(),
                        widgetView.getTextSize().toInt()
                    )
                    val offBuilder = SpannableStringBuilder(" ")
                    offText = offBuilder
                    offBuilder.setSpan(ImageSpan(offIcon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    offText = null
                }
            } else {
                offText = IconLabelFormatter.decodeIfEncoded(widget.getOffButtonState().iconName)
            }
            widgetView.setTextOnly(onText, offText)
            // The button shows as selected only while the widget is active and the adapted stream
            // reports on; an inactive widget is always shown unselected.
            val stream: ValueDataStream? = adaptWidgetStream(widget)
            widgetView.setToggleableSelected(
                widget.isPushMode,
                isActive() && widget.isStateOn(stream)
            )
        }
    }

    override fun getButtonStyle(widget: Widget): Int {
        widget as IconButton
        // The style id combines the button style, shape and edge.
        return StyledButtonView.getShapeStyleId(
            widget.getButtonStyle(),
            widget.getShape(),
            widget.getEdge()
        )
    }

    override fun getAnimationMode(widget: Widget): Int {
        return (widget as IconButton).customCornersRadius
    }

    override fun isMatchParent(widget: Widget): Boolean {
        return true
    }

    override fun onButtonCreated(button: WidgetZenbefenMaterialButton) {
        super.onButtonCreated(button)

        val outValue = TypedValue()
        // resolveRefs is true, so outValue.resourceId holds the final style resource that is used
        // as the text appearance.
        button.getContext().getTheme().resolveAttribute(
            ThemeAttrs.SELECTABLE_BG,
           outValue, true
        )
        TextViewCompat.setTextAppearance(button, outValue.resourceId)
        // The elevation starts at zero; bindWidget raises it only when the shadow conditions hold.
        button.elevation = 0.0f
        button.setEllipsize(null)
    }

    companion object {
    }
}
