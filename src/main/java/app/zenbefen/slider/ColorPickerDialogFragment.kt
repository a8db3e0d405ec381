/*
 * Shows a bottom-sheet color picker with two sliders, seven editable custom color slots and up to
 * seven recently used colors, and reports each choice to the host activity or, failing that, the
 * parent fragment. onCreateView builds the views and wires listeners, onViewCreated restores both
 * lists from UiPreferences and applies the "color" argument, and onPause writes them back. The
 * color and alpha fields hold the slider state, while customColors and customColorHexes are
 * parallel per-slot arrays kept packed from slot 0 by the add and remove handlers. Views are
 * reached only through binding, which is null before onCreateView and after onDestroyView, so
 * helpers skip work when it is null.
 */
package app.zenbefen.slider

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import cc.zenbefen.theme.material.ZenbefenColorCircleButton
import cc.zenbefen.theme.material.applyTopInsetPadding
import color.ColorModel
import com.zenbefen.android.UiPreferences
import com.zenbefen.android.model.additional.ColorValue
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.slider.Slider
import app.ui.binding5.FullPanelBinding
import android.text.TextUtils
import app.util.NumberParser

/**
 * Color picker dialog
 */
class ColorPickerDialogFragment : BottomSheetDialogFragment() {

    /**
     * Checked first on the activity, then on the parent fragment; the tag passed is this
     * fragment's own tag, so one host can tell several pickers apart.
     */
    interface OnColorSelectionListener {
        fun onColorSelected(tag: String?, @ColorInt color: Int)
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; every view access goes through it.
     */
    private var binding: FullPanelBinding? = null

    /**
     * The custom slot button currently highlighted, or null; it is unselected before another takes
     * its place so at most one shows as selected.
     */
    private var selectedButton: ZenbefenColorCircleButton? = null

    /**
     * One shared instance serves both sliders, so onDestroyView can remove exactly the listener
     * that was added.
     */
    private val sliderListener by lazy {
        Slider.OnChangeListener { slider, value, fromUser -> handleSliderChange(slider, value, fromUser) }
    }

    private val customClickListener by lazy {
        // Tapping a filled custom slot selects it, reports its color and opens the hex field in
        // edit mode: the remove button is shown and the add button hidden, which makes valid text
        // typed afterwards overwrite this slot.
        View.OnClickListener { view ->
            if (view is ZenbefenColorCircleButton) {
                selectedButton?.isSelected = false

                selectedButton = view
                view.isSelected = true

                notifyColorSelected(view.color)

                binding?.apply {
                    inputLayout.tag = view.tag
                    inputLayout.setText(view.colorHex)
                    inputLayout.visibility = View.VISIBLE
                    secondaryButton.tag = view.tag
                    secondaryButton.visibility = View.VISIBLE
                    primaryButton.visibility = View.GONE
                }
            }
        }
    }

    private val lastClickListener by lazy {
        // Tapping a recent color reports it, moves both sliders to it and closes any open editor;
        // custom slots are deselected because the color came from elsewhere.
        View.OnClickListener { view ->
            if (view is ZenbefenColorCircleButton) {
                notifyColorSelected(view.color)

                setColorFromValue(view.color)

                binding?.apply {
                    inputLayout.visibility = View.INVISIBLE
                    secondaryButton.visibility = View.GONE
                    primaryButton.visibility = View.GONE
                }
                selectedButton?.isSelected = false
            }
        }
    }

    private val colorModel by lazy { ColorModel() }

    /**
     * Parallel to customColorHexes; an empty hex string marks a free slot, and the slot's int then
     * stays 0.
     */
    private val customColors = IntArray(7)
    private val customColorHexes = Array(7) { "" }

    /**
     * Recently used colors, newest last while fewer than seven; loaded in onViewCreated and
     * extended in onPause.
     */
    private var lastColors = IntArray(0)

    /**
     * Current selected color
     */
    private var color = 0xFF00FF00.toInt()
    /**
     * 0..255; the alpha slider shows it inverted, so 0xFF sits at slider value 0.
     */
    private var alpha = 0

