/*
 * A row that shows a number range's max, min and optional default value, each formatted with the
 * DecimalFormat the caller passes in.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import app.ui.binding5.SixMaterialTextBinding
import app.model2.NumberRange
import app.resources5.ThemeAttrs
import java.text.DecimalFormat

class ZenbefenListItemMinMaxDefaultValueLayout : ZenbefenListItemLayout {

    private lateinit var binding: SixMaterialTextBinding

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    @SuppressLint("CustomViewStyleable")
    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)
        binding = SixMaterialTextBinding.inflate(
            LayoutInflater.from(context),
            this
        )
    }

    fun bindValues(range: NumberRange, df: DecimalFormat) {
        // A missing bound is shown as zero formatted by df, for example "0" with a "#.##" pattern,
        // rather than being left blank.
        binding.sixthText.text = df.format(range.max ?: 0.0)
        binding.fifthText.text = df.format(range.min ?: 0.0)
        // firstText is shown and hidden together with fourthText, so both disappear when the range
        // has no default value.
        if (range.defaultValue == null) {
            binding.fourthText.isVisible = false
            binding.firstText.isVisible = false
        } else {
            binding.fourthText.isVisible = true
            binding.firstText.isVisible = true
            binding.fourthText.text = df.format(range.defaultValue!!)
        }
    }

}
