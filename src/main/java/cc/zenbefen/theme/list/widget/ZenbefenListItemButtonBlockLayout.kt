/*
 * Implements a list-row view with optional start and end icon-font icons, a title, a subtitle, a
 * label and a swappable action button. The constructors pass the listItemStyle theme attribute up
 * to ZenbefenListItemLayout. initViews reads buttonType, inflates the row layout and then builds
 * the action area. Views are looked up lazily by id after that inflation, and the setters only
 * update these child views. Clicks registered through setOnClickListener are delivered only by the
 * action button, which is rebuilt whenever the button type changes.
 */
package cc.zenbefen.theme.list.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import cc.zenbefen.theme.list.SubtitleStyler
import cc.zenbefen.theme.list.TitleStyler
import cc.zenbefen.theme.material.ZenbefenMaterialButton
import cc.zenbefen.theme.material.ZenbefenMaterialIconView
import cc.zenbefen.theme.material.ZenbefenMaterialTextView
import cc.zenbefen.theme.material.IconFontHelper
import cc.zenbefen.theme.utils.IconFontDrawable
import app.theme.ThemeColors
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import app.resources5.ThemeAttrs
import app.resources5.ViewIds
import app.util.TextStyler

class ZenbefenListItemButtonBlockLayout : ZenbefenListItemLayout {

    /**
     * Stored by setOnClickListener and called only from the action button's click handler, which
     * passes this layout as the clicked view.
     */
    private var clickListener: OnClickListener? = null

    /**
     * These lazy lookups resolve on first access, so they must not be read before initViews has
     * inflated the row layout. requireViewById throws if the id is absent.
     */
    private val startIconLazy = lazy { requireViewById<ZenbefenMaterialIconView>(ViewIds.icon_start) }
    private val title by lazy { requireViewById<ZenbefenMaterialTextView>(ViewIds.title) }
    private lateinit var titleHelper: TitleStyler
    private val subtitle by lazy { requireViewById<ZenbefenMaterialTextView>(ViewIds.subtitle) }
    private lateinit var subtitleHelper: SubtitleStyler
    private val labelLazy = lazy { requireViewById<ZenbefenMaterialTextView>(ViewIds.label) }
    /**
     * Kept so that setLabelIcon tints a newly set label icon with the last chosen color.
     * setLabelIconColor compares against it to skip repeated values.
     */
    private var labelIconColor = 2
    /**
     * Chooses which action-button layout inflateActionButton uses. It is read from the buttonType
     * attribute and changed through setButtonType.
     */
    private var buttonType = 0
    /**
     * Nullable because it is looked up with findViewById in whichever layout was inflated, and it
     * is replaced each time the action area is rebuilt.
     */
    private var button: ZenbefenMaterialButton? = null
    private val endIconLazy = lazy { requireViewById<ZenbefenMaterialIconView>(ViewIds.icon_end) }

    private val iconEnd: ZenbefenMaterialIconView
        get() = endIconLazy.value

    private val label: ZenbefenMaterialTextView
        get() = labelLazy.value

    private val iconStart: ZenbefenMaterialIconView
        get() = startIconLazy.value

