/*
 * A vertical layout that shows an optional text label above a row of MaterialButtons acting as a
 * single-choice group. Both constructors read styled attributes once to set up the label, the
 * container's shape, padding and margins, the divider options and the tint colors. The setItems
 * variants hand a per-index binder to buildButtons, which either rebinds the existing buttons or
 * inflates new ones and attaches the shared checked-change listener to each. That listener
 * unchecks the previously checked button and locks the new one so it cannot be tapped off. check()
 * and buildButtons detach the listener while they change state, so neither fires the callback.
 */
package cc.zenbefen.theme.material

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.graphics.ColorUtils
import androidx.core.widget.TextViewCompat
import app.ui.binding5.MaterialButtonBinding
import app.ui.binding5.TextLinearBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import app.resources5.DefStyleResIds
import app.resources5.ResourceIds
import app.resources5.ThemeAttrs
import app.theme.ThemeColors

class ZenbefenToggleLayout : LinearLayout {
    /**
     * Called only from the internal checked-change listener and always with isChecked true;
     * check() and the setItems methods never call it.
     */
    fun interface OnButtonCheckedListener {
        fun onButtonChecked(toggleLayout: ZenbefenToggleLayout, checkedId: Int, isChecked: Boolean)
    }

    /**
     * Assigned in initAttributes, which both constructors call, so it must not be read before the
     * constructor body runs.
     */
    private lateinit var binding: TextLinearBinding

    private var onButtonCheckedListener: OnButtonCheckedListener? = null

    /** When set, buttons match the parent height and the toggle group takes the remaining weight. */
    private var fillHeight = false

    /**
     * Tint for unchecked buttons; while it stays TRANSPARENT, the disabled and focused unchecked
     * tints are transparent too.
     */
    private var secondaryColor: Int = 0

    /**
     * With showDivider, this is the width of each divider view; without it, this is the start
     * margin placed before every button but the first.
     */
    private var dividerWidth = 0
    private var showDivider = false
    private var dividerColor = Color.TRANSPARENT

    private val checkedChangeListener: MaterialButton.OnCheckedChangeListener by lazy {
        object : MaterialButton.OnCheckedChangeListener {
            override fun onCheckedChanged(
                button: MaterialButton,
                isChecked: Boolean,
            ) {
                // Unchecking comes from this listener or from check(), so only a checking event
                // needs a response; here the listener ignores the unchecking it causes itself.
                if (!isChecked) return
                if (checkedId != -1) {
                    val checkedButton = binding.toggleGroup.findViewById<MaterialButton>(checkedId)
                    // The old button was made non-checkable when it was checked, and
                    // MaterialButton ignores setChecked while not checkable, so checkability must
                    // be restored first.
                    checkedButton?.isCheckable = true
                    checkedButton?.isChecked = false
                }
                checkedId = button.id
                // A locked button stays checked when tapped again, so the group keeps its
                // selection instead of dropping to none.
                button.isCheckable = false
                onButtonCheckedListener?.onButtonChecked(this@ZenbefenToggleLayout, checkedId, true)
            }
        }
    }

    /**
     * -1 means no button is checked; the listener, check() and buildButtons update it.
     */
    var checkedId = -1
        private set

    /**
     * -1 means no item text appearance is applied to inflated buttons.
     */
    private var itemTextAppearance = -1

