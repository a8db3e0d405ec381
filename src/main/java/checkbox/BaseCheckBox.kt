package checkbox

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.checkbox.MaterialCheckBox

/**
 * Base of the app's check boxes: a Material check box tinted by the theme.
 */
open class BaseCheckBox : MaterialCheckBox {

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
}
