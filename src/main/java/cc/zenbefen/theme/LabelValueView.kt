/*
 * Shows a label line above a value line in a vertical LinearLayout, with both lines reached
 * through a TwoMaterialTextBinding over a layout inflated into this view. At construction it reads
 * an optional alignment and layout override from XML attributes, inflates the layout, binds it,
 * and then applies the alignment to both lines. After that, the setters change text, colour, icon,
 * size or visibility on one line. setValueFromStream formats raw text through ValueLabel against a
 * data stream, with units turned off.
 */
package cc.zenbefen.theme

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout

import com.zenbefen.android.model.core.datastream.ValueDataStream
import com.zenbefen.android.model.core.enums.TextAlignment as Alignment

import app.ui.binding5.TwoMaterialTextBinding
import app.datastream.format.ValueLabel
import app.resources5.LayoutIds
import app.resources5.ResourceIds

class LabelValueView : LinearLayout {

    private lateinit var binding: TwoMaterialTextBinding

    private var textAlignment: Alignment = Alignment.MIDDLE

    constructor(context: Context) : super(context) {
        applyAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        orientation = VERTICAL

        // Default layout, kept when there are no attributes or the layout attribute is absent.
        var layoutId: Int = LayoutIds.label_value_view

        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, ResourceIds.LabelValueView)

            // The stored integer is used directly as an enum index and defaults to 0, so it must
            // fall within the Alignment entries or the lookup throws.
            textAlignment = Alignment.values()[array.getInt(ResourceIds.LabelValueView_textAlignment, 0)]
            layoutId = array.getResourceId(ResourceIds.LabelValueView_layout, layoutId)

            // The TypedArray must be recycled after its values are read and must not be used
            // afterwards.
            array.recycle()
        } else {
            textAlignment = Alignment.MIDDLE
        }

        View.inflate(context, layoutId, this)

        // Binding must come after inflate because it looks up the inflated children, and every
        // setter below depends on it.
        binding = TwoMaterialTextBinding.bind(this)
        setTextAlignment(textAlignment)
    }

    fun setLabelIcon(icon: String?, textColor: Int) {
        binding.firstText.setStartIcon(icon)
        binding.firstText.setThemeDependantIconColor(textColor)
    }

    fun setLabelText(text: String?, textColor: Int) {
        binding.firstText.text = text
        binding.firstText.setThemeDependantTextColor(textColor)
    }

    fun setValueText(text: CharSequence?, textColor: Int) {
        binding.secondText.text = text
        binding.secondText.setThemeDependantTextColor(textColor)
    }

    fun setValueFromStream(text: String?, textColor: Int, stream: ValueDataStream?) {
        // Sets the colour, then builds a ValueLabel from the stream and the raw text with units
        // off, and shows the result of its format().
        binding.secondText.setThemeDependantTextColor(textColor)

        //format
        val format = ValueLabel.newBuilder()
            .setDataStream(stream)
            .setValue(text)
            .setShowUnits(false)
            .build()

        binding.secondText.text = format.format()
    }

    /**
     * Unlike setLabelText, this changes only the text and leaves the colour as it is.
     */
    fun setLabel(label: String?) {
        binding.firstText.text = label
    }

    fun setLabelVisibility(visible: Boolean) {
        binding.firstText.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTextAlignment(alignment: Alignment) {
        textAlignment = alignment
        binding.firstText.gravity = alignment.gravity
        binding.secondText.gravity = alignment.gravity
    }

    fun setTextSize(textSize: Float) {
        // The size is taken in raw pixels rather than sp, and only the value line changes.
        binding.secondText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    /**
     * Unlike setValueText, this leaves the text colour untouched.
     */
    fun setValue(value: CharSequence?) {
        binding.secondText.text = value
    }
}