    private var selectedItemColor: Int = -1

    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    @SuppressLint("PrivateResource")
    private fun initAttributes(
        context: Context,
        attrs: AttributeSet?,
    ) {
        orientation = VERTICAL
        // Inflating with this as root attaches the label and toggle group directly to this layout,
        // and every later binding access depends on it.
        binding = TextLinearBinding.inflate(LayoutInflater.from(context), this)

        val a =
            context.obtainStyledAttributes(
                attrs,
                ResourceIds.toggleLayout,
                ThemeAttrs.toggleLayoutStyle,
                DefStyleResIds.toggleLayout,
            )
        try {
            val label = a.getResourceId(ResourceIds.toggleLayoutLabel, -1)
            val color = a.getColor(ResourceIds.toggleLayoutLabelTextColor, Color.WHITE)
            val labelAppearance = a.getResourceId(ResourceIds.toggleLayoutLabelTextAppearance, -1)

            itemTextAppearance = a.getResourceId(ResourceIds.toggleLayoutItemTextAppearance, -1)

            // Sizing and divider options
            fillHeight = a.getBoolean(ResourceIds.toggleLayoutFillHeight, false)

            // If the attribute is unset, this falls back to dpToPx(2).
            dividerWidth = a.getDimensionPixelOffset(ResourceIds.toggleLayoutDividerWidth, dpToPx(2))
            showDivider = a.getBoolean(ResourceIds.toggleLayoutShowDivider, false)
            dividerColor = a.getColor(ResourceIds.toggleLayoutDividerColor, Color.WHITE)

            val contentPaddingPx = a.getDimensionPixelOffset(ResourceIds.toggleLayoutContentPadding, 0)
            val marginPx = a.getDimensionPixelOffset(ResourceIds.toggleLayoutMargin, 0)

            val strokeWidth = a.getDimensionPixelSize(ResourceIds.toggleLayoutStrokeWidth, 0)
            // Both lists are null when their attributes are unset, and the drawable below applies
            // them only when present.
            val strokeColor = a.getColorStateList(ResourceIds.toggleLayoutStrokeColor)
            val fillColor = a.getColorStateList(ResourceIds.toggleLayoutFillColor)
            // Used only as a switch: any nonzero value turns on the MaterialShapeDrawable
            // background, and the resource itself is never applied.
            val containerBackgroundRes = a.getResourceId(ResourceIds.toggleLayoutContainerBackground, 0)
            selectedItemColor =
                a.getColor(
                    ResourceIds.toggleLayoutSelectedItemColor,
                    ThemeColors.resolveViewColor(this, ThemeAttrs.selectedItemColor),
                )
            secondaryColor = a.getColor(ResourceIds.toggleLayoutSecondaryColor, Color.TRANSPARENT)

            // Text label (optional)
            if (labelAppearance != -1) TextViewCompat.setTextAppearance(binding.text, labelAppearance)
            // Color.WHITE is -1 as an Int, so a resolved white, including the default, leaves the
            // label's existing text color in place.
            if (color != -1) binding.text.setTextColor(color)
            if (label != -1) {
                binding.text.setText(label)
                binding.text.setVisibility(View.VISIBLE)
            }

            // Toggle group shape, stroke and fill
            if (containerBackgroundRes != 0) {
                // The shape appearance is read from the same attributes and default style as the
                // rest of the layout.
                val builder =
                    ShapeAppearanceModel.builder(
                        context,
                        attrs,
                        ThemeAttrs.toggleLayoutStyle,
                        DefStyleResIds.toggleLayout,
                    )
                val shape = builder.build()
                binding.toggleGroup.setBackground(
                    MaterialShapeDrawable(shape).apply {
                        setStrokeWidth(strokeWidth.toFloat())
                        if (strokeColor != null) setStrokeColor(strokeColor)
                        if (fillColor != null) setFillColor(fillColor)
                    },
                )
            }

            if (contentPaddingPx > 0) {
                binding.toggleGroup.setPadding(
                    contentPaddingPx,
                    contentPaddingPx,
                    contentPaddingPx,
                    contentPaddingPx,
                )
            }

            if (marginPx > 0) {
                // Assumes the toggle group's params are MarginLayoutParams; setting them back asks
                // for a new layout with the margins.
                val lp = binding.toggleGroup.layoutParams as MarginLayoutParams
                lp.setMarginStart(marginPx)
                lp.setMarginEnd(marginPx)
                binding.toggleGroup.setLayoutParams(lp)
            }

            if (fillHeight) {
                // The params are changed in place; the weight of 1 lets the group take the
                // remaining height of this vertical layout.
                val containerLp = binding.toggleGroup.layoutParams as LinearLayout.LayoutParams
                containerLp.weight = 1f
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            a.recycle()
        }
    }

    private fun applyButtonTint(button: MaterialButton) {
        // A ColorStateList uses the first state set that matches, so specific sets come before
        // general ones and the empty set catches the rest; for example, a checked, enabled,
        // unfocused button skips the first two sets and gets the third.
        val states =
            arrayOf(
                intArrayOf(android.R.attr.state_checked, -android.R.attr.state_enabled),
                intArrayOf(
                    android.R.attr.state_checked,
                    android.R.attr.state_enabled,
                    android.R.attr.state_focused,
                ),
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked, -android.R.attr.state_enabled),
                intArrayOf(
                    -android.R.attr.state_checked,
                    android.R.attr.state_enabled,
                    android.R.attr.state_focused,
                ),
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(),
            )
        // Entries line up with the state sets by index; setAlphaComponent replaces the alpha, so
        // 125 and 200 give roughly half and four-fifths opacity whatever the base alpha was.
        val colors =
            intArrayOf(
                // Selected & disabled: lighter selected color
                ColorUtils.setAlphaComponent(selectedItemColor, 125),
                // Selected & focused: mid selected color
                ColorUtils.setAlphaComponent(selectedItemColor, 200),
                // Selected: solid selected color
                selectedItemColor,
                // Unselected & disabled: lighter secondary color, or transparent
                if (secondaryColor != Color.TRANSPARENT) {
                    ColorUtils.setAlphaComponent(secondaryColor, 125)
                } else {
                    Color.TRANSPARENT
                },
                // Unselected & focused: mid secondary color, or transparent
                if (secondaryColor != Color.TRANSPARENT) {
                    ColorUtils.setAlphaComponent(secondaryColor, 200)
                } else {
                    Color.TRANSPARENT
                },
                // Unselected: secondary color
                secondaryColor,
                // Fallback: secondary color
                secondaryColor,
            )
        val tint = ColorStateList(states, colors)
        button.setBackgroundTintList(tint)
    }

