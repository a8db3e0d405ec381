/*
 * Resolves typefaces from the current theme: a theme attribute points to a text appearance style,
 * and that style's font family resource is loaded through ResourcesCompat. The headline lookup
 * returns null when nothing resolves, while medium and bold fall back to a fixed default font.
 * Regular loads one fixed font resource without consulting the theme.
 */
package cc.zenbefen.theme.material

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import app.resources5.IdConstants
import app.resources5.ResourceIds
import app.resources5.ThemeAttrs

object ThemeTypefaces {

  /**
   * The lookup has two steps. The theme attribute yields a style id, and that style is then read
   * for a font id. The fontFamilyIndex entry is preferred, and androidFontFamilyIndex is tried
   * only when the first reads 0. Both typed arrays are recycled before any return.
   */
  private fun getTextAppearanceTypeface(
    context: Context,
    textAppearanceAttr: Int
  ): Typeface? {
    val typedArray = context.theme.obtainStyledAttributes(intArrayOf(textAppearanceAttr))
    val textAppearanceResourceId = typedArray.getResourceId(0, 0)
    typedArray.recycle()

    // Return null early when no text appearance is set
    if (textAppearanceResourceId == 0) {
      return null
    }

    val textAppearanceTypedArray = context
      .obtainStyledAttributes(textAppearanceResourceId, ResourceIds.textAppearanceStyleable)
    var fontId = textAppearanceTypedArray
      .getResourceId(ResourceIds.fontFamilyIndex, 0)
    if (fontId == 0) {
      fontId = textAppearanceTypedArray
        .getResourceId(ResourceIds.androidFontFamilyIndex, 0)
    }
    textAppearanceTypedArray.recycle()

    // Return null if no font id exists
    if (fontId == 0) {
      return null
    }

    return ResourcesCompat.getFont(context, fontId)
  }

  /*
   * Returns null if headlineTextAppearance is not set in the Context theme.
   */
  fun getHeadlineTypeface(context: Context): Typeface? {
    return getTextAppearanceTypeface(context, ThemeAttrs.headlineTextAppearance)
  }

  fun getRegularTypeface(context: Context): Typeface? {
    return ResourcesCompat.getFont(context, IdConstants.regularFont)
  }

  fun getMediumTypeface(context: Context): Typeface? {
    val typeface = getTextAppearanceTypeface(context, ThemeAttrs.mediumTextAppearance)
    return typeface ?: ResourcesCompat.getFont(context, IdConstants.defaultFont)
  }

  fun getBoldTypeface(context: Context): Typeface? {
    val typeface = getTextAppearanceTypeface(context, ThemeAttrs.boldTextAppearance)
    return typeface ?: ResourcesCompat.getFont(context, IdConstants.defaultFont)
  }
}
