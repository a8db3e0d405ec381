package cc.zenbefen.dashboard.views.terminal

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The input line of the terminal widget, on the terminal's colour; a line sent goes to the device.
 */
class TerminalEditText : AppCompatEditText {

    private val backgroundShape = GradientDrawable()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        backgroundShape.cornerRadius = 4 * resources.displayMetrics.density
        background = backgroundShape
        setSingleLine(true)
    }

    /** Colour behind the text. */
    fun setColor(color: Int) {
        backgroundShape.setColor(color)
    }
}