    /**
     * Listeners come off before the removal so that detached buttons can no longer change
     * checkedId or notify the callback.
     */
    fun clearButtons() {
        for (i in binding.toggleGroup.childCount - 1 downTo 0) {
            val child = binding.toggleGroup.getChildAt(i)
            if (child is MaterialButton) {
                child.removeOnCheckedChangeListener(checkedChangeListener)
            }
        }
        binding.toggleGroup.removeAllViews()
    }

    /**
     * Rebinds the existing buttons via [binder] when the toggle group already has [count] buttons,
     * otherwise rebuilds [count] buttons and binds each via [binder] with its zero-based index.
     * Stores [checkedId] as the checked id.
     */
    private fun buildButtons(
        count: Int,
        checkedId: Int,
        binder: (MaterialButton, Int) -> Unit,
    ) {
        // Same count means the existing buttons are reused in place, so divider views and layout
        // params from the first build are kept; divider views are skipped when counting and
        // binding.
        val existingButtons =
            (0 until binding.toggleGroup.childCount).mapNotNull { binding.toggleGroup.getChildAt(it) as? MaterialButton }
        // On reuse, only the binder's work is redone; the text appearance, tint, enabled state and
        // layout params set during the first build are kept.
        if (count == existingButtons.size) {
            repeat(count) { i ->
                val matBtn = existingButtons[i]
                // The listener is off while the binder sets isChecked, so binding neither unchecks
                // other buttons nor fires the callback.
                matBtn.removeOnCheckedChangeListener(checkedChangeListener)
                binder(matBtn, i)
                matBtn.addOnCheckedChangeListener(checkedChangeListener)
            }
        } else {
            clearButtons()
            val inflater = LayoutInflater.from(context)
            repeat(count) { i ->
                val buttonBinding = MaterialButtonBinding.inflate(inflater, binding.toggleGroup, false)
                // A spacing multiplier of 1 and no extra spacing keep the lines tight for
                // multi-line labels.
                buttonBinding.root.setLineSpacing(0f, 1f)
                val pad = dpToPx(2)
                buttonBinding.root.setPadding(pad, pad, pad, pad)
                binder(buttonBinding.root, i)
                // Copied from this layout because setEnabled only reaches buttons that already
                // exist.
                buttonBinding.root.isEnabled = this.isEnabled
                if (itemTextAppearance != -1) TextViewCompat.setTextAppearance(buttonBinding.root, itemTextAppearance)

                // Applied after the binder so the tint is built from the current selectedItemColor
                // and secondaryColor.
                applyButtonTint(buttonBinding.root)

                buttonBinding.root.addOnCheckedChangeListener(checkedChangeListener)

                // Zero width with weight 1 shares the space equally; for example, three buttons
                // without dividers get 2-px start margins on the second and third, and the rest of
                // the width is split three ways.
                val lp =
                    LinearLayout.LayoutParams(buttonBinding.root.layoutParams).apply {
                        width = 0
                        if (fillHeight) height = ViewGroup.LayoutParams.MATCH_PARENT
                        weight = 1f
                    }
                // Each button except the first gets a divider or margin first, so n buttons get
                // n-1 separators; divider views are plain Views, which the MaterialButton filters
                // elsewhere skip.
                if (i > 0) {
                    if (showDivider) {
                        binding.toggleGroup.addView(
                            View(context).apply {
                                setBackgroundColor(dividerColor)
                            },
                            LinearLayout.LayoutParams(dividerWidth, dpToPx(16)).apply {
                                gravity = Gravity.CENTER_VERTICAL
                            },
                        )
                    } else {
                        lp.setMarginStart(dividerWidth)
                    }
                }

                binding.toggleGroup.addView(buttonBinding.root, lp)
            }
        }
        // Checked state on the buttons comes from the binder matching ids, and this only stores
        // the id, even if no button has it.
        this.checkedId = checkedId
    }

