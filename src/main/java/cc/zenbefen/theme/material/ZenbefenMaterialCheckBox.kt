package cc.zenbefen.theme.material

import android.content.Context
import android.os.Build
import android.text.Layout
import android.util.AttributeSet
import app.util.DeviceUtils
import checkbox.BaseCheckBox

/**
 * Check box whose text goes through ZenbefenMultiLineTextHelper, which calls back setRawText to apply it.
 */
class ZenbefenMaterialCheckBox : BaseCheckBox, ZenbefenMultiLineTextHelper.InnerSetTextTextView {
    constructor(context: Context?) : super(context) {
        applyHyphenation()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        applyHyphenation()
    }

    /**
     * Created lazily because setText can run from the super constructor, before field initialisers
     * have run.
     */
    private var multiLineTextHelper: ZenbefenMultiLineTextHelper? = null
        get() {
            if (field == null) {
                field = ZenbefenMultiLineTextHelper(this)
            }
            return field!!
        }

    private fun applyHyphenation() {
        val version = Build.VERSION.SDK_INT
        // From Q the high-quality break strategy is also set; from M only hyphenation is switched
        // off.
        if (version >= Build.VERSION_CODES.Q) {
            breakStrategy = Layout.BREAK_STRATEGY_HIGH_QUALITY
            hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE
        } else if (version >= Build.VERSION_CODES.M) {
            hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE
        }
    }

    override fun performLongClick(x: Float, y: Float): Boolean {
        return if (DeviceUtils.isSamsungOldDevice()) {
            try {
                super.performLongClick(x, y)
            } catch (ignore: NullPointerException) {
                // a failed long click is treated as handled
                true
            }
        } else {
            super.performLongClick(x, y)
        }
    }

    override fun performLongClick(): Boolean {
        return if (DeviceUtils.isSamsungOldDevice()) {
            try {
                super.performLongClick()
            } catch (ignore: NullPointerException) {
                // a failed long click is treated as handled
                true
            }
        } else {
            super.performLongClick()
        }
    }

    override fun setText(text: CharSequence?, type: BufferType) {
        // Routed through the helper, which in turn calls setRawText for the real update.
        multiLineTextHelper!!.setText(text ?: "", type)
    }

    override fun setRawText(text: CharSequence?, type: BufferType?) {
        // Reaches the base setText directly so the helper does not re-enter itself.
        super.setText(text, type)
    }
}
