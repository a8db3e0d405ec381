/*
 * Builds a labeled row of toggle buttons and keeps a record of which ones are checked. The
 * constructor reads styling attributes and applies them to the label and to the group container
 * that holds the buttons. addItems, addItemsFromStrings and setItems pass a bind callback to
 * addButtons, which either rebinds the existing buttons or rebuilds the row. A shared
 * checked-change listener updates checkedIds and notifies the registered OnButtonCheckedListener.
 * checkButton and checkButtons set states silently, without touching checkedIds or the listener.
 */
package cc.zenbefen.theme.material

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.core.widget.TextViewCompat
import app.ui.binding5.ButtonBinding
import app.ui.binding5.TextLinearItemBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import org.apache.commons.lang3.ArrayUtils
import app.resources5.DefStyleResIds
import app.resources5.ResourceIds
import app.resources5.ThemeAttrs
import app.theme.ThemeColors.resolveViewColor
import app.theme.ThemeColors

/**
 * Vertical LinearLayout whose children (label and toggleGroup) come from TextLinearItemBinding;
 * the buttons and any dividers are added to toggleGroup at runtime.
 */
@SuppressLint("PrivateResource")
class ZenbefenMultiToggleLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Initialized before the init block runs, so the init block can style binding.label and
     * binding.toggleGroup.
     */
    private val binding = TextLinearItemBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    interface OnButtonCheckedListener {
        fun onButtonChecked(layout: ZenbefenMultiToggleLayout, id: Int, checked: Boolean)
    }

    // Keeps checkedIds in sync with the buttons and forwards the change to the listener
    private val onCheckedChangeListener: MaterialButton.OnCheckedChangeListener by lazy {
        // This single instance is attached to every button, so removeOnCheckedChangeListener can
        // detach it by identity before a state change that should stay silent.
        MaterialButton.OnCheckedChangeListener { button, isChecked ->
            val checkedId = button.id

            if (isChecked) {
                // Checking an id that is already recorded adds nothing, so checkedIds holds no
                // duplicates.
                if (!checkedIds.contains(checkedId)) {
                    checkedIds = checkedIds + checkedId
                }
            } else {
                // Returns a new array without the first match, or an equal copy if the id is
                // absent. For example, [3, 7] with 7 unchecked becomes [3].
                checkedIds = ArrayUtils.removeElement(checkedIds, checkedId)
            }
            // Runs after checkedIds is updated, so a listener that reads the state sees the new
            // value.
            listener?.onButtonChecked(this, checkedId, isChecked)
        }
    }

    private var listener: OnButtonCheckedListener? = null

    /**
     * Replaced with a new array on every change rather than modified in place.
     */
    private var checkedIds = IntArray(0)

    /**
     * A value of -1 means no item text appearance was configured, and the buttons keep their
     * inflated style.
     */
    private var itemStyle: Int = -1
    private var checkedColor: Int = -1
    /**
     * Zero means the unchecked tint stays fully transparent. applyButtonTint checks for this
     * value.
     */
    private var uncheckedColor: Int = 0
    private var matchHeight: Boolean = false
    private var dividerSize: Int = 0
    private var showDividers: Boolean = false
    private var dividerColor: Int = 0

    private fun applyButtonTint(button: MaterialButton) {
        // ColorStateList takes the first state set that matches. The specific checked and
        // unchecked sets come before the bare ones, and the empty set at the end matches any
        // remaining state.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked, -android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_checked, android.R.attr.state_enabled, android.R.attr.state_focused),
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked, -android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_checked, android.R.attr.state_enabled, android.R.attr.state_focused),
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf()
        )

        // Entries pair with states by index. With checkedColor 0xFF2196F3, a disabled checked
        // button is tinted 0x7D2196F3 (alpha 125) and a focused enabled one 0xC82196F3 (alpha
        // 200).
        val colors = intArrayOf(
            ColorUtils.setAlphaComponent(checkedColor, 125),
            ColorUtils.setAlphaComponent(checkedColor, 200),
            checkedColor,

            if (uncheckedColor == 0) 0 else ColorUtils.setAlphaComponent(uncheckedColor, 125),
            if (uncheckedColor == 0) 0 else ColorUtils.setAlphaComponent(uncheckedColor, 200),
            uncheckedColor,
            uncheckedColor
        )

        button.backgroundTintList = ColorStateList(states, colors)
    }

    init {
        orientation = VERTICAL

        var strokeColor: ColorStateList? = null
        var backgroundColor: ColorStateList? = null

        var strokeWidth = 0
        var labelColor = -1
        var labelAppearance = -1
        var labelResId = -1

        var groupPadding = 0
        var groupMargin = 0
        var shapeAppearanceResId = 0

        // The style comes from the theme attribute multiToggleLayoutStyle, falling back to
        // Widget_MultiToggleLayout. Values set directly in XML take precedence over both.
        context.obtainStyledAttributes(
            attrs,
            ResourceIds.MultiToggleLayout,
            ThemeAttrs.multiToggleLayoutStyle,
            DefStyleResIds.Widget_MultiToggleLayout
        ).apply {
            try {
                labelResId = getResourceId(ResourceIds.MultiToggleLayout_label, -1)
                labelColor = getColor(ResourceIds.MultiToggleLayout_labelColor, -1)
                labelAppearance = getResourceId(ResourceIds.MultiToggleLayout_labelTextAppearance, -1)
                
                itemStyle = getResourceId(ResourceIds.MultiToggleLayout_itemTextAppearance, -1)

                matchHeight = getBoolean(ResourceIds.MultiToggleLayout_matchHeight, false)

                dividerSize = getDimensionPixelOffset(ResourceIds.MultiToggleLayout_dividerSize, dpToPx(2))
                showDividers = getBoolean(ResourceIds.MultiToggleLayout_showDividers, false)
                dividerColor = getColor(ResourceIds.MultiToggleLayout_dividerColor, -1)

                groupPadding = getDimensionPixelOffset(ResourceIds.MultiToggleLayout_groupPadding, 0)
                groupMargin = getDimensionPixelOffset(ResourceIds.MultiToggleLayout_groupMargin, 0)
                strokeWidth = getDimensionPixelSize(ResourceIds.MultiToggleLayout_strokeWidth, 0)
                strokeColor = getColorStateList(ResourceIds.MultiToggleLayout_strokeColor)
                backgroundColor = getColorStateList(ResourceIds.MultiToggleLayout_backgroundColor)

                shapeAppearanceResId = getResourceId(ResourceIds.MultiToggleLayout_shapeAppearance, 0)

                checkedColor = getColor(
                    ResourceIds.MultiToggleLayout_checkedColor,
                    ThemeColors.resolveViewColor(this@ZenbefenMultiToggleLayout, ThemeAttrs.colorToggleChecked)
                )
                uncheckedColor = getColor(ResourceIds.MultiToggleLayout_uncheckedColor, 0)
            } finally {
                // The finally block recycles the TypedArray even if reading an attribute throws.
                recycle()
            }
        }

        // Each -1 sentinel below means the attribute was not set, and the inflated default is left
        // as it is.
        if (labelAppearance != -1) {
            TextViewCompat.setTextAppearance(binding.label, labelAppearance)
        }

        if (labelColor != -1) {
            binding.label.setTextColor(labelColor)
        }

        if (labelResId != -1) {
            binding.label.setText(labelResId)
            // A label from XML is made visible here. Otherwise it keeps the visibility defined in
            // the inflated layout.
            binding.label.visibility = VISIBLE
        }

        // The resource id only decides whether a shape background is built. The model itself is
        // resolved from attrs, the toggleGroupShapeStyle theme attribute and the
        // ShapeAppearance_ToggleGroup default.
        if (shapeAppearanceResId != 0) {
            val shapeAppearanceModel = ShapeAppearanceModel.builder(
                context,
                attrs,
                ThemeAttrs.toggleGroupShapeStyle,
                DefStyleResIds.ShapeAppearance_ToggleGroup
            ).build()
            binding.toggleGroup.background = MaterialShapeDrawable(shapeAppearanceModel).apply {
                setStrokeWidth(strokeWidth.toFloat())
                // A null stroke or fill list leaves the MaterialShapeDrawable's own default in
                // place.
                strokeColor?.let { setStrokeColor(it) }
                backgroundColor?.let { setFillColor(it) }
            }
        }

        if (groupPadding > 0) {
            binding.toggleGroup.setPadding(groupPadding, groupPadding, groupPadding, groupPadding)
        }
        if (groupMargin > 0) {
            binding.toggleGroup.updateLayoutParams<MarginLayoutParams> {
                marginStart = groupMargin
                marginEnd = groupMargin
            }
        }

        // The cast throws ClassCastException unless toggleGroup's layout params are
        // LinearLayout.LayoutParams.
        if (matchHeight) {
            (binding.toggleGroup.layoutParams as LinearLayout.LayoutParams).weight = 1f
        }
    }

    private fun addButtons(count: Int, bind: (MaterialButton, Int) -> Unit) {
        // Dividers are plain Views, so only buttons are counted. A row of buttons b, divider, b,
        // divider, b has 3 buttons, not 5 children.
        val buttons = binding.toggleGroup.children.filter { it is MaterialButton }.toList()
        val childCount = buttons.size
        // Same number of buttons: rebind the existing buttons instead of inflating new ones
        if (count == childCount) {
            // On the rebind path, the text appearance, tint and enabled state are not reapplied,
            // so existing buttons keep what they were given when created. The listener is detached
            // while bind runs.
            for (i in 0..<count) {
                val view = buttons[i]
                if (view is MaterialButton) {
                    view.removeOnCheckedChangeListener(onCheckedChangeListener)
                    bind(view, i)
                    view.addOnCheckedChangeListener(onCheckedChangeListener)
                }
            }
        } else {
            // Removes all children, dividers included, before inflating count new buttons.
            removeButtons()

            val inflater = LayoutInflater.from(context)

            for (i in 0..<count) {
                val itemBinding = ButtonBinding.inflate(
                    inflater,
                    binding.toggleGroup,
                    false
                )

                bind(itemBinding.root, i)

                // Copies the enabled state of the layout, so buttons added while it is disabled
                // also start disabled.
                itemBinding.root.isEnabled = isEnabled

                if (itemStyle != -1) {
                    TextViewCompat.setTextAppearance(
                        itemBinding.root,
                        itemStyle
                    )
                }

                // Applied after the text appearance, so the tint from checkedColor and
                // uncheckedColor takes precedence over any background tint in that style.
                applyButtonTint(itemBinding.root)
                itemBinding.root.addOnCheckedChangeListener(onCheckedChangeListener)

                // Width 0 with weight 1 splits the row equally. For example, 3 buttons in a 300 px
                // row are about 100 px each, less any gaps or dividers.
                val lp = LayoutParams(itemBinding.root.layoutParams)
                lp.width = 0

                if (matchHeight) {
                    lp.height = LayoutParams.MATCH_PARENT
                }
                lp.weight = 1f

                // No gap is added before the first button. After that, each button gets either a
                // divider View of dividerSize by 16 dp, centered vertically, or a leading margin
                // of dividerSize.
                if (i > 0) {
                    if (showDividers) {
                        val divider = View(context)
                        divider.setBackgroundColor(dividerColor)
                        val dividerLp = LayoutParams(dividerSize, dpToPx(16))
                        dividerLp.gravity = Gravity.CENTER_VERTICAL

                        binding.toggleGroup.addView(divider, dividerLp)
                    } else {
                        lp.marginStart = dividerSize
                    }
                }

                binding.toggleGroup.addView(itemBinding.root, lp)
            }
        }
    }

    private fun configureButton(button: MaterialButton, id: Int, text: CharSequence) {
        with(button) {
            setId(id)
            setText(text)
        }
    }

    /**
     * The listener is removed during the change, so checkedIds is not updated and the
     * OnButtonCheckedListener is not called. Ids that no button has are ignored.
     */
    fun checkButton(id: Int) {
        val button = binding.toggleGroup.findViewById<MaterialButton>(id)
        if (button != null) {
            button.removeOnCheckedChangeListener(onCheckedChangeListener)
            button.isChecked = true
            button.addOnCheckedChangeListener(onCheckedChangeListener)
        }
    }

    fun checkButtons(ids: IntArray?) {
        for (view in binding.toggleGroup.children) {
            if (view is MaterialButton) {
                view.removeOnCheckedChangeListener(onCheckedChangeListener)
                // A null ids array unchecks every button. As with checkButton, checkedIds and the
                // external listener are left untouched.
                view.isChecked = ids != null && ids.contains(view.id)
                view.addOnCheckedChangeListener(onCheckedChangeListener)
            }
        }
    }

    fun removeButtons() {
        // Detaches the shared listener from each button, so removed buttons no longer feed
        // checkedIds, before all children are dropped.
        for (i in binding.toggleGroup.childCount - 1 downTo 0) {
            val view = binding.toggleGroup.getChildAt(i)
            if (view is MaterialButton) {
                view.removeOnCheckedChangeListener(onCheckedChangeListener)
            }
        }
        binding.toggleGroup.removeAllViews()
    }

    fun addItems(items: IntArray, ids: IntArray) {
        // ids must have at least items.size entries, or indexing throws. Each items entry must be
        // a valid string resource.
        addButtons(items.size) { button, i ->
            val id = ids[i]
            val text = resources.getString(items[i])
            configureButton(button, id, text)
        }
    }

    fun addItemsFromStrings(items: Array<String>, ids: IntArray) {
        addButtons(items.size) { button, i ->
            val id = ids[i]
            val text = items[i]
            configureButton(button, id, text)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Only buttons are updated, and dividers keep their state. Buttons created later copy
        // isEnabled in addButtons.
        for (i in binding.toggleGroup.childCount - 1 downTo 0) {
            val view = binding.toggleGroup.getChildAt(i)
            if (view is MaterialButton) {
                view.isEnabled = enabled
            }
        }
    }

    fun setItems(items: IntArray) {
        // Uses each string resource id as the id of its own button, so listener callbacks and
        // checkButton receive resource ids.
        addItems(items, items)
    }

    fun setLabel(sequence: CharSequence?) {
        binding.label.text = sequence
        // A null or empty label hides the view entirely rather than leaving blank space.
        val visibility = if (sequence.isNullOrEmpty()) {
            GONE
        } else {
            VISIBLE
        }
        binding.label.visibility = visibility
    }

    fun setOnButtonCheckedListener(listener: OnButtonCheckedListener?) {
        this.listener = listener
    }

    fun setLabel(@StringRes resId: Int) {
        binding.label.setText(resId)
        // Always made visible, even if the resource resolves to an empty string.
        binding.label.visibility = VISIBLE
    }

    companion object
}
