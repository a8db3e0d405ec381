package util

import android.util.TypedValue
import android.widget.TextView

/** Sets the text's size in scaled pixels (the list rows' small titles take 15). */
fun TextView.applySize(sizeSp: Int) {
    setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp.toFloat())
}
