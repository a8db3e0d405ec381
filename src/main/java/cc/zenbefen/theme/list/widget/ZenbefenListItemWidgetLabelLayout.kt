/*
 * Builds a list row for editing a label: a text input, a visibility switch and an icon. All three
 * controls write into one shared LabelDto, which is then handed to the listeners. Each listener
 * call receives that same mutable object, not a copy, so a caller that keeps it will see later
 * edits. setValue loads a LabelDto into both the shared state and the controls.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import cc.zenbefen.theme.material.expandTouchArea
import app.ui.binding5.VisibilityInputBinding
import app.model2.LabelDto
import app.resources5.StringIds
import app.resources5.ThemeAttrs

class ZenbefenListItemWidgetLabelLayout : ZenbefenListItemLayout {

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    private lateinit var binding: VisibilityInputBinding

    /**
     * Holds the label as last edited or loaded; setValue and the control callbacks all write into
     * this one instance.
     */
    private val state = LabelDto()

    var onLabelChangedListener: ((ZenbefenListItemWidgetLabelLayout, LabelDto) -> Unit)? = null

    @SuppressLint("CustomViewStyleable")
    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        // The input's own label is hidden, while StringIds.label is still set as its label text.
        binding = VisibilityInputBinding.inflate(LayoutInflater.from(context), this)
        binding.inputLayout.setLabelVisibility(false)
        binding.inputLayout.setLabel(StringIds.label)

        // Each validated text change is stored first and then reported, so the listener always
        // sees the current text together with the current visible flag.
        binding.inputLayout.setOnTextValidationChanged { text, _ ->
            state.text = text
            onLabelChangedListener?.invoke(this, state)
        }

        binding.visibility.onCheckedChangeListener = { _, isChecked ->
            state.visible = isChecked
            onLabelChangedListener?.invoke(this, state)
        }
        // The switch's touch target is enlarged through expandTouchArea.
        binding.visibility.expandTouchArea()

        // An icon tap reports the current state but does not change it.
        binding.icon.setOnClickListener {
            onLabelIconClickListener?.invoke(this, state)
        }
    }

    var onLabelIconClickListener: ((ZenbefenListItemWidgetLabelLayout, LabelDto) -> Unit)? = null

    fun setHint(id: Int) {
        // View.NO_ID means "no hint", so the hint is cleared; any other value is used as a string
        // resource id.
        if (id == View.NO_ID) {
            binding.inputLayout.setHint(null as? CharSequence?)
        } else {
            binding.inputLayout.setHint(id)
        }
    }

    /**
     * A resource id always shows the label, whereas the CharSequence overload below hides it on
     * null or empty text.
     */
    fun setLabel(id: Int) {
        binding.text.setText(id)
        binding.text.visibility = View.VISIBLE
    }

    fun setLabel(text: CharSequence?) {
        if (TextUtils.isEmpty(text)) {
            binding.text.visibility = View.GONE
        } else {
            binding.text.text = text
            binding.text.visibility = View.VISIBLE
        }
    }

    /**
     * The four fields are copied into the existing state object, so the instance already passed to
     * listeners stays the same one.
     */
    fun setValue(label: LabelDto) {
        this.state.iconOn = label.iconOn
        this.state.icon = label.icon
        this.state.text = label.text
        this.state.visible = label.visible

        // iconOn decides whether the icon is shown; the icon value is applied even when the icon
        // is hidden.
        binding.icon.visibility = if (label.iconOn) View.VISIBLE else View.GONE
        binding.icon.setIcon(label.icon)
        binding.inputLayout.setText(label.text)
        binding.visibility.isChecked = label.visible
    }

}
