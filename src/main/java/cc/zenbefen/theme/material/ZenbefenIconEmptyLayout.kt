/*
 * Shows an empty-state panel inside a vertical scroll container: an icon, two text lines and up to
 * two buttons, inflated into an inner ConstraintLayout and reached through a view binding. XML
 * attributes are read once at construction and passed through the same public setters that callers
 * use later. String setters hide their view on null or empty input, choosing GONE or INVISIBLE
 * from the goneWhenEmpty flag, while resource-id setters always make their view visible. Click
 * listeners go to the inner views rather than to the scroll container itself.
 */
package cc.zenbefen.theme.material

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import cc.zenbefen.theme.utils.ZenbefenIcons
import app.ui.binding5.TwoButtonBinding
import app.resources5.LayoutIds
import app.resources5.ResourceIds

class ZenbefenIconEmptyLayout : ScrollView {

    /**
     * Set in initAttributes, which both constructors call, so it is ready before any setter runs.
     */
    private lateinit var binding: TwoButtonBinding

    /**
     * Chooses how empty values hide a view: GONE removes it from layout, while INVISIBLE, the
     * default, keeps its space so the other views do not shift.
     */
    private var goneWhenEmpty: Boolean = false

    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // Fill viewport stretches the inner layout to at least the scroll view's height, and
        // turning off padding clipping lets content draw into the padding area while scrolling.
        isFillViewport = true
        clipToPadding = false
        val rootLayout = ConstraintLayout(context).apply { clipToPadding = false }
        addView(rootLayout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The layout is attached straight into rootLayout, so binding rootLayout finds the
        // inflated views among its children.
        LayoutInflater.from(context).inflate(LayoutIds.icon_empty_layout, rootLayout, true)
        binding = TwoButtonBinding.bind(rootLayout)
        if (attrs != null) {
            var typedArray = context.obtainStyledAttributes(attrs, ResourceIds.ZenbefenIconEmptyLayout)
            // Read before the setters below because each of them checks this flag when its
            // attribute is missing.
            goneWhenEmpty = typedArray.getBoolean(ResourceIds.ZenbefenIconEmptyLayout_goneWhenEmpty, false)
            setIcon(typedArray.getString(ResourceIds.ZenbefenIconEmptyLayout_icon))
            setTitle(typedArray.getString(ResourceIds.ZenbefenIconEmptyLayout_title))
            setText(typedArray.getString(ResourceIds.ZenbefenIconEmptyLayout_text))
            setPrimaryButtonText(typedArray.getString(ResourceIds.ZenbefenIconEmptyLayout_primaryButtonText), typedArray.getString(ResourceIds.ZenbefenIconEmptyLayout_primaryButtonIcon))
            setSecondaryButtonText(typedArray.getString(ResourceIds.ZenbefenIconEmptyLayout_secondaryButtonText), typedArray.getString(ResourceIds.ZenbefenIconEmptyLayout_secondaryButtonIcon))
            // Without attrs no setter runs, so every view keeps the visibility the inflated layout
            // gives it.
            typedArray.recycle()
        }
    }

    fun setTextAndIcon(@StringRes primaryButtonRes: Int, @StringRes iconRes: Int) {
        binding.button.setText(primaryButtonRes)
        binding.button.setZenbefenIcon(resources.getString(iconRes))
        binding.button.isVisible = true
    }

    /**
     * A null iconUnicode leaves whatever icon the button already had; only the text decides
     * visibility.
     */
    fun setPrimaryButtonText(text: String?, iconUnicode: String? = null) {
        if (text.isNullOrEmpty()) {
            binding.button.visibility = if (goneWhenEmpty) View.GONE else View.INVISIBLE
        } else {
            binding.button.text = text
            if (iconUnicode != null) {
                binding.button.setZenbefenIcon(iconUnicode)
            }
            binding.button.isVisible = true
        }
    }

    fun setSecondaryButtonText(text: String?, iconUnicode: String? = null) {
        if (text.isNullOrEmpty()) {
            binding.secondaryButton.visibility = if (goneWhenEmpty) View.GONE else View.INVISIBLE
        } else {
            binding.secondaryButton.text = text
            if (iconUnicode != null) {
                binding.secondaryButton.setZenbefenIcon(iconUnicode)
            }
            binding.secondaryButton.isVisible = true
        }
    }

    fun setIcon(@StringRes iconRes: Int) {
        setIcon(context.getString(iconRes))
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // Clicks are routed to the binding root rather than registered on this scroll view.
        binding.root.setOnClickListener(listener)
    }

    /**
     * Unlike setPrimaryButtonText, which skips a null icon, this always passes null to the
     * button's setZenbefenIcon.
     */
    fun setPrimaryButton(@StringRes primaryButtonRes: Int) {
        binding.button.setText(primaryButtonRes)
        binding.button.setZenbefenIcon(null)
        binding.button.isVisible = true
    }

    fun setPrimaryOnClickListener(listener: OnClickListener?) {
        binding.button.setOnClickListener(listener)
    }

    fun setSecondaryOnClickListener(listener: OnClickListener?) {
        binding.secondaryButton.setOnClickListener(listener)
    }

    /**
     * Writes titleText, the same view the String setText uses; the setTitle overloads write
     * subtitleText.
     */
    fun setText(@StringRes textRes: Int) {
        binding.titleText.setText(textRes)
        binding.titleText.isVisible = true
    }

    fun setTitle(@StringRes titleRes: Int) {
        binding.subtitleText.setText(titleRes)
        binding.subtitleText.isVisible = true
    }

    /**
     * The string becomes the icon view's text; setIcon(Int) resolves a string resource and ends up
     * here.
     */
    fun setIcon(iconUnicode: String?) {
        if (iconUnicode.isNullOrEmpty()) {
            binding.icon.visibility = if (goneWhenEmpty) View.GONE else View.INVISIBLE
        } else {
            binding.icon.text = iconUnicode
            binding.icon.isVisible = true
        }
    }

    fun setText(text: String?) {
        if (text.isNullOrEmpty()) {
            binding.titleText.visibility = if (goneWhenEmpty) View.GONE else View.INVISIBLE
        } else {
            binding.titleText.text = text
            binding.titleText.isVisible = true
        }
    }

    fun setTitle(text: String?) {
        if (text.isNullOrEmpty()) {
            binding.subtitleText.visibility = if (goneWhenEmpty) View.GONE else View.INVISIBLE
        } else {
            binding.subtitleText.text = text
            binding.subtitleText.isVisible = true
        }
    }

    /**
     * Same hide rule as the string form, but a non-null spec goes to the icon view's setIcon
     * instead of being set as text.
     */
    fun setIcon(iconSpec: ZenbefenIcons.IconSpec?) {
        if (iconSpec == null) {
            binding.icon.visibility = if (goneWhenEmpty) View.GONE else View.INVISIBLE
        } else {
            binding.icon.setIcon(iconSpec)
            binding.icon.isVisible = true
        }
    }
}
