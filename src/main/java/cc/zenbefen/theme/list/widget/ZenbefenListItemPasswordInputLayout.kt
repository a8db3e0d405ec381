/*
 * Shows a list-item row that holds one password input. initViews inflates its layout into this
 * row, and callers reach the input only through passwordInputLayout. That getter reads the
 * lateinit binding, so it throws if it is used before initViews has assigned it.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import cc.zenbefen.theme.input.ZenbefenPasswordInputLayout
import app.ui.binding5.PasswordInputBinding
import app.resources5.ThemeAttrs

class ZenbefenListItemPasswordInputLayout : ZenbefenListItemLayout {

    private lateinit var binding: PasswordInputBinding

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
        binding = PasswordInputBinding.inflate(inflater, this)
    }

    val passwordInputLayout: ZenbefenPasswordInputLayout
        get() = binding.passwordInput

}
