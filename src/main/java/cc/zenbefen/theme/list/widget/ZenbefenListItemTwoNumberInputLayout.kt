/*
 * Builds a list row holding two number input fields and exposes them directly, so callers
 * configure the values and behavior on the inputs themselves.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import cc.zenbefen.theme.input.ZenbefenNumberInputLayout
import app.ui.binding5.NumberInputPairBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemTwoNumberInputLayout : ZenbefenListItemLayout {

    private lateinit var binding: NumberInputPairBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        ThemeAttrs.listItemStyle
    )

    @SuppressLint("CustomViewStyleable")
    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)
        val inflater = LayoutInflater.from(context)
        binding = NumberInputPairBinding.inflate(inflater, this)
    }

    /**
     * Reads binding on each access, so using either input before initViews has run throws for the
     * uninitialized lateinit.
     */
    val numberInput1: ZenbefenNumberInputLayout
        get() = binding.input1

    val numberInput2: ZenbefenNumberInputLayout
        get() = binding.input2
}