    /**
     * Current selected color with set alpha
     */
    private var selectedColor = 0xFF00FF00.toInt()
    /**
     * Set by notifyColorSelected; the recent-color list is only updated in onPause when this is
     * true.
     */
    private var colorChanged = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {
        val binding = FullPanelBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.root.applyTopInsetPadding(binding.root)

        with(binding.slider2) {
            valueFrom = 0f
            valueTo = 1f
            addOnChangeListener(sliderListener)
        }

        // Corner radius of half the layout height gives rounded ends when the height is a fixed
        // size.
        binding.divider.background =
                GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorModel.gradientColors())
                    .apply { cornerRadius = binding.divider.layoutParams.height.div(2f) }

        with(binding.slider) {
            valueFrom = 0f
            valueTo = 1f
            addOnChangeListener(sliderListener)
        }

        // An opaque-to-transparent strip behind the alpha slider; tintControls recolors it with
        // the current color.
        binding.background.background =
                GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(0xFF000000.toInt(), 0x00000000))
                    .apply { cornerRadius = binding.background.layoutParams.height.div(2f) }

        // Each recent-color button carries its index as tag.
        for (i in 0 until 7) {
            binding.run {
                lastColorButtonFor(i)?.let { button ->
                    button.tag = i
                    button.setOnClickListener(lastClickListener)
                }
            }
        }

        for (i in 0 until 7) {
            binding.run {
                customButtonFor(i)?.let { button ->
                    button.tag = i
                    button.setOnClickListener(customClickListener)
                }
            }
        }
        // The add icon sits over the first free custom slot and carries that slot index as its
        // tag.
        binding.iconView.setOnClickListener { onAddClickReset(binding, it) }

        binding.inputLayout.apply {
            setHint("#RRGGBB or #AARRGGBB")
            setOnTextValidationChanged { value, _ ->
                val text = value.orEmpty()
                // With the add button visible the field is in add mode and only enables that
                // button; otherwise it is editing the slot stored in its tag, and each valid text
                // is written into that slot at once.
                if (binding.primaryButton.visibility == View.VISIBLE) {
                    if (text.isEmpty()) {
                        binding.primaryButton.isEnabled = false
                    } else {
                        binding.primaryButton.isEnabled = isValidColor(text)
                    }
                } else if (text.isNotEmpty() && isValidColor(text)) {
                    val tag = binding.inputLayout.tag
                    if (tag is Int) {
                        setCustomColor(text, tag)
                    }
                }
            }
        }

        binding.primaryButton.setOnClickListener { onAddButtonClicked(it) }
        binding.secondaryButton.setOnClickListener { onRemoveButtonClicked(it) }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding?.apply {
            slider.removeOnChangeListener(sliderListener)
            slider2.removeOnChangeListener(sliderListener)

            // customButtonFor returns null for index 7, so only the seven custom buttons are
            // cleared.
            for (i in 0 until 8) {
                customButtonFor(i)?.setOnClickListener(null)
            }

            iconView.setOnClickListener(null)

            inputLayout.setOnTextValidationChanged(null)

            primaryButton.setOnClickListener(null)
            secondaryButton.setOnClickListener(null)
        }

