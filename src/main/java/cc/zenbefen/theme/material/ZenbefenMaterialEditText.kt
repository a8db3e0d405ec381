/*
 * An outlined edit text that draws its border and fill with a MaterialShapeDrawable and sends key
 * listeners, input connections and the emoji limit through an emoji2 helper. It can show icon-font
 * glyphs as start or end compound drawables, or as an overlay at the bottom end. Styled attributes
 * are read once in init, and icons are built only after iconColorStateList is settled, because the
 * tint is taken when each icon is built. While attached, an insets-animation callback turns the
 * cursor and activated state on only while the IME inset is above zero, and onFocusChanged applies
 * that state when focus arrives. Taps on the end or bottom-end icon area go to
 * endIconOnClickListener and are turned into cancels. A theme-dependent text color is adjusted for
 * light or night mode and reapplied on configuration changes until an explicit setTextColor call
 * clears it.
 */
package cc.zenbefen.theme.material

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.text.method.KeyListener
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.TextViewCompat
import androidx.emoji2.viewsintegration.EmojiEditTextHelper
import com.google.android.material.color.MaterialColors
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import emoji.EmojiEditTextAttrs
import app.resources5.DefStyleResIds
import app.resources5.ResourceIds
import app.resources5.ThemeAttrs
import app.util.DeviceUtils
import app.util.DrawableColorUtils

open class ZenbefenMaterialEditText : AppCompatEditText {
    /**
     * Backing field for the lazily created emoji helper; other code reaches it only through
     * emojiTextViewHelper.
     */
    private var emojiEditTextHelper: EmojiEditTextHelper? = null

    /**
     * Creates the helper on first access and caches it, so setKeyListener, onCreateInputConnection
     * and the emoji-count calls share one instance whichever of them runs first.
     */
    private val emojiTextViewHelper: EmojiEditTextHelper
        get() {
            return emojiEditTextHelper ?: EmojiEditTextHelper(this).also {
                emojiEditTextHelper = it
            }
        }

    private var error = false
    /**
     * Called when an ACTION_UP lands in the end icon or bottom-end icon hit area computed in
     * onTouchEvent.
     */
    var endIconOnClickListener: OnClickListener? = null
    /**
     * Overlay added by setBottomEndIcon; while it is non-null and there is no end compound
     * drawable, onTouchEvent hit-tests the bottom-end area, and onLayout resizes it to the view.
     */
    private var bottomEndIconDrawable: LayerDrawable? = null
    private var errorStrokeColor: ColorStateList? = null
    private var strokeColor: ColorStateList? = null
    /**
     * Extra hit-area width in pixels beside the end icon; init replaces this default with 12 dp.
     */
    private var iconPadding = 40
    /**
     * Tint applied when an icon is built; changing it later does not retint icons already set.
     */
    private var iconColorStateList: ColorStateList? = null
    /**
     * Stroke width in pixels, kept so setEnabled can restore it after zeroing it.
     */
    private var strokeWidth = 0

    /**
     * Color given to setThemeDependantTextColor on API 30+ and reused by onConfigurationChanged;
     * set back to null by either setTextColor override.
     */
    private var themeTextColor: Int? = null

