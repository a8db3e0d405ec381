/*
 * Provides a list row holding a single themed text input. initViews inflates the item binding into
 * this row, and textInput hands out the inflated input field.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import cc.zenbefen.theme.input.ZenbefenTextInputLayout
import app.ui.binding5.TextInputItemBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemTextInputLayout : ZenbefenListItemLayout {

    private lateinit var binding: TextInputItemBinding

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemLayoutStyle)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemLayoutStyle)

    /**
     * Reading this before initViews has assigned binding throws
     * UninitializedPropertyAccessException.
     */
    val textInput: ZenbefenTextInputLayout
        get() = binding.inputLayout

    @SuppressLint("CustomViewStyleable")
    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        binding = TextInputItemBinding.inflate(LayoutInflater.from(context), this)
    }
}
