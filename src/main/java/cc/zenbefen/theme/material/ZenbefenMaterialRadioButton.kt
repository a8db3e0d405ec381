package cc.zenbefen.theme.material

import android.content.Context
import android.graphics.text.LineBreaker
import android.os.Build
import android.text.Layout
import android.util.AttributeSet
import app.util.DeviceUtils
import widget.BaseRadioButton

/** Radio button that sets its text through the [ZenbefenMultiLineTextHelper]. */
class ZenbefenMaterialRadioButton : BaseRadioButton, ZenbefenMultiLineTextHelper.InnerSetTextTextView {

    // Created on first use, as the super constructor may already set the text.
    private var multiLineTextHelperInstance: ZenbefenMultiLineTextHelper? = null

    private val multiLineTextHelper: ZenbefenMultiLineTextHelper
        get() {
            // Lazy because setText may run from the super constructor, before this class's field
            // initializers; an eager initializer would still be null then.
            if (multiLineTextHelperInstance == null) {
                multiLineTextHelperInstance = ZenbefenMultiLineTextHelper(this)
            }
            return multiLineTextHelperInstance!!
        }

    constructor(context: Context) : super(context) {
        applyLineBreakSettings()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyLineBreakSettings()
    }

    private fun applyLineBreakSettings() {
        // On API 29 and up the break strategy is set to high quality as well; on API 23 to 28 only
        // hyphenation is turned off, and older versions keep the defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            breakStrategy = LineBreaker.BREAK_STRATEGY_HIGH_QUALITY
            hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE
        }
    }

    /**
     * Every text change is routed through the helper, which calls back into setRawText to reach the
     * framework setter.
     */
    override fun setText(text: CharSequence?, type: BufferType) {
        multiLineTextHelper.setText(text ?: "", type)
    }

    /**
     * Bypasses the helper; calling setText here instead would recurse back into the helper.
     */
    override fun setRawText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
    }

    override fun performLongClick(): Boolean =
            if (DeviceUtils.isSamsungOldDevice()) {
                // Only devices matched by DeviceUtils.isSamsungOldDevice take this path; a
                // NullPointerException from the super call is swallowed and reported as handled.
                try {
                    super.performLongClick()
                } catch (ignore: NullPointerException) {
                    // Treat the long click as handled when the framework fails.
                    true
                }
            } else {
                super.performLongClick()
            }

    override fun performLongClick(x: Float, y: Float): Boolean =
            if (DeviceUtils.isSamsungOldDevice()) {
                // Same guard as the no-argument overload, for long clicks carrying a touch
                // position.
                try {
                    super.performLongClick(x, y)
                } catch (ignore: NullPointerException) {
                    // Treat the long click as handled when the framework fails.
                    true
                }
            } else {
                super.performLongClick(x, y)
            }
}