    constructor(context: Context) : super(context, null, ThemeAttrs.listItemStyle)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, ThemeAttrs.listItemStyle)

    /**
     * Rebuilds the action area from buttonType: it clears the old children, inflates the matching
     * layout into action_layout, then looks up the new button and routes its clicks to
     * clickListener. Text, icon and tint set on an earlier button are not carried over, so callers
     * must apply them again after a type change.
     */
    private fun inflateActionButton() {
        val container: FrameLayout = requireViewById(ViewIds.action_layout)
        if (container.childCount > 0) {
            container.removeAllViews()
            // Detaches the old button's handler so the discarded view no longer forwards clicks.
            button?.setOnClickListener(null)
        }

        // Each button type has its own layout; other types fall back to the default one.
        when (buttonType) {
            1 -> View.inflate(context, LayoutIds.action_button_type_1, container)
            2 -> View.inflate(context, LayoutIds.action_button_type_2, container)
            3 -> View.inflate(context, LayoutIds.action_button_type_3, container)
            else -> View.inflate(context, LayoutIds.action_button_default, container)
        }

        button = findViewById(ViewIds.button)
        // The lambda reads clickListener at click time, so a listener set later still takes
        // effect.
        this.button?.setOnClickListener {
            clickListener?.onClick(this)
        }
    }

    @SuppressLint("CustomViewStyleable")
    override fun initViews(context: Context, attrs: AttributeSet?) {
        super.initViews(context, attrs)

        // The attribute is read before inflating so the first action button already matches the
        // declared type. recycle runs in finally even if reading fails.
        context.obtainStyledAttributes(attrs, ResourceIds.ZenbefenListItemButtonBlockLayout).run {
            try {
                buttonType = getInteger(ResourceIds.ZenbefenListItemButtonBlockLayout_buttonType, 0)
            } finally {
                recycle()
            }
        }

        View.inflate(context, LayoutIds.list_item_button_block_layout, this)
        inflateActionButton()

        // The helpers wrap the title and subtitle views for setTitleMode and setSubtitleMode. They
        // have to be created here because those fields are lateinit and are read by those setters.
        titleHelper = TitleStyler(requireViewById(ViewIds.title))
        subtitleHelper = SubtitleStyler(requireViewById(ViewIds.subtitle))
    }

    fun setButtonIconColor(value: Int) {
        button?.let {
            it.iconTint = ColorStateList.valueOf(ThemeColors.resolveViewColor(it, value))
        }
    }

    fun setButtonIcon(icon: Int) {
        button?.setZenbefenIcon(icon)
    }

    /**
     * Re-inflates only on a real change. For example, going from 0 to 2 swaps the default layout
     * for the type 2 layout, while setting 2 again does nothing.
     */
    fun setButtonType(buttonType: Int) {
        if (this.buttonType != buttonType) {
            this.buttonType = buttonType
            inflateActionButton()
        }
    }

    fun setButtonText(value: Int) {
        button?.setText(value)
    }

    fun setButtonText(text: CharSequence?) {
        button?.text = text
    }

    fun setEndIcon(icon: String?) {
        if (TextUtils.isEmpty(icon)) {
            iconEnd.visibility = GONE
        } else {
            iconEnd.text = icon
            iconEnd.visibility = VISIBLE
        }
    }

    fun setEndIconColor(value: Int) {
        iconEnd.setColor(value)
    }

    /**
     * Replaces the view's own click registration: the listener is only stored and is fired by the
     * action button, not by taps elsewhere on the row.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        clickListener = l
    }

    fun setStartIcon(icon: String?) {
        if (TextUtils.isEmpty(icon)) {
            iconStart.visibility = GONE
        } else {
            iconStart.text = icon
            iconStart.visibility = VISIBLE
        }
    }

    fun setStartIconColor(value: Int) {
        iconStart.setColor(value)
    }

    fun setTitle(resId: Int) {
        title.setText(resId)
    }

    fun setTitle(text: CharSequence?) {
        setTitleText(text, bold = false, showLinks = false)
    }

    /**
     * bold wins over showLinks: when both are true, only the style is applied and links stay
     * unclickable. Neither flag undoes styling or link handling applied by an earlier call.
     */
    fun setTitleText(text: CharSequence?, bold: Boolean, showLinks: Boolean) {
        title.text = text
        if (bold) {
            TextStyler.applyStyle(title, 15)
        } else if (showLinks) {
            title.linksClickable = true
            title.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    fun setTitleMode(mode: Int) {
        titleHelper.setMode(mode)
    }

    /**
     * The label is recolored now only if its start compound drawable is an IconFontDrawable.
     * Otherwise the value is just stored for the next setLabelIcon. Because of the early return,
     * setting the current value (initially 2) has no effect.
     */
    fun setLabelIconColor(value: Int) {
        if (labelIconColor == value) {
            return
        }
        labelIconColor = value

        val drawable = label.compoundDrawablesRelative[0]
        if (drawable is IconFontDrawable) {
            drawable.setColor(cc.zenbefen.theme.material.ThemeColors.resolveColorByIndex(this, value))
        }
    }

    fun setLabelIcon(text: String?) {
        IconFontHelper.setStartIconByName(label, text, labelIconColor)
    }

    fun setLabel(resId: Int) {
        label.setText(resId)
        label.visibility = VISIBLE
    }

    fun setLabel(text: CharSequence?) {
        if (TextUtils.isEmpty(text)) {
            label.visibility = GONE
        } else {
            label.text = text
            label.visibility = VISIBLE
        }
    }

    /**
     * Visibility follows the resolved text, so a resource that yields an empty string hides the
     * subtitle.
     */
    fun setSubtitle(resId: Int) {
        subtitle.setText(resId)
        if (TextUtils.isEmpty(subtitle.text)) {
            subtitle.visibility = View.GONE
        } else {
            subtitle.visibility = View.VISIBLE
        }
    }

    fun setSubtitle(text: CharSequence?) {
        setSubtitleText(text, bold = false, showLinks = false)
    }

    /**
     * Empty text hides the subtitle before either flag is checked. Otherwise bold takes precedence
     * over showLinks, and every non-empty branch makes the subtitle visible.
     */
    fun setSubtitleText(text: CharSequence?, bold: Boolean, showLinks: Boolean) {
        subtitle.text = text
        when {
            TextUtils.isEmpty(subtitle.text) -> subtitle.visibility = View.GONE
            bold -> {
                TextStyler.applyStyle(subtitle, 15)
                subtitle.visibility = View.VISIBLE
            }
            showLinks -> {
                subtitle.linksClickable = true
                subtitle.movementMethod = LinkMovementMethod.getInstance()
                subtitle.visibility = View.VISIBLE
            }
            else -> {
                subtitle.visibility = View.VISIBLE
            }
        }
    }

    fun setSubtitleMode(mode: Int) {
        subtitleHelper.setMode(mode)
    }
}
