/*
 * Builds an automation list row as a CoordinatorLayout that inflates its own children once, during
 * construction, and then exposes setters for the label, subtitle, end icon, actions and a floating
 * action button. The inflated contentLayout carries the background built by
 * ListItemBackgroundHelper, the row click listener and the tags. titleText and the floating button
 * report taps through the two lambda properties, each passing this layout as the view. A
 * non-interactive RecyclerView shows the action list, refreshed through setActions. Every setter
 * reaches the children through the nullable binding, which is null only until initViews assigns
 * it.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.listitem.AutomationAction
import automationlist.ActionAdapter
import cc.zenbefen.theme.list.CornersModeListener
import cc.zenbefen.theme.list.ListItemBackgroundHelper
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.material.expandTouchArea
import cc.zenbefen.theme.material.setStyledText
import app.ui.binding5.FabMainBinding
import app.resources5.DimenIds
import app.resources5.DrawableIds2

/**
 * Passes the context and attributeSet to the superclass; attributeSet also reaches
 * ListItemBackgroundHelper.
 */
class ZenbefenListItemAutomationDeviceActionLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    CoordinatorLayout(context, attributeSet), CornersModeListener {

    private var binding: FabMainBinding? = null
    private var backgroundHelper: ListItemBackgroundHelper? = null
    private var subtitleStyler: SubtitleStyler? = null

    /**
     * Called with this layout, not the button, when the floating button is tapped; a null value
     * makes the tap do nothing.
     */
    var onActionClickListener: ((View) -> Unit)? = null
    var onSubtitleClickListener: ((View) -> Unit)? = null

    /**
     * Guards initViews so inflation and listener wiring run once; it is cleared after the first
     * pass.
     */
    private var needsSetup = true
    init {
        initViews(context, attributeSet)
    }