    /**
     * The button is made checkable first so that setChecked takes effect, then a checked button is
     * locked just as the listener locks it.
     */
    private fun setupButton(
        button: MaterialButton,
        id: Int,
        item: CharSequence,
        isChecked: Boolean,
        contentDescription: String?,
    ) {
        button.setId(id)
        button.setText(item)
        button.isCheckable = true
        button.isChecked = isChecked
        if (isChecked) {
            button.isCheckable = false
        }
        button.contentDescription = contentDescription
    }

    /**
     * Every button is made checkable before it is set, so the previous selection can be cleared.
     * If no button has this id, all are left unchecked and checkedId still becomes id.
     */
    fun check(id: Int) {
        for (i in 0 until binding.toggleGroup.childCount) {
            val matBtn = binding.toggleGroup.getChildAt(i) as? MaterialButton ?: continue
            matBtn.removeOnCheckedChangeListener(checkedChangeListener)
            matBtn.isCheckable = true
            if (matBtn.id == id) {
                matBtn.isChecked = true
                matBtn.isCheckable = false
            } else {
                matBtn.isChecked = false
            }
            matBtn.addOnCheckedChangeListener(checkedChangeListener)
        }
        checkedId = id
    }

    /**
     * @param items string resources of the button labels; determines how many buttons are built.
     */
    fun setItemsByResource(
        items: IntArray,
        ids: IntArray,
        checkedId: Int,
    ) = buildButtons(items.size, checkedId) { btn, i ->
        setupButton(btn, ids[i], resources.getString(items[i]), checkedId == ids[i], null)
    }

    /**
     * ids must have at least as many entries as items, because the binder indexes both with the
     * same index.
     */
    fun setItems(
        items: Array<CharSequence>,
        ids: IntArray,
        checkedId: Int,
    ) = buildButtons(items.size, checkedId) { btn, i ->
        setupButton(btn, ids[i], items[i], checkedId == ids[i], null)
    }

    fun setItemsByString(
        items: Array<String>,
        ids: IntArray,
        checkedId: Int,
    ) = buildButtons(items.size, checkedId) { btn, i ->
        setupButton(btn, ids[i], items[i], checkedId == ids[i], null)
    }

    /**
     * @param subtitles optional value per button, or null.
     */
    fun setItemsWithSubtitles(
        items: Array<String>,
        subtitles: Array<String>?,
        ids: IntArray,
        checkedId: Int,
    ) = buildButtons(items.size, checkedId) { btn, i ->
        setupButton(btn, ids[i], items[i], checkedId == ids[i], subtitles?.get(i))
    }

    /**
     * Divider views are skipped; only MaterialButton children change state.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        for (i in binding.toggleGroup.childCount - 1 downTo 0) {
            (binding.toggleGroup.getChildAt(i) as? MaterialButton)?.setEnabled(enabled)
        }
    }

    /**
     * A null or empty label hides the text view with GONE; the resource overload below always
     * shows it.
     */
    fun setLabel(label: CharSequence?) {
        binding.text.setText(label)
        binding.text.setVisibility(if (label.isNullOrEmpty()) View.GONE else View.VISIBLE)
    }

    fun setOnButtonCheckedListener(listener: OnButtonCheckedListener?) {
        onButtonCheckedListener = listener
    }

    /**
     * Skips the tint rebuild when the color is unchanged; existing buttons keep their
     * secondaryColor.
     */
    fun setSelectedItemColor(selectedItemColor: Int) {
        if (this.selectedItemColor == selectedItemColor) return
        this.selectedItemColor = selectedItemColor
        // Update tint on all currently attached buttons so selection reflects new color
        for (i in binding.toggleGroup.childCount - 1 downTo 0) {
            val child = binding.toggleGroup.getChildAt(i)
            if (child is MaterialButton) {
                applyButtonTint(child)
            }
        }
    }

    fun setLabel(
        @StringRes labelRes: Int,
    ) {
        binding.text.setText(labelRes)
        binding.text.setVisibility(View.VISIBLE)
    }

    companion object
}
