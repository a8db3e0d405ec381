/*
 * Shows a list-item row with two number inputs for a min and a max, which initViews inflates into
 * the row. Callers reach them through minNumberInput and maxNumberInput. The binding names do not
 * follow that order: secondInput is the min field and firstInput is the max field, as both the
 * field types and the getters set out.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import cc.zenbefen.theme.input.ZenbefenNumberInputLayout
import app.ui.binding5.TwoNumberInputBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemNumberMinMaxInputLayout : ZenbefenListItemLayout {

    private lateinit var binding: TwoNumberInputBinding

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
        binding = TwoNumberInputBinding.inflate(inflater, this)

        // field types: 0 is the min field, 1 is the max field
        binding.secondInput.editText.setFieldType(0)
        binding.firstInput.editText.setFieldType(1)
    }

    val maxNumberInput: ZenbefenNumberInputLayout
        get() = binding.firstInput

    val minNumberInput: ZenbefenNumberInputLayout
        get() = binding.secondInput

}
