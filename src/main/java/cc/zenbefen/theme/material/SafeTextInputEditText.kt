/*
 * A MaterialAutoCompleteTextView whose two long-click entry points catch a NullPointerException on
 * devices flagged by DeviceUtils. On other devices they behave as the base class.
 */
package cc.zenbefen.theme.material

import android.content.Context
import android.util.AttributeSet
import app.util.DeviceUtils
import com.google.android.material.textfield.MaterialAutoCompleteTextView

class SafeTextInputEditText : MaterialAutoCompleteTextView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    // On affected devices a NullPointerException from the long click is swallowed and the click counts as handled.
    override fun performLongClick(): Boolean {
        var handled: Boolean
        if (DeviceUtils.isSamsungOldDevice()) {
            handled = true
            try {
                handled = super.performLongClick()
            } catch (ignored: NullPointerException) {
            }
        } else {
            handled = super.performLongClick()
        }
        return handled
    }

    /**
     * Same rule as performLongClick(): handled starts true, so a swallowed exception still counts
     * the click as consumed.
     */
    override fun performLongClick(x: Float, y: Float): Boolean {
        var handled: Boolean
        if (DeviceUtils.isSamsungOldDevice()) {
            handled = true
            try {
                handled = super.performLongClick(x, y)
            } catch (ignored: NullPointerException) {
            }
        } else {
            handled = super.performLongClick(x, y)
        }
        return handled
    }
}
