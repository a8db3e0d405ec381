/*
 * Styles a toggle button from a StyledButton widget, applying its font size, on/off background and
 * text colours, labels and icons. When the controller is active, the labels come from the state
 * texts, falling back to the plain on and off strings, and the selected state is read from the
 * widget's stream. When inactive, each label combines the stream's pin label with the state text,
 * and selection depends only on push mode. getButtonStyle and isMatchParent let the base class
 * choose the button style and decide whether the button fills its parent.
 */
package app.dashboard.widget

import android.view.View
import com.zenbefen.android.R
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.controllers.StyledButton

/**
 * Controller of StyledButton widget component.
 */
class StyledButtonController
    : StyledButtonView() {

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)

        // Without a button in the base view nothing is styled, and the widget cast below is never
        // reached.
        val materialButton = button ?: return

        val styledButton = widget as StyledButton

        val fontSize = styledButton.fontSize
        materialButton.setFontSize(fontSize)

        materialButton.applyStateColors(
            styledButton.offButtonState.backgroundColor,
            styledButton.onButtonState.backgroundColor,
            getButtonStyleId(styledButton.buttonStyle)
        )

        materialButton.applyColors(
            styledButton.offButtonState.textColor,
            styledButton.onButtonState.textColor
        )

        // This may be null, and then the inactive branch has no pin label to show.
        val widgetStream = adaptWidgetStream(styledButton)

        if (isActive) {
            val onText = styledButton.onButtonState.text
                ?: view.context.getString(R.string.on)
            val offText = styledButton.offButtonState.text
                ?: view.context.getString(R.string.off)
            // A state without its own icon name falls back to the widget's general icon.
            val onIcon = styledButton.onButtonState.iconName ?: styledButton.icon
            // The off icon is taken from offButtonState, so each state shows its own icon.
            val offIcon = styledButton.offButtonState.iconName ?: styledButton.icon
            materialButton.setTextAndIcon(
                onText, onIcon,
                offText, offIcon,
                styledButton.iconStyle
            )

            materialButton.setToggleableSelected(
                styledButton.isPushMode,
                styledButton.isStateOn(widgetStream)
            )
        } else {
            // pinLabel is null when there is no stream.
            val pinLabel = widgetStream?.getPinLabel()
            val onText = styledButton.onButtonState.text
            val offText = styledButton.offButtonState.text

            // Worked cases for pin label "V1": text "Up" gives "V1: Up", and empty text gives
            // "V1". With an empty text and a null pin label the result is the on string. A
            // non-empty text with no pin label also gives the on string, so the state text is
            // dropped. An empty text with an empty (not null) pin label gives an empty label.
            val onTextString: String = if (onText.isNullOrEmpty()) {
                pinLabel ?: view.context.getString(R.string.on)
            } else if (pinLabel.isNullOrEmpty()) {
                view.context.getString(R.string.on)
            } else {
                "$pinLabel: $onText"
            }
            // Same rules as the on label, with the off string as the fallback.
            val offTextString: String = if (offText.isNullOrEmpty()) {
                pinLabel ?: view.context.getString(R.string.off)
            } else if (pinLabel.isNullOrEmpty()) {
                view.context.getString(R.string.off)
            } else {
                "$pinLabel: $offText"
            }
            val onIcon = styledButton.onButtonState.iconName ?: styledButton.icon
            val offIcon = styledButton.offButtonState.iconName ?: styledButton.icon

            materialButton.setTextAndIcon(
                onTextString, onIcon,
                offTextString, offIcon,
                styledButton.iconStyle
            )

            // No stream state is passed here, so the selected state reflects push mode alone.
            materialButton.setToggleableSelected(styledButton.isPushMode)
        }
    }

    override fun getButtonStyle(widget: Widget): Int {
        val styledButton = widget as StyledButton
        // The TEXT style always uses the PILL edge, whatever edge the widget has set; every other
        // style uses the widget's own edge.
        return getButtonStyleId(
            styledButton.buttonStyle,
            if (styledButton.buttonStyle == StyledButton.ButtonStyle.TEXT) StyledButton.Edge.PILL else styledButton.edge
        )
    }

    override fun isMatchParent(widget: Widget): Boolean {
        // A widget with a locked size keeps its own size rather than filling the parent.
        return !((widget as StyledButton).isLockSize)
    }
}
