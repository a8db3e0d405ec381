package cc.zenbefen.theme.material

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.core.graphics.ColorUtils
import cc.zenbefen.theme.utils.IconFontDrawable
import com.zenbefen.android.R
import app.util.DeviceUtils
import app.util.DrawableColorUtils
import view.TintedTextView

/**
 * Text view with optional HTML text from the attributes, icon-font start and end icons and
 * theme-dependent text and icon colors.
 */
open class ZenbefenMaterialTextView : TintedTextView, ZenbefenMultiLineTextHelper.InnerSetTextTextView {

  /**
   * Read from the multiLine attribute; when false, setText goes straight to the framework.
   */
  private var useMultiLineHelper = true

  // Created on first use, as the super constructor may already set the text.
  private var multiLineTextHelperInstance: ZenbefenMultiLineTextHelper? = null

  private val multiLineTextHelper: ZenbefenMultiLineTextHelper
    get() {
      if (multiLineTextHelperInstance == null) {
        multiLineTextHelperInstance = ZenbefenMultiLineTextHelper(this)
      }
      return multiLineTextHelperInstance!!
    }

  private var iconColorStateList: ColorStateList? = null

  private var startIconColorStateList: ColorStateList? = null
  private var endIconColorStateList: ColorStateList? = null

  private var themedTextColor: Int? = null
  private var themedIconColor: Int? = null

  constructor(context: Context) : super(context) {
    initAttributes(context, null)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    initAttributes(context, attrs)
  }

  override fun setText(text: CharSequence?, type: BufferType) {
    // While the super constructor runs this field's initializer has not run yet, so it holds false
    // and text set then skips the helper.
    if (useMultiLineHelper) {
      multiLineTextHelper.setText(text, type)
    } else {
      super.setText(text, type)
    }
  }

