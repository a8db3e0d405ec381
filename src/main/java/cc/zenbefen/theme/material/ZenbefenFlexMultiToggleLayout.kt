/*
 * Shows an optional label above a FlexboxLayout of checkable MaterialButtons, any number of which
 * may be checked at once. Construction reads styled attributes that style the label, give the flex
 * container a shape background and padding, and set the checked and unchecked colors used to tint
 * each button. Every item setter goes through buildButtons, which rebinds the existing buttons
 * when the count matches and otherwise clears them and inflates new ones. One shared check-change
 * listener keeps checkedIds in step with user toggles and forwards each change; it is detached
 * whenever code changes a button, so those changes are not reported.
 */
package cc.zenbefen.theme.material

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import app.ui.binding5.ButtonBinding
import app.ui.binding5.FlexTextBinding
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import java.io.Serializable
import app.resources5.DefStyleResIds
import app.resources5.ResourceIds
import app.resources5.ThemeAttrs
import app.theme.ThemeColors
import org.apache.commons.lang3.ArrayUtils

@SuppressLint("PrivateResource")
class ZenbefenFlexMultiToggleLayout
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    LinearLayout(context, attrs) {


    private val binding: FlexTextBinding

    // Ids of the currently checked buttons in the order they were checked; replaced by a new array
    // on each change rather than mutated.
    private var checkedIds = IntArray(0)
    // Created once and reused so that removeOnCheckedChangeListener receives the same instance
    // that was added; a fresh instance would not be found and would never be detached.
    private val checkedChangeListener by lazy {
        MaterialButton.OnCheckedChangeListener { button, checked ->
            val checkedId = button.id
            // A checked event for an id already present leaves the array unchanged, so duplicates
            // never appear; an unchecked event removes the first matching id, or leaves the
            // contents the same if the id is absent.
            val newChecked = if (checked) {
                if (!checkedIds.contains(checkedId)) {
                    checkedIds + checkedId
                } else checkedIds
            } else {
                ArrayUtils.removeElement(checkedIds, checkedId)
            }
            checkedIds = newChecked
            // Runs after checkedIds is updated, so a callback that reads the checked state sees
            // the new value.
            onButtonCheckedListener?.onChecked(this, checkedId, checked)
        }
    }

    private fun getOnCheckedChangeListener(): MaterialButton.OnCheckedChangeListener = checkedChangeListener

    // -1 means no item text appearance was configured; checked in buildButtons before it is
    // applied.
    private var itemBackgroundRes = -1
    private var checkedColor = Color.WHITE
    // 0 is also the value of Color.TRANSPARENT, so by default unchecked buttons get no visible
    // tint.
    private var uncheckedColor = 0


    // The binding is inflated with this layout as parent before any attribute is read, because the
    // label and toggle group must exist before styling is applied to them.
    init {
        orientation = VERTICAL
        binding = FlexTextBinding
            .inflate(LayoutInflater.from(context), this)


        // Values resolve from the XML attrs first, then the theme attribute, then the default
        // style resource.
        context.obtainStyledAttributes(
            attrs,
            ResourceIds.MultiToggleLayout,
            ThemeAttrs.multiToggleLayoutStyle,
            DefStyleResIds.Components_MultiToggleLayout
        )
        .run {
            try {
                // The resource read here is later passed to setText, so it must name a string; -1
                // marks it as unset.
                val labelTextAppearance = getResourceId(
                    ResourceIds.MultiToggleLayout_labelText,
                    -1
                )
                val labelTextColor = getColor(
                    ResourceIds.MultiToggleLayout_labelTextColor,
                    -1
                )
                // The resource read here is applied to the label as a text appearance.
                val labelBackground = getResourceId(
                    ResourceIds.MultiToggleLayout_labelTextAppearance,
                    -1
                )
                itemBackgroundRes = getResourceId(
                    ResourceIds.MultiToggleLayout_itemTextAppearance,
                    -1
                )
                val flexContentPadding = getDimensionPixelOffset(
                    ResourceIds.MultiToggleLayout_contentPadding,
                    0
                )
                val strokeWidth = getDimensionPixelSize(
                    ResourceIds.MultiToggleLayout_strokeWidth,
                    0
                )

                val strokeColor =
                    getColorStateList(
                        ResourceIds.MultiToggleLayout_strokeColor
                    )

                val fillColor = getColorStateList(
                    ResourceIds.MultiToggleLayout_fillColor
                )
                val shapeAppearanceResId =
                    getResourceId(
                        ResourceIds.MultiToggleLayout_shapeAppearance,
                        0
                    )
                // When the attribute is absent, the color resolved from the theme for this view is
                // used as the default.
                checkedColor = getColor(
                    ResourceIds.MultiToggleLayout_checkedColor,
                    ThemeColors.resolveViewColor(this@ZenbefenFlexMultiToggleLayout, ThemeAttrs.colorToggleChecked)
                )
                uncheckedColor = getColor(
                    ResourceIds.MultiToggleLayout_uncheckedColor,
                    0
                )
                // The text appearance is applied before the explicit color, so a configured label
                // color overrides any color the appearance sets.
                if (labelBackground != -1) {
                    TextViewCompat.setTextAppearance(binding.label, labelBackground)
                }
                if (labelTextColor != -1) {
                    binding.label.setTextColor(labelTextColor)
                }

                // The label stays in its inflated visibility unless a text is configured here.
                if (labelTextAppearance != -1) {
                    binding.label.setText(labelTextAppearance)
                    binding.label.visibility = View.VISIBLE
                }

                // The resource id only gates this step; the model itself is built from the attrs
                // with the given theme attribute and default style.
                if (shapeAppearanceResId != 0) {
                    ShapeAppearanceModel
                        .builder(
                            context,
                            attrs,
                            ThemeAttrs.multiToggleShapeAppearance,
                            DefStyleResIds.MultiToggleShapeAppearance
                        )
                        .build().let { shapeAppearanceModel ->
                            binding.toggleGroup
                                .background =
                                MaterialShapeDrawable(shapeAppearanceModel).apply {
                                    this.strokeWidth = strokeWidth.toFloat()
                                    strokeColor?.let { setStrokeColor(it) }
                                    fillColor?.let { setFillColor(it) }
                                }
                        }
                }

                // Padding is applied only when positive, and equally to all four sides.
                if (flexContentPadding > 0) {
                    binding.toggleGroup.setPadding(
                        flexContentPadding,
                        flexContentPadding,
                        flexContentPadding,
                        flexContentPadding
                    )
                }
            } finally {
                // Runs in finally so the TypedArray is recycled even when a read throws.
                recycle()
            }
        }
    }

    // ColorStateList picks the first row whose states all match, so order matters: a checked,
    // disabled button matches the first row and gets checkedColor at alpha 125 of 255, while a
    // checked, enabled, unfocused button falls through to the third row and gets plain
    // checkedColor. The empty last row catches every remaining state.
    private fun applyButtonTint(button: MaterialButton) {
        val states = arrayOf<IntArray>(
            intArrayOf(android.R.attr.state_checked, -android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_checked, android.R.attr.state_enabled, android.R.attr.state_focused),
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked, -android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_checked, android.R.attr.state_enabled, android.R.attr.state_focused),
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf()
        )

        val colors = intArrayOf(
            ColorUtils.setAlphaComponent(checkedColor, 125),
            ColorUtils.setAlphaComponent(checkedColor, 200),
            checkedColor,
            if (uncheckedColor == 0) Color.TRANSPARENT else ColorUtils.setAlphaComponent(uncheckedColor, 125),
            if (uncheckedColor == 0) Color.TRANSPARENT else ColorUtils.setAlphaComponent(uncheckedColor, 200),
            uncheckedColor,
            uncheckedColor,
        )

        val colorStateList = ColorStateList(states, colors)
        button.setBackgroundTintList(colorStateList)
    }

    private fun bindButton(
        button: MaterialButton,
        id: Int,
        text: CharSequence
    ) {
        button.id = id
        button.text = text
    }

    // Each MaterialButton's listener is detached before removeAllViews.
    fun clearButtons() {
        binding.toggleGroup.apply {
            for (index in childCount - 1 downTo 0) {
                getChildAt(index).let { child ->
                    if (child is MaterialButton) {
                        child.removeOnCheckedChangeListener(getOnCheckedChangeListener())
                    }
                }
            }

            removeAllViews()
        }
    }

    private fun buildButtons(
        size: Int,
        bindItem: (MaterialButton, index: Int) -> Unit,
        customizeLayout: (FlexboxLayout.LayoutParams, index: Int) -> Unit
    ) {
        // Same number of items: rebind the existing buttons instead of inflating new ones
        if (size == binding.toggleGroup.childCount) {
            for (index in 0 until size) {
                val child = binding.toggleGroup.getChildAt(index)

                if (child is MaterialButton) {

                    // Detached while rebinding so that changes made by bindItem do not reach
                    // checkedIds or the callback.
                    child.removeOnCheckedChangeListener(getOnCheckedChangeListener())
                    bindItem(child, index)

                    val params = child
                        .layoutParams as FlexboxLayout.LayoutParams

                    customizeLayout(params, index)
                    child.addOnCheckedChangeListener(getOnCheckedChangeListener())
                }
            }
        } else {
            // Any other count, including zero, discards every existing button; with size 0 the
            // group is left empty.
            clearButtons()
            val inflater = LayoutInflater.from(context)
            for (index in 0 until size) {

                val itemBinding = ButtonBinding
                    .inflate(
                        inflater,
                        binding.toggleGroup,
                        false
                    )

                with(itemBinding) {
                    // The minimum size is set before bindItem, which may still change it.
                    root.minWidth = 62.dpToPx()
                    root.minHeight = 32.dpToPx()


                    bindItem(root, index)
                    // New buttons copy the layout's current enabled state, since setEnabled only
                    // reaches children that exist when it is called.
                    root.isEnabled = isEnabled
                    if (itemBackgroundRes != -1) {
                        TextViewCompat.setTextAppearance(root, itemBackgroundRes)
                    }
                    applyButtonTint(root)
                    // The listener is attached last, so setup steps above do not trigger it.
                    root.addOnCheckedChangeListener(getOnCheckedChangeListener())
                }

                FlexboxLayout
                    .LayoutParams(
                        FlexboxLayout
                            .LayoutParams.WRAP_CONTENT,
                        FlexboxLayout
                            .LayoutParams.WRAP_CONTENT
                    ).apply {
                        // customizeLayout runs before addView, so the button is added with its
                        // final params.
                        customizeLayout(this, index)
                        binding.toggleGroup.addView(
                            itemBinding.root,
                            this
                        )
                    }
            }
        }
    }


    // Buttons whose id is in toCheck become checked and all others unchecked; null unchecks every
    // button. The listener is detached around each change, so neither checkedIds nor the callback
    // sees these changes.
    fun checkItems(
        @IdRes toCheck: IntArray?
    ) {
        binding.toggleGroup.children
            .forEach { child ->
                if (child is MaterialButton) {
                    child.removeOnCheckedChangeListener(getOnCheckedChangeListener())
                    val valueToCheck = toCheck?.contains(child.id) ?: false
                    child.isChecked = valueToCheck
                    child.addOnCheckedChangeListener(getOnCheckedChangeListener())
                }
            }
    }

    // ids must be at least as long as items, since each index into items also indexes ids; a
    // shorter ids array throws while the buttons are being bound.
    fun setItemResources(
        @StringRes
        items: IntArray,
        @IdRes
        ids: IntArray,
        itemLayoutInitializer: ItemLayoutInitializer? = null
    ) {
        buildButtons(
            items.size,
            { button, index ->
                bindButton(
                    button,
                    ids[index],
                    resources.getString(items[index])
                )
            },
            { params, index ->
                itemLayoutInitializer?.customize(
                    params,
                    index
                )
            }
        )
    }

    fun setItemLabels(
        items: Array<String>,
        @IdRes
        ids: IntArray,
        itemLayoutInitializer: ItemLayoutInitializer?
    ) {
        buildButtons(
            items.size,
            { button, index ->
                bindButton(
                    button,
                    ids[index],
                    items[index]
                )
            },
            { params, index ->
                itemLayoutInitializer?.customize(
                    params,
                    index
                )
            }
        )
    }

    // Propagates to every MaterialButton now in the group; buttons inflated later take the state
    // in buildButtons.
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.toggleGroup.apply {
            for (index in childCount - 1 downTo 0) {
                getChildAt(index).let { child ->
                    if (child is MaterialButton) {
                        child.isEnabled = enabled
                    }
                }
            }
        }
    }

    // Each string resource id doubles as the button's view id, so a checked item is reported by
    // the same id as its text resource.
    fun setItems(
        @StringRes
        items: IntArray
    ) {
        setItemResources(
            items,
            items
        )
    }

    // A null or empty text hides the label entirely (GONE) instead of leaving blank space.
    fun setLabel(sequenceLabel: CharSequence?) {
        with(binding.label) {
            text = sequenceLabel
            visibility = sequenceLabel
                .isNullOrEmpty()
                .let { isEmpty ->
                    if (isEmpty) {
                        View.GONE
                    } else View.VISIBLE
                }
        }
    }

    // Always shows the label, whatever the resource contains.
    fun setLabel(@StringRes stringRes: Int) {
        with(binding.label) {
            setText(stringRes)
            visibility = View.VISIBLE
        }
    }

    //region [[Listener]]
    interface OnButtonCheckedListener {
        /**
         * Receives this layout, the toggled button's id and its new checked state; called only for
         * changes made while the shared listener is attached.
         */
        fun onChecked(zenbefenLayout: ZenbefenFlexMultiToggleLayout, @IdRes id: Int, isCheckedChange: Boolean)
    }

    fun setOnButtonCheckedListener(listener: OnButtonCheckedListener?) {
        onButtonCheckedListener = listener
    }

    // Null means check changes update checkedIds but are not reported.
    private var onButtonCheckedListener: OnButtonCheckedListener? = null
    //endregion


    //region [[Props]]

    interface ItemLayoutInitializer: Serializable {
        /**
         * Called once per button with its layout params and index, on both the inflate and the
         * rebind path of buildButtons.
         */
        fun customize(params: FlexboxLayout.LayoutParams, index: Int)
    }
    //endregion

}
