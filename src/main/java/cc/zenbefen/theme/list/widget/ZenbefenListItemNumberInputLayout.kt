/*
 * Shows a list-item row that holds one number input. initViews inflates the input layout into this
 * row, and callers configure the input only through numberInput. That getter reads the lateinit
 * binding, so it throws if it is used before initViews has run.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import cc.zenbefen.theme.input.ZenbefenNumberInputLayout
import app.ui.binding5.NumberInputLayoutBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemNumberInputLayout : ZenbefenListItemLayout {

    private lateinit var binding: NumberInputLayoutBinding

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        ThemeAttrs.listItemStyle
    )

    @SuppressLint("CustomViewStyleable")
    override fun initViews(context: Context, attributeSet: AttributeSet?) {
        super.initViews(context, attributeSet)

        val inflater = LayoutInflater.from(context)
        binding = NumberInputLayoutBinding.inflate(inflater, this)
    }

    val numberInput: ZenbefenNumberInputLayout
        get() = binding.numberInput

}
