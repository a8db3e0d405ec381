/*
 * Renders an LCD widget into an LCDView that is looked up in initView and dropped in releaseView.
 * Advanced mode writes the widget's text or clears the screen. Simple mode fills two format lines
 * whose /value1/ and /value2/ placeholders take the values of pins 0 and 1. The first line is cut
 * or padded to 16 characters, then both lines are written as one string at position 0,0.
 */
package cc.zenbefen.dashboard.adapters.impl.displays

import app.widget.adapter.BaseWidgetView
import android.content.Context
import android.view.View
import com.zenbefen.android.R
import cc.zenbefen.dashboard.views.lcd.LCDView
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.displays.LCD
import java.util.regex.Matcher
import java.util.regex.Pattern

class LcdDisplayAdapter: BaseWidgetView(R.layout.item_dash_display_lcd) {

    companion object {
        private val line1Pattern = Pattern.compile("/value1/", Pattern.CASE_INSENSITIVE)
        private val line2Pattern = Pattern.compile("/value2/", Pattern.CASE_INSENSITIVE)

        // formatMode: 0 - no value pending, 1 - only /value1/ is still expected, 2 - only /value2/ is still expected
        private fun formatLine(lcd: LCD,
                               format: String?,
                               lineBuilder: StringBuilder,
                               formatModeP: Int): Int {
            // Only the first match of each placeholder in a line is replaced, case-insensitively,
            // and a null value becomes an empty string.
            var line = format
            var formatMode = formatModeP
            if (!line.isNullOrEmpty()) {
                if (formatMode == 0 || formatMode == 1) {
                    val value1 = lcd.getValue(0) ?: ""

                    val matcher1 = line1Pattern.matcher(line)
                    if (matcher1.find()) {
                        val quoteReplacement = Matcher.quoteReplacement(value1)
                        line = matcher1.replaceFirst(quoteReplacement)
                        formatMode = if (formatMode == 0) 2 else 0
                    }
                }

                if (formatMode == 0 || formatMode == 2) {
                    val value2 = lcd.getValue(1) ?: ""

                    val matcher2 = line2Pattern.matcher(line)
                    if (matcher2.find()) {
                        val quoteReplacement = Matcher.quoteReplacement(value2)
                        line = matcher2.replaceFirst(quoteReplacement)
                        formatMode = if (formatMode == 0) 1 else 0
                    }
                }

                // A null or empty format appends nothing and returns the mode unchanged.
                lineBuilder.append(line)
            }
            return formatMode
        }
    }

    /**
     * This is null before initView and after releaseView. Every use is a null-safe call, so
     * binding without a view changes nothing on screen.
     */
    private var lcdView: LCDView? = null

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)

        widget as LCD

        lcdView?.setTextColorLight(widget.isTextLight)
        lcdView?.color = widget.color

        if (widget.isAdvancedMode) {
            val rawValue = widget.getValue(0)
            // The screen is cleared when pin 0 is empty, its value is null or empty, or the value
            // is exactly "clr" (the check is case-sensitive).
            if (widget.isPinEmpty(0) || rawValue.isNullOrEmpty() || "clr" == rawValue) {
                lcdView?.clear()
            } else {
                //advanced mode
                lcdView?.writeText(0, 0, widget.text)
            }
        } else {
            if (widget.isPinEmpty(0) && widget.isPinEmpty(1)) {
                lcdView?.clear()

            } else {
                var format1 = widget.textFormatLine1
                var format2 = widget.textFormatLine2
                // The defaults apply only when both formats are empty; a single empty format is
                // kept and adds nothing.
                if (format1.isNullOrEmpty() && format2.isNullOrEmpty()) {
                    format1 = "/value1/"
                    format2 = "/value2/"
                }
                val stringBuilder = StringBuilder()
                val formattedLinesMode = formatLine(widget, format1, stringBuilder, 0)

                //first line is cut or padded to exactly 16 characters
                if (stringBuilder.length >= 16) {
                    stringBuilder.delete(16, stringBuilder.length)
                } else {
                    for (i in stringBuilder.length until 16) {
                        stringBuilder.append(' ')
                    }
                }
                formatLine(widget, format2, stringBuilder, formattedLinesMode)

                lcdView?.clear()
                lcdView?.writeText(0, 0, stringBuilder.toString())
            }
        }
    }

    override fun initView(context: Context, view: View, widget: Widget) {
        lcdView = view.findViewById(R.id.lcd)
    }

    override fun releaseView(view: View) {
        lcdView = null
    }

}
