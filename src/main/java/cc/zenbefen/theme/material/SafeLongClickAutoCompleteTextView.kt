/*
 * Wraps both long-click entry points so that, when DeviceUtils.isSamsungOldDevice() returns true,
 * a NullPointerException thrown during the inherited long-click handling is swallowed; on other
 * devices each call goes straight to the superclass.
 */
package cc.zenbefen.theme.material

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView
import app.util.DeviceUtils

class SafeLongClickAutoCompleteTextView : AppCompatMultiAutoCompleteTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun performLongClick(): Boolean {
        return if (DeviceUtils.isSamsungOldDevice()) {
            try {
                super.performLongClick()
            } catch (e: NullPointerException) {
                // Returning true reports the long click as consumed, the same result a handled
                // long press gives.
                true
            }
        } else {
            super.performLongClick()
        }
    }

    override fun performLongClick(x: Float, y: Float): Boolean {
        return if (DeviceUtils.isSamsungOldDevice()) {
            try {
                super.performLongClick(x, y)
            } catch (e: NullPointerException) {
                true
            }
        } else {
            super.performLongClick(x, y)
        }
    }
}