        // Dropping the binding here releases the view tree, which the fragment can outlive.
        binding = null
        selectedButton = null
    }

    override fun onPause() {
        super.onPause()
        // Example: with [a, b, c] and a new color d the list becomes [a, b, c, d]; with seven
        // entries [a..g] it becomes [d, a, b, c, d, e, f] is not possible since d is absent, so it
        // becomes [d, a, b, c, e, f] plus the older sixth entry, dropping the oldest last entry.
        if (colorChanged) {
            // save last choice
            if (lastColors.isEmpty() || !lastColors.contains(selectedColor)) {
                if (lastColors.size == 7) {
                    lastColors = IntArray(7) { if (it == 0) selectedColor else lastColors[it - 1] }
                } else {
                    lastColors = lastColors + selectedColor
                }

                // save last
                UiPreferences.getPreferences()?.edit()
                    ?.putString("last_colors", TextUtils.join(",", lastColors.map { it.toString() }))?.apply()
            }
        }

        // Saved on every pause, empty slots included as empty strings between commas;
        // onViewCreated filters those out when reading.
        UiPreferences.getPreferences()?.edit()?.putString("custom_colors", TextUtils.join(",", customColorHexes))?.apply()
    }

    override fun onStart() {
        super.onStart()
        getBottomSheetBehavior()?.apply {
            // With skipCollapsed the sheet opens fully and dismisses without stopping at a
            // collapsed height.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        // Asks for a fresh inset dispatch so the top padding set up in onCreateView is applied to
        // this new view.
        ViewCompat.requestApplyInsets(view)

        var customCount = 0

        val customColorsHexesString = UiPreferences.getPreferences()?.getString("custom_colors", "")
        customColorsHexesString
            ?.let { strings ->
                strings.split(",")
                    .toTypedArray()
                    .filter { it.isNotEmpty() }
                    .takeUnless { it.isEmpty() }
                    ?.apply {
                        // customCount counts every non-empty stored entry, including ones
                        // Color.parseColor rejects, and places the add icon; a rejected entry
                        // leaves its slot as 0 and "" so its button is hidden.
                        customCount = size
                        var i = 0
                        forEach {
                            if (i < customColors.size) {
                                try {
                                    customColors[i] = Color.parseColor(it)
                                    customColorHexes[i] = it
                                } catch (ignore: IllegalArgumentException) {
                                }
                            }
                            i++
                        }
                    }
            }

        // Counts above 6 hide the add icon, since all slots are full.
        updateAddButtonPosition(customCount)
        for (i in 0 until 7) {
            customButtonFor(i)?.apply {
                tag = i
                color = customColors[i]
                colorHex = customColorHexes[i]
                visibility = if (customColorHexes[i].isEmpty()) View.INVISIBLE else View.VISIBLE
            }
        }

        // recently used colors, skipping zero entries
        val preferenceColors = UiPreferences.getPreferences()
            ?.getString("last_colors", "")
            ?.let { it.split(",").toTypedArray() }
            ?.filter { it.isNotEmpty() }
            ?.filter { it != "0" }
            ?.toTypedArray()

        // Entries stored as "0" were filtered out above, so a list of only zeros hides the whole
        // recent group.
        if (preferenceColors.isNullOrEmpty()) {
            binding?.group?.visibility = View.GONE
        } else {
            binding?.group?.visibility = View.VISIBLE

            // Entries past the seventh have no button and are stored as 0; unparsable numbers fall
            // back to the same default as the color field.
            lastColors = preferenceColors.let { weakColors ->
                IntArray(weakColors.size) { index ->
                    lastColorButtonFor(index)?.let { button ->
                        button.color = NumberParser.parseIntOrDefault(weakColors[index], 0xFF00FF00.toInt())
                        button.color
                    } ?: 0
                }
            }

            for (i in preferenceColors.size until 7) {
                lastColorButtonFor(i)?.visibility = View.GONE
            }
        }

        // Bundle.getInt returns 0 for a missing key, which equals Color.TRANSPARENT and so takes
        // the same branch as null.
        setColorFromValue(arguments?.getInt("color"))
    }

    private fun setColorFromValue(@ColorInt seek: Int?) {
        // Null or transparent input resets the sliders to gradient position 0 at full opacity.
        if (seek == null || seek == Color.TRANSPARENT) {
            color = colorModel.colorAt(0f)
            alpha = 0xFF
        } else {
            // if it is one of the custom colors, select its button; otherwise display it as is
            val i = customColors.indexOf(seek)
            // A match with a custom slot only highlights that slot; the sliders are reset rather
            // than moved to the color.
            if (i >= 0) {
                customButtonFor(i)?.apply {
                    selectedButton = this
                    isSelected = true
                }

                color = colorModel.colorAt(0f)
                alpha = 0xFF
            } else {
                // The hue part is kept opaque in color and the alpha is split off; example:
                // 0x80FF0000 gives color 0xFFFF0000 and alpha 128, so the alpha slider goes to 1 -
                // 128/255, about 0.498.
                color = ColorUtils.setAlphaComponent(seek, 0xFF)
                alpha = Color.alpha(seek)
            }
        }

        // Setting values here fires the slider listener with fromUser false, so nothing is
        // reported back.
        binding?.slider2?.value = colorModel.positionOf(color)
        binding?.slider?.value = 1 - alpha / 255f

        tintControls(color)
    }

    /**
     * Opens the hex field in add mode for the slot carried by the add icon's tag; the add button
     * stays disabled until the text validates.
     */
    private fun onAddClickReset(binding: FullPanelBinding, view: View) {
        binding.apply {
            inputLayout.tag = view.tag
            inputLayout.setText(null as String?)
            inputLayout.visibility = View.VISIBLE
            primaryButton.tag = view.tag
            primaryButton.visibility = View.VISIBLE
            primaryButton.isEnabled = false
            secondaryButton.visibility = View.GONE
        }
        selectedButton?.isSelected = false
    }

    private fun onAddButtonClicked(view: View) {
        val tag = view.tag
        if (tag is Int) {
            binding?.apply {
                // A null text ends the handler without changing slots.
                val colorHex = inputLayout.text ?: return
                setCustomColor(colorHex, tag)

                // The slot just filled is the first free one, so the icon moves to the next; after
                // slot 6 it receives 7 and hides.
                updateAddButtonPosition(tag + 1)

                inputLayout.visibility = View.INVISIBLE
                primaryButton.visibility = View.GONE
                secondaryButton.visibility = View.GONE
            }
        }
    }

    private fun onRemoveButtonClicked(view: View) {
        val tag = view.tag
        if (tag is Int) {
            // move elements
            var i = tag
            while (i < 7) {
                if (i < 6) {
                    customColors[i] = customColors[i + 1]
                    customColorHexes[i] = customColorHexes[i + 1]
                    customButtonFor(i)?.apply {
                        color = customColors[i]
                        colorHex = customColorHexes[i]
                    }
                }
                if (customColorHexes[i].isEmpty()) {
                    break
                }
                i++
            }
            // Reached only when slot 6 was filled, i.e. no empty slot was met during the shift.
            if (i >= 7) {
                i = 6
                // nothing shifts into the last slot, so clear it
                customColors[i] = 0
                customColorHexes[i] = ""
            }

            // i is now the first free slot, where the add icon belongs.
            updateAddButtonPosition(i)

            customButtonFor(i)?.apply { visibility = View.INVISIBLE }

            binding?.apply {
                inputLayout.visibility = View.INVISIBLE
                primaryButton.visibility = View.GONE
                secondaryButton.visibility = View.GONE
            }

            selectedButton?.isSelected = false
            selectedButton = null
        }
    }

    private fun handleSliderChange(slider: Slider, progress: Float, fromUser: Boolean) {
        // Ignores programmatic changes such as those from setColorFromValue, so only drags report
        // colors.
        if (!fromUser) return

        binding?.apply {
            // slider2 picks the opaque color from colorModel and retints the controls; slider only
            // changes alpha and leaves the tint alone.
            if (slider === slider2) {
                color = colorModel.colorAt(progress)
                tintControls(color)
                notifyCurrentColor()

                inputLayout.visibility = View.INVISIBLE
                primaryButton.visibility = View.GONE
                secondaryButton.visibility = View.GONE
                selectedButton?.isSelected = false
            } else if (slider === this.slider) {
                // Example: progress 0.25 gives 255 * 0.75 = 191.25, truncated to alpha 191.
                alpha = (255 * (1 - progress)).toInt()
                notifyCurrentColor()

                inputLayout.visibility = View.INVISIBLE
                primaryButton.visibility = View.GONE
                secondaryButton.visibility = View.GONE
                selectedButton?.isSelected = false
            }
        }
    }

    private fun tintControls(@ColorInt color: Int) {
        val stateId = ColorStateList.valueOf(color)
        binding?.apply {
            // The tint replaces the strip's color while its opaque-to-transparent fade remains.
            background.background?.setTint(color)
            slider.thumbTintList = stateId
            slider2.thumbTintList = stateId
        }
    }

    private fun notifyColorSelected(@ColorInt color: Int) {
        selectedColor = color
        colorChanged = true

        // Copied to a local so the smart cast to the listener interface holds.
        val activity = activity
        if (activity is OnColorSelectionListener) {
            activity.onColorSelected(tag, color)
        } else {
            (parentFragment as? OnColorSelectionListener)
                ?.onColorSelected(tag, color)
        }
    }

    private fun notifyCurrentColor() {
        // Combines the opaque slider color with the alpha slider value before reporting.
        val color = ColorUtils.setAlphaComponent(color, alpha)
        notifyColorSelected(color)
    }

    private fun getBottomSheetBehavior(): BottomSheetBehavior<out View>? {
        val dialog = dialog
        return if (dialog is BottomSheetDialog) dialog.behavior else null
    }

    private fun setCustomColor(hex: String, pos: Int) {
        if (hex.isEmpty()) return
        // Bare digits get a leading '#' so Color.parseColor accepts them, and the stored hex
        // always starts with '#'.
        val colorHex = if (hex.first() == '#') hex else "#$hex"

        // actually set/add the color
        val color = try {
            Color.parseColor(colorHex)
        } catch (ignore: IllegalArgumentException) {
            // Unparsable text leaves the slot unchanged and reports nothing.
            return
        }
        customColors[pos] = color
        customColorHexes[pos] = colorHex

        customButtonFor(pos)?.apply {
            this.color = color
            this.colorHex = colorHex
            visibility = View.VISIBLE
            // The written slot becomes the highlighted one, though a previously selected button is
            // not unselected here.
            isSelected = true

            selectedButton = this
        }

        notifyColorSelected(color)
    }

    private fun updateAddButtonPosition(i: Int) {
        // Constraining all four edges to the same slot button centers the icon on it; the tag
        // records the slot for onAddClickReset.
        if (i in 0..6) {
            val toId = customButtonFor(i)!!.id

            binding?.iconView?.apply {
                val lp = layoutParams as ConstraintLayout.LayoutParams
                lp.startToStart = toId
                lp.topToTop = toId
                lp.endToEnd = toId
                lp.bottomToBottom = toId
                layoutParams = lp

                tag = i

                visibility = View.VISIBLE
            }
        } else {
            binding?.iconView?.apply { visibility = View.GONE }
        }
    }

    private fun customButtonFor(pos: Int): ZenbefenColorCircleButton? {
        // Maps slot 0..6 to the seven custom buttons; any other index, or a null binding, gives
        // null.
        return binding.takeIf { pos in 0..6 }?.run {
            when (pos) {
                0 -> colorButton1
                1 -> colorButton2
                2 -> colorButton3
                3 -> colorButton4
                4 -> colorButton5
                5 -> colorButton6
                6 -> colorButton7
                else -> null
            }
        }
    }

    private fun lastColorButtonFor(pos: Int): ZenbefenColorCircleButton? {
        // Maps recent-color index 0..6 to the second row of buttons in the same way.
        return binding.takeIf { pos in 0..6 }?.run {
            when (pos) {
                0 -> colorButton8
                1 -> colorButton9
                2 -> colorButton10
                3 -> colorButton11
                4 -> colorButton12
                5 -> colorButton13
                6 -> colorButton14
                else -> null
            }
        }
    }

    companion object {

        /**
         * Helper method that verifies if the hex string value is parsable as color
         */
        private fun isValidColor(hex: String): Boolean {
            // Example: "ff0000" fails the first parse, has no '#' and length 6, so "#ff0000" is
            // tried and succeeds. Callers pass only non-empty text, which first() needs.
            return try {
                Color.parseColor(hex)
                true
            } catch (ignore: IllegalArgumentException) {
                if (hex.first() != '#'
                    && (hex.length == 3 || hex.length == 6 || hex.length == 8)
                ) {
                    try {
                        Color.parseColor("#$hex")
                        true
                    } catch (ignore: IllegalArgumentException) {
                        false
                    }
                } else false
            }
        }

        fun newInstance(color: com.zenbefen.android.model.additional.Color?): ColorPickerDialogFragment {
            // A null model color passes null on, which the other overload replaces with
            // ColorValue.DEFAULT_COLOR.
            return newInstance(color?.getInt())
        }

        fun newInstance(@ColorInt color: Int?): ColorPickerDialogFragment {
            val dialog = ColorPickerDialogFragment()
            // The color is stored under "color", the key onViewCreated reads.
            dialog.arguments = bundleOf(
                "color" to (color ?: ColorValue.DEFAULT_COLOR)
            )
            return dialog
        }
    }
}