  override fun setRawText(text: CharSequence?, type: BufferType?) {
    super.setText(text, type)
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Themed colors are only stored on API 30 and up, so below that there is nothing to re-apply.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      if (themedTextColor != null) {
        // Re-applies the stored themed colors for the new night mode state; colors set through
        // setTextColor cleared themedTextColor and are left alone.
        if (resources.configuration.isNightModeActive) {
          setTextColorDark(themedTextColor!!)
        } else {
          setTextColorLight(themedTextColor!!)
        }
      }

      if (themedIconColor != null) {
        if (resources.configuration.isNightModeActive) {
          tintStartIconDark(themedIconColor!!)
        } else {
          tintStartIconLight(themedIconColor!!)
        }
      }
    }
  }

  /**
   * Reads the view attributes and applies the HTML text, the icon colors and the start and end
   * icons.
   *
   * @param context the context to read the attributes with.
   * @param attrs   the attributes of the view, or null.
   */
  protected open fun initAttributes(context: Context, attrs: AttributeSet?) {

    val startIconFontIcon: String?
    val endIconFontIcon: String?

    if (attrs != null) {
      val typedArray = context
          .obtainStyledAttributes(attrs, R.styleable.ZenbefenMaterialTextView)
      // A resource id of 0 means the attribute is absent, so no HTML text is set.
      val stringId = typedArray.getResourceId(
          R.styleable.ZenbefenMaterialTextView_htmlText, 0)
      if (stringId != 0) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          text = Html.fromHtml(context.getString(stringId), Html.FROM_HTML_MODE_LEGACY)
        } else {
          @Suppress("DEPRECATION")
          text = Html.fromHtml(context.getString(stringId))
        }
      }

      startIconFontIcon = typedArray.getString(R.styleable.ZenbefenMaterialTextView_startIcon)
      endIconFontIcon = typedArray.getString(R.styleable.ZenbefenMaterialTextView_endIcon)

      // Defaults to true, so views without the attribute keep using the helper.
      useMultiLineHelper = typedArray.getBoolean(R.styleable.ZenbefenMaterialTextView_multiLine, true)
      iconColorStateList = typedArray.getColorStateList(R.styleable.ZenbefenMaterialTextView_iconColor)

      typedArray.recycle()
    } else {
      startIconFontIcon = null
      endIconFontIcon = null
    }

    // Fallback to the text color state list.
    if (this.iconColorStateList == null) {
      this.iconColorStateList = textColors
    }

    // Icons are built last so they pick up the icon color resolved above.
    if (startIconFontIcon != null) {
      setStartIcon(startIconFontIcon)
    }

    if (endIconFontIcon != null) {
      setEndIcon(endIconFontIcon)
    }
  }

  fun setEndIcon(@StringRes endIconTextResId: Int) {
    setEndIcon(resources.getString(endIconTextResId))
  }

  fun setEndIcon(endIcon: String?) {
    // Relative order is start, top, end, bottom; the other three slots are kept when the end icon
    // changes.
    val drawables = compoundDrawablesRelative
    val startIcon = drawables[0]
    val topIcon = drawables[1]
    val bottomIcon = drawables[3]

    // Unlike setStartIcon, an empty string still builds an icon here; only null removes it.
    if (endIcon == null) {
      this.setCompoundDrawablesRelativeWithIntrinsicBounds(
          startIcon, topIcon, null, bottomIcon)
    } else {
      val builder = IconFontHelper
          .iconFontDrawable(this, endIcon, textSize.toInt())

      // An end-specific color list wins over the shared icon color list.
      val endIconToUse = endIconColorStateList ?: iconColorStateList

      val endDrawable = builder
          .tint(endIconToUse)
          .build()

      // Set the reference to the end icon to the Text view.
      this.setCompoundDrawablesRelativeWithIntrinsicBounds(
          startIcon, topIcon, endDrawable, bottomIcon)
    }
  }

  fun setThemeDependantIconColor(@ColorInt color: Int) {

    // Below API 30 the color becomes a plain start icon tint with no night mode handling, and it
    // clears any themed override.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      themedIconColor = color
      if (resources.configuration.isNightModeActive) {
        tintStartIconDark(color)
      } else {
        tintStartIconLight(color)
      }
    } else {
      // Fallback for API < 30
      setStartIconColorStateList(ColorStateList.valueOf(color))
    }
  }

  @RequiresApi(Build.VERSION_CODES.R)
  private fun tintStartIconLight(@ColorInt color: Int) {
    // Set the reference to the start icon to the Text view.
    val drawable = compoundDrawablesRelative[0]
    // Only icon-font drawables are retinted; any other start drawable keeps its tint.
    if (drawable != null && drawable is IconFontDrawable) {
      if (DrawableColorUtils.isDarkColor(color)) {
        // In light mode a dark color is blended 70% toward black, e.g. a 0x404040 gray gives about
        // 0x131313.
        drawable.setTint(ColorUtils.blendARGB(color, Color.BLACK, 0.7f))
      } else {
        drawable.setTint(color)
      }
    }

  }

  fun setStartIcon(@StringRes startIconTextResId: Int) {
    setStartIcon(resources.getString(startIconTextResId))
  }

  fun setStartIcon(startIcon: String?) {
    val drawables = compoundDrawablesRelative
    val topIcon = drawables[1]
    val endIcon = drawables[2]
    val bottomIcon = drawables[3]

    if (startIcon == null || startIcon.isEmpty()) {
      this.setCompoundDrawablesRelativeWithIntrinsicBounds(
          null, topIcon, endIcon, bottomIcon)
    } else {
      val builder = IconFontHelper
          .iconFontDrawable(this, startIcon, textSize.toInt())

      // Priority: themed color, then the start-specific list, then the shared icon list.
      val startTint = when {
        themedIconColor != null -> ColorStateList.valueOf(themedIconColor!!)
        startIconColorStateList != null -> startIconColorStateList
        else -> iconColorStateList
      }
      val startDrawable = builder
          .tint(startTint)
          .build()

      // Set the reference to the start icon to the Text view.
      this.setCompoundDrawablesRelativeWithIntrinsicBounds(
          startDrawable, topIcon, endIcon, bottomIcon)
    }
  }

  fun setEndIconColorStateList(endIconColorStateList: ColorStateList?) {
    this.endIconColorStateList = endIconColorStateList
  }

  fun setIconColorStateList(iconColorStateList: ColorStateList?) {
    this.iconColorStateList = iconColorStateList
  }

  fun setStartIconColorStateList(startIconColorStateList: ColorStateList?) {
    this.startIconColorStateList = startIconColorStateList
    // An explicit start color ends theme-driven tinting, so configuration changes no longer retint
    // the icon.
    themedIconColor = null // Reset themed override
  }

  @RequiresApi(Build.VERSION_CODES.R)
  private fun setTextColorLight(@ColorInt color: Int) {
    if (DrawableColorUtils.isDarkColor(color)) {
      super.setTextColor(ColorUtils.blendARGB(color, Color.BLACK, 0.7f))
    } else {
      super.setTextColor(color)
    }
  }

  /**
   * Clearing the themed color keeps onConfigurationChanged from overwriting a color set directly.
   */
  override fun setTextColor(color: Int) {
    super.setTextColor(color)
    themedTextColor = null // Reset themed override
  }

  override fun setTextColor(colors: ColorStateList?) {
    super.setTextColor(colors)
    themedTextColor = null // Reset themed override
  }

  @RequiresApi(Build.VERSION_CODES.R)
  private fun tintStartIconDark(@ColorInt color: Int) {
    // Set the reference to the start icon to the Text view.
    val drawable = compoundDrawablesRelative[0]
    if (drawable != null && drawable is IconFontDrawable) {
      if (DrawableColorUtils.isVeryLightColor(color)) {
        // In dark mode a very light color is blended 80% toward white.
        drawable.setTint(ColorUtils.blendARGB(color, Color.WHITE, 0.8f))
      } else {
        drawable.setTint(color)
      }
    }
  }

  /**
   * Applies the text color for Night Mode.
   *
   * If [DrawableColorUtils.isVeryLightColor] holds for the color, it is blended with white.
   * Otherwise, the original color is applied as-is.
   *
   * @param color The original.
   */
  @RequiresApi(Build.VERSION_CODES.R)
  private fun setTextColorDark(@ColorInt color: Int) {
    // For example, 0xE0E0E0 blended 80% with white gives about 0xF9F9F9.
    if (DrawableColorUtils.isVeryLightColor(color)) {
      super.setTextColor(ColorUtils.blendARGB(color, Color.WHITE, 0.8f))
    } else {
      super.setTextColor(color)
    }
  }

  fun setThemeDependantTextColor(@ColorInt color: Int) {
    // Keep the theme-driven color; on API 30+ it is adjusted for night mode.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      // Stored so that onConfigurationChanged can re-apply it when night mode toggles.
      themedTextColor = color
      if (resources.configuration.isNightModeActive) {
        setTextColorDark(color)
      } else {
        setTextColorLight(color)
      }
    } else {
      // Calls super so themedTextColor, which is only set on API 30 and up, is left as it is.
      super.setTextColor(color)
    }
  }

  override fun performLongClick(): Boolean =
      if (DeviceUtils.isSamsungOldDevice()) {
        try {
          super.performLongClick()
        } catch (ignore: NullPointerException) {
          // Treat the long click as handled when the framework fails.
          true
        }
      } else {
        super.performLongClick()
      }

  override fun performLongClick(x: Float, y: Float): Boolean =
      if (DeviceUtils.isSamsungOldDevice()) {
        try {
          super.performLongClick(x, y)
        } catch (ignore: NullPointerException) {
          // Treat the long click as handled when the framework fails.
          true
        }
      } else {
        super.performLongClick(x, y)
      }
}
