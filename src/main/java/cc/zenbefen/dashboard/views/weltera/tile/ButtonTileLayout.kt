/*
 * Shows a button tile that fills a flex layout with an icon and a value text, both taken from the
 * State passed to applyState. The icon comes from iconName when it is set, and from the state
 * otherwise; the colors and the text follow the state. onInit must run before any other member
 * touches the lateinit binding. onTextSizeChanged keeps the icon a square that matches the text
 * size, and isTouchInside accepts only touches below the title.
 */
package cc.zenbefen.dashboard.views.weltera.tile

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import cc.zenbefen.dashboard.DashboardStrings
import cc.zenbefen.theme.utils.ZenbefenIcons
import com.zenbefen.android.model.core.widget.weltera.tiles.State
import app.dashboard.binding.FlexWidgetBinding

class ButtonTileLayout : ButtonTileBase {

    private lateinit var binding: FlexWidgetBinding
    /**
     * When this is non-null, applyState uses it instead of the state's icon name.
     */
    var iconName: String? = null
        set(value) {
            field = value
        }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var labelVisible: Boolean = true
    var labelVisibility: Boolean
        get() = labelVisible
        set(value) {
            // The view changes only when the value changes, and binding must already exist at that
            // point.
            if (labelVisible != value) {
                binding.valueText.visibility = when (value) {
                    true -> VISIBLE
                    else -> GONE
                }
            }
            labelVisible = value
        }

    override fun onInit(context: Context) {
        super.onInit(context)
        val inflater = LayoutInflater.from(context)
        binding = FlexWidgetBinding.inflate(inflater, this)

        titleView = binding.label
        statusView = binding.chip
        space = binding.spacer

        binding.chip.updateLayoutParams<ConstraintLayout.LayoutParams> {
            horizontalBias = alignment.constraintBias
        }
        // The flex content is justified from the same alignment as the chip bias, which keeps the
        // icon, text and chip on one side.
        binding.flexLayout.setJustifyContent(alignment.flexJustifyContent)
    }

    override fun onTextSizeChanged(textSize: Int) {
        super.onTextSizeChanged(textSize)
        binding.valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        // The icon gets textSize pixels on both sides, so a 48 px text gives a 48 by 48 icon.
        // Assigning the params back makes the view lay out again.
        binding.imageView.layoutParams.also { params ->
            params.width = textSize
            params.height = textSize
            binding.imageView.layoutParams = params
        }
    }

    override fun applyState(state: State) {
        binding.imageView.setZenbefenImage(ZenbefenIcons.IconSpec.parse(iconName ?: state.iconName))
        binding.imageView.setThemeDependantColor(state.iconColor)

        this.setBackgroundColor(state.tileColor)
        binding.valueText.setThemeDependantTextColor(state.textColor)

        val text = state.text
        // With no text, the label falls back to the on or off string, chosen by comparing the
        // state with stateOn. Any other state also gets the off string.
        if (text.isNullOrEmpty()) {
            binding.valueText.setText(
                if (state == stateOn) DashboardStrings.stateOnText else DashboardStrings.stateOffText
            )
        } else {
            binding.valueText.text = state.text
        }
    }

    override fun isTouchInside(event: MotionEvent?): Boolean {
        // Only touches at or below the title's bottom edge count, and the non-null assertion
        // throws if the event is null.
        return event!!.y >= titleView.bottom
    }
}