    @SuppressLint("CustomViewStyleable")
    private fun initViews(context: Context, attrs: AttributeSet?) {
        if (needsSetup) {
            // Inflating with this as parent attaches the inflated views directly under this
            // CoordinatorLayout.
            val binding = FabMainBinding.inflate(LayoutInflater.from(context), this)
            // Turning clipping off lets children such as the floating button draw outside their
            // own bounds and this layout's padding.
            clipChildren = false
            clipToPadding = false
            this.binding = binding
            // The helper reads attrs, and its drawable becomes contentLayout's background below;
            // setCornersMode later forwards to this same helper.
            backgroundHelper = ListItemBackgroundHelper(context, attrs)
            subtitleStyler = SubtitleStyler(binding.titleText)
            binding.titleText.expandTouchArea()
            binding.titleText.setOnClickListener { onSubtitleClickListener?.invoke(this) }
            binding.contentLayout.background = backgroundHelper?.buildDrawable()
            binding.floatingButton.setOnClickListener { onActionClickListener?.invoke(this) }
            // The overlay draws on top of the button's content. The layout listener resizes it to
            // the button after each layout: for example, left 10 and right 66 give a width of 56
            // and bounds 0,0,56,56 in the button's own coordinates.
            val overlay = ContextCompat.getDrawable(context, DrawableIds2.overlayDrawable)
            if (overlay != null) {
                binding.floatingButton.overlay.add(overlay)
                binding.floatingButton.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
                    overlay.setBounds(0, 0, right - left, bottom - top)
                }
            }
            // The list only displays actions, so it is made non-clickable, non-focusable and
            // disabled; setActions relies on the ActionAdapter assigned here.
            binding.recyclerView.setHasFixedSize(false)
            binding.recyclerView.isClickable = false
            binding.recyclerView.isFocusable = false
            binding.recyclerView.isEnabled = false
            binding.recyclerView.adapter = ActionAdapter()
        }
        needsSetup = false
    }

    /**
     * Row clicks go to contentLayout instead of this container; before inflation the call is
     * dropped.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding?.contentLayout?.setOnClickListener(l)
    }

    /**
     * Tags are stored on both this view and contentLayout, so a handler reading the tag from the
     * clicked contentLayout sees the same value.
     */
    override fun setTag(tag: Any?) {
        super.setTag(tag)
        binding?.contentLayout?.tag = tag
    }

    override fun setTag(key: Int, tag: Any?) {
        super.setTag(key, tag)
        binding?.contentLayout?.setTag(key, tag)
    }

    /**
     * Acts only while actionVisible is true; otherwise the button stays GONE. INVISIBLE keeps the
     * button's space in the layout.
     */
    fun hideAction() {
        if (actionVisible) {
            binding?.floatingButton?.visibility = INVISIBLE
        }
    }

    /**
     * Restores a button hidden by hideAction, but cannot undo actionVisible = false.
     */
    fun showAction() {
        if (actionVisible) {
            binding?.floatingButton?.visibility = VISIBLE
        }
    }

    /**
     * Shows the label even when the resource text is empty, unlike the CharSequence overload.
     */
    fun setLabel(@StringRes labelRes: Int) {
        binding?.materialText?.setText(labelRes)
        binding?.materialText?.visibility = VISIBLE
    }

    /**
     * Null or empty text hides the label with GONE and leaves the previous text in the view.
     */
    fun setLabel(label: CharSequence?) {
        if (TextUtils.isEmpty(label)) {
            binding?.materialText?.visibility = GONE
        } else {
            binding?.materialText?.text = label
            binding?.materialText?.visibility = VISIBLE
        }
    }

    private var labelMode = 2

    fun setLabelStyled(value: String?, styledMode: Int) {
        labelMode = styledMode
        binding?.materialText?.setStyledText(value, styledMode)
    }

    /**
     * Visibility is decided from the text the view holds after loading the resource, so an empty
     * resource hides the subtitle.
     */
    fun setSubtitle(@StringRes subtitleRes: Int) {
        binding?.titleText?.apply {
            setText(subtitleRes)
            visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
        }
    }

    fun setSubtitle(subtitle: CharSequence?) {
        binding?.titleText?.apply {
            text = subtitle
            visibility = if (subtitle.isNullOrEmpty()) GONE else VISIBLE
        }
    }

    fun setSubtitleMode(subtitleMode: Int) {
        subtitleStyler?.setMode(subtitleMode)
    }

    override fun setCornersMode(value: Int) {
        backgroundHelper?.setCornersMode(value)
    }

    fun setEndIcon(endIcon: String?) {
        if (TextUtils.isEmpty(endIcon)) {
            binding?.iconView?.visibility = GONE
        } else {
            binding?.iconView?.text = endIcon
            binding?.iconView?.visibility = VISIBLE
        }
    }

    fun setEndIconColor(@ColorInt color: Int) {
        binding?.iconView?.setColor(color)
    }

    /**
     * Unlike hideAction, false removes the button with GONE and drops contentLayout's bottom
     * margin to 0. True restores VISIBLE and the fabBottomMargin dimension as a pixel offset.
     */
    var actionVisible: Boolean = true
        set(value) {
            field = value
            binding?.floatingButton?.visibility = if (value) VISIBLE else GONE
            binding?.contentLayout?.apply {
                // Assumes contentLayout's layout params are MarginLayoutParams, and the cast
                // throws otherwise; reassigning layoutParams makes the changed margin take effect.
                val params = layoutParams as MarginLayoutParams
                params.bottomMargin = if (value) {
                    this@ZenbefenListItemAutomationDeviceActionLayout.resources.getDimensionPixelOffset(DimenIds.fabBottomMargin)
                } else {
                    0
                }
                layoutParams = params
            }
        }

    /**
     * Layout suppression is lifted while the adapter receives the new items and turned back on
     * afterwards, so the list does not lay out between calls; without an ActionAdapter the update
     * does nothing.
     */
    fun setActions(actions: Array<AutomationAction>) {
        binding?.recyclerView?.apply {
            suppressLayout(false)
            (adapter as ActionAdapter?)?.setItems(actions)
            suppressLayout(true)
        }
    }
}