    constructor(context: Context) : super(context) {
        init(context, null, ThemeAttrs.materialEditTextStyle)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, ThemeAttrs.materialEditTextStyle)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs, defStyleAttr)
    }

    @SuppressLint("RestrictedApi")
    protected open fun init(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) {
        // Reassigning through the overridden setter makes the emoji helper wrap the listener the
        // superclass already installed.
        keyListener = super.getKeyListener()
        setMaxEmojiCount(EmojiEditTextAttrs(this, attrs, defStyleAttr, 0).resolveMaxEmojiCount())

        // Defaults used when no attribute overrides them: a 1 dp stroke and 12 dp of icon padding.
        strokeWidth = DeviceUtils.dpToPixelsInt(1.0f, context)
        val backgroundColor: ColorStateList
        iconPadding = DeviceUtils.dpToPixelsInt(12.0f, context)
        var startIconText: String? = null
        var endIconText: String? = null
        if (attrs != null) {
            // The editText styleable is resolved with defStyleAttr and
            // DefStyleResIds.defaultEditText as fallbacks; each color that is absent falls back to
            // a theme color.
            val t = context.obtainStyledAttributes(attrs, ResourceIds.editText, defStyleAttr,
                DefStyleResIds.defaultEditText)


            strokeWidth = t.getDimensionPixelSize(ResourceIds.editTextStrokeWidth, strokeWidth)
            errorStrokeColor = t.getColorStateList(ResourceIds.editTextErrorStrokeColor)
                ?: ColorStateList.valueOf(MaterialColors.getColor(this, ThemeAttrs.errorColor))

            strokeColor = t.getColorStateList(ResourceIds.editTextStrokeColor)
                ?: ColorStateList.valueOf(MaterialColors.getColor(this, ThemeAttrs.outlineColor))

            backgroundColor = t.getColorStateList(ResourceIds.editTextBackgroundColor)
                ?: ColorStateList.valueOf(MaterialColors.getColor(this, ThemeAttrs.neutralColor2))

            // No fallback here; a missing icon color is resolved from the theme below, which also
            // covers the branch without attrs.
            iconColorStateList = t.getColorStateList(ResourceIds.editTextIconColor)
            startIconText = t.getString(ResourceIds.editTextStartIcon)
            endIconText = t.getString(ResourceIds.editTextEndIcon)

            t.recycle()
        } else {
            backgroundColor = ColorStateList.valueOf(MaterialColors.getColor(this, ThemeAttrs.neutralColor2))
            strokeColor = ColorStateList.valueOf(MaterialColors.getColor(this, ThemeAttrs.outlineColor))
            errorStrokeColor = ColorStateList.valueOf(MaterialColors.getColor(this, ThemeAttrs.errorColor))
        }
        if (iconColorStateList == null) {
            iconColorStateList = ThemeColors.getColorStateList(this, ThemeAttrs.iconColor)
        }
        // These calls must follow the iconColorStateList fallback, because setStartIcon and
        // setEndIcon read it for their tint.
        if (startIconText != null) {
            setStartIcon(startIconText)
        }
        if (endIconText != null) {
            setEndIcon(endIconText)
        }


        val shapeAppearanceModel: ShapeAppearanceModel = ShapeAppearanceModel.builder(
            context, attrs, defStyleAttr, DefStyleResIds.defaultEditText
        ).build()
        // Apply stroke and background
        val width = strokeWidth.toFloat()
        // The stroke width is copied into width above because inside apply the name strokeWidth
        // refers to the drawable's own property; strokeColor needs the this@ qualifier to reach
        // the field for the same reason.
        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
            strokeWidth = width
            strokeColor = this@ZenbefenMaterialEditText.strokeColor
            fillColor = backgroundColor
        }
        background = shapeDrawable
    }


    /**
     * Gates whether onFocusChanged changes the cursor and activated state.
     */
    private var updateOnFocus = true
    /**
     * Whether the cursor should show while focused; the keyboard inset callback sets it.
     */
    private var cursorEnabled: Boolean = false
    /**
     * Stores the state and applies it at once only when focused; an unfocused view picks it up in
     * onFocusChanged the next time it gains focus.
     */
    open fun updateFocusState(on: Boolean) {
        cursorEnabled = on
        if (isFocused) {
            isCursorVisible = cursorEnabled
            isActivated = cursorEnabled
        }
    }

    /**
     * Reads through to the emoji helper, so it reflects the last setMaxEmojiCount call.
     */
    open val maxEmojiCount: Int
        get() = emojiTextViewHelper.maxEmojiCount

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // On each IME animation frame, a bottom ime inset above zero counts as the keyboard being
        // shown; updateFocusState runs only when that differs from cursorEnabled, so an inset
        // rising from 0 to 1 px turns the cursor on once.
        ViewCompat.setWindowInsetsAnimationCallback(
            this,
            object : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {
                override fun onProgress(
                    insets: WindowInsetsCompat,
                    animations: List<WindowInsetsAnimationCompat>,
                ): WindowInsetsCompat {
                    val imeKeyboardVisible = insets.getInsets(
                        WindowInsetsCompat.Type.ime()
                    ).bottom > 0

                    if (cursorEnabled != imeKeyboardVisible) {
                        updateFocusState(imeKeyboardVisible)
                    }
                    return insets
                }
            })

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // isNightModeActive needs API 30, so older devices, and views without a theme-dependent
        // color, keep their current text color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && themeTextColor != null) {
            if (resources.configuration.isNightModeActive) {
                setNightThemeTextColor(themeTextColor!!)
            } else {
                setLightThemeTextColor(themeTextColor!!)
            }
        }
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        var ic: InputConnection? = super.onCreateInputConnection(outAttrs)
        // The superclass connection is handed to the emoji helper, and whatever the helper returns
        // is used in its place.
        ic = emojiTextViewHelper.onCreateInputConnection(ic, outAttrs)
        return ic
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the callback installed in onAttachedToWindow; the next attach installs it again.
        ViewCompat.setWindowInsetsAnimationCallback(this, null)

    }


    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // Gaining focus shows the cursor only if the keyboard callback has enabled it; losing
        // focus always hides it and clears activated.
        if (updateOnFocus) {
            if (focused) {
                isCursorVisible = cursorEnabled
                isActivated = cursorEnabled
            } else {
                isCursorVisible = false
                isActivated = false
            }
        }
    }

    /**
     * After each layout the bottom-end overlay is sized to the whole view in local coordinates, so
     * its gravity and insets place the icon against the current size.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Update drawable bounds
        bottomEndIconDrawable?.setBounds(0, 0, right - left, bottom - top)

    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_UP with a listener set is examined; the end compound drawable takes
        // precedence over the bottom-end overlay.
        if (endIconOnClickListener != null && event.action == MotionEvent.ACTION_UP) {

            // Index 2 of the relative drawables is the end slot, which setEndIcon fills.
            if (compoundDrawablesRelative[2] != null) {
                val isLtr = layoutDirection == View.LAYOUT_DIRECTION_LTR
                val drawable = compoundDrawablesRelative[2]
                val drawableWidth = drawable.bounds.width()

                val tx = event.x.toInt()
                // The hit width counts from the end edge as icon width plus end padding plus
                // iconPadding; for example a 60 px icon, 36 px padding and 36 px iconPadding give
                // 132, so in a 600 px wide LTR view taps at x >= 468 count, and in RTL taps at x
                // <= 132 count.
                val width =
                    drawableWidth + (if (isLtr) this.paddingRight else this.paddingLeft) + iconPadding
                // Touch within the end side area that holds the icon
                if ((isLtr && tx >= this.width - width) || (!isLtr && tx <= width)) {
                    endIconOnClickListener?.onClick(this)
                    // Turning the event into a cancel keeps the superclass from treating this tap
                    // as an ordinary click after the listener has run.
                    event.action = MotionEvent.ACTION_CANCEL
                }

            } else if (bottomEndIconDrawable != null) {


                val isLtr = layoutDirection == View.LAYOUT_DIRECTION_LTR
                // The overlay layer spans the whole view, so a fixed 20 dp icon plus 8 dp stands
                // in for its width.
                val drawableWidth = 20.dpToPx + 8.dpToPx

                val tx = event.x.toInt()
                val ty = event.y.toInt()

                val width =
                    drawableWidth + (if (isLtr) this.paddingRight else this.paddingLeft) + iconPadding
                if ((isLtr && tx >= this.width - width) || (!isLtr && tx <= width)) {
                    // On API 23+ setBottomEndIcon pins the layer to the bottom, so the tap must
                    // also fall inside the bottom padding band; older versions check only the
                    // horizontal range.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ty > measuredHeight - paddingBottom) {
                            endIconOnClickListener?.onClick(this)
                            event.action = MotionEvent.ACTION_CANCEL
                        }
                    } else {
                        endIconOnClickListener?.onClick(this)
                        event.action = MotionEvent.ACTION_CANCEL
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * When the DeviceUtils check is true, a NullPointerException from the platform long click is
     * swallowed, and the method returns true to report the press as handled.
     */
    override fun performLongClick(): Boolean {
        if (DeviceUtils.isSamsungOldDevice()) {
            try {
                return super.performLongClick()
            } catch (e: NullPointerException) {
            }
        } else {
            return super.performLongClick()
        }
        return true
    }

    fun setBottomEndIcon(icon: String?) {
        // Removes every drawable in the view overlay, including any added by an earlier call.
        overlay.clear()
        if (icon.isNullOrEmpty()) {
            setPadding(this.paddingLeft, paddingTop, this.paddingRight, 4.dpToPx)
        } else {
            val iconSize = 20.dpToPx
            // Reserves 36 dp below the text, which is the 20 dp icon plus 16 dp; 12 dp of that
            // sits under the icon as its bottom inset.
            val paddingBottom = iconSize + 16.dpToPx
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)

            val iconFont = IconFontHelper.iconFontDrawable(this, icon, iconSize)
                .tint(iconColorStateList)

            overlay.apply {
                val draw = LayerDrawable(arrayOf<Drawable?>(iconFont.build())).apply {
                    // Layer gravity and insets need API 23, so older versions skip them.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        setLayerGravity(0, Gravity.BOTTOM or Gravity.END)
                        setLayerInsetBottom(0, 12.dpToPx)
                        // The this@ qualifier reads the view's padding, not the LayerDrawable's
                        // own padding properties.
                        setLayerInsetEnd(0, this@ZenbefenMaterialEditText.paddingEnd)
                        setLayerInsetStart(0, this@ZenbefenMaterialEditText.paddingStart)
                    }
                    // These are the view's measured sizes, which are 0 before the first measure;
                    // onLayout sets the real bounds afterwards.
                    setBounds(0, 0, measuredWidth, measuredHeight)
                }

                bottomEndIconDrawable = draw as LayerDrawable
                add(draw)
            }
        }

    }


    /**
     * Same NullPointerException handling as the no-argument overload, for long clicks at a
     * position.
     */
    override fun performLongClick(x: Float, y: Float): Boolean {
        if (DeviceUtils.isSamsungOldDevice()) {
            try {
                return super.performLongClick(x, y)
            } catch (e: NullPointerException) {
            }
        } else {
            return super.performLongClick(x, y)
        }
        return true
    }

    @SuppressLint("RestrictedApi")
    override fun setCustomSelectionActionModeCallback(actionModeCallback: ActionMode.Callback?) {
        super.setCustomSelectionActionModeCallback(TextViewCompat.wrapCustomSelectionActionModeCallback(this, actionModeCallback))
    }

    /**
     * A disabled view draws no outline: the stroke width goes to 0 and is restored from
     * strokeWidth on enable; other background types are left alone.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        val bg = background
        if (bg is MaterialShapeDrawable) {
            bg.strokeWidth = if (enabled) strokeWidth.toFloat() else 0f
        }
    }

    fun setEndIcon(icon: String?) {
        // Keeps the start, top and bottom drawables and replaces only the end slot; a null or
        // empty icon removes it.
        val drawables = compoundDrawablesRelative
        val endIcon = if (icon.isNullOrEmpty()) {
            null
        } else {
            val iconSize = 20.dpToPx

            val iconFont = IconFontHelper.iconFontDrawable(this, icon, iconSize)
                .tint(iconColorStateList)
            iconFont.build()
        }
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], endIcon, drawables[3])
    }

    /**
     * Swaps the outline between errorStrokeColor and strokeColor, and has an effect only while the
     * background is the MaterialShapeDrawable set in init.
     */
    fun setError(error: Boolean) {
        this.error = error
        val bg = background
        if (bg is MaterialShapeDrawable) {
            bg.strokeColor = if (error) errorStrokeColor else strokeColor
        }
    }

    /**
     * Only stores the tint; icons that are already set keep their old tint until they are set
     * again.
     */
    fun setIconColorStateList(colors: ColorStateList?) {
        iconColorStateList = colors
    }

    /**
     * Non-null listeners are wrapped by the emoji helper; null is passed through unchanged.
     */
    override fun setKeyListener(keyListener: KeyListener?) {
        val keyListener = if (keyListener != null) {
            emojiTextViewHelper.getKeyListener(keyListener)
        } else {
            keyListener
        }
        super.setKeyListener(keyListener)
    }

    open fun setMaxEmojiCount(maxEmojiCount: Int) {
        emojiTextViewHelper.maxEmojiCount = maxEmojiCount
    }

    /**
     * Mirrors setEndIcon for the start slot, with the same 20 dp size and tint source.
     */
    fun setStartIcon(icon: String?) {
        val drawables = compoundDrawablesRelative
        val startIcon = if (icon.isNullOrEmpty()) {
            null
        } else {
            val iconFont = IconFontHelper.iconFontDrawable(this, icon, 20.dpToPx)
                .tint(iconColorStateList)
            iconFont.build()
        }

        setCompoundDrawablesRelativeWithIntrinsicBounds(startIcon, drawables[1], drawables[2], drawables[3])
    }

    /**
     * An explicit color takes precedence over the theme-dependent one, so onConfigurationChanged
     * stops reapplying it.
     */
    override fun setTextColor(color: Int) {
        super.setTextColor(color)
        // clear theme dependent color, because we explicitly set it
        themeTextColor = null
    }

    /**
     * On API 30+ the color is stored and adjusted for the current mode; older versions set it
     * unchanged and store nothing, so later mode changes do not reapply it; the helpers call
     * super.setTextColor so the overrides do not clear the stored color.
     */
    fun setThemeDependantTextColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            themeTextColor = color
            if (resources.configuration.isNightModeActive) {
                setNightThemeTextColor(color)
            } else {
                setLightThemeTextColor(color)
            }
        } else {
            super.setTextColor(color)
        }
    }

    override fun setTextColor(colors: ColorStateList?) {
        super.setTextColor(colors)
        // clear theme dependent color, because we explicitly set it
        themeTextColor = null
    }

    private fun setLightThemeTextColor(color: Int) {
        // blendARGB at 0.7 toward black keeps 30% of each RGB channel, so a channel of 100 becomes
        // 30; colors that DrawableColorUtils does not count as dark are used as given.
        if (DrawableColorUtils.isDarkColor(color)) {
            super.setTextColor(ColorUtils.blendARGB(color, Color.BLACK, 0.7f))
        } else {
            super.setTextColor(color)
        }
    }

    private fun setNightThemeTextColor(color: Int) {
        // Blending 0.8 toward white takes a channel of 200 to 200*0.2 + 255*0.8 = 244; colors that
        // are not very light are used as given.
        if (DrawableColorUtils.isVeryLightColor(color)) {
            super.setTextColor(ColorUtils.blendARGB(color, Color.WHITE, 0.8f))
        } else {
            super.setTextColor(color)
        }
    }

    companion object

}
