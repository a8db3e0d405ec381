package cc.zenbefen.dashboard.views.terminal

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The output of the terminal widget: the lines the device sent, on the terminal's colour.
 */
class TerminalTextView : AppCompatTextView {

    private val backgroundShape = GradientDrawable()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        backgroundShape.cornerRadius = 4 * resources.displayMetrics.density
        background = backgroundShape
    }

    /** Colour behind the text. */
    fun setColor(color: Int) {
        backgroundShape.setColor(color)
    }
}
