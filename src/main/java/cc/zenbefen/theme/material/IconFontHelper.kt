/*
 * Builds icon drawables for Material views from three kinds of input: glyph codes drawn with the
 * theme's regular typeface through IconFontDrawable, ordinary drawable resources, and named icons
 * resolved by ZenbefenIcons. Hex strings pass through parseIconCodepoint first, so callers may
 * give either a hex code or the literal glyph. Glyphs are sized from the bottom-bar dimension, the
 * target TextView's text size or a given dimension resource. The public setters put the result on
 * an ImageView, a MaterialButton or one TextView compound slot, and keep the other slots.
 */
package cc.zenbefen.theme.material

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import cc.zenbefen.theme.utils.ZenbefenIcons
import cc.zenbefen.theme.utils.IconFontDrawable
import com.google.android.material.button.MaterialButton
import com.google.android.material.navigation.NavigationBarView
import app.resources5.DimenIds
import resources.FontIds

/**
 * Puts glyphs of the icon font and named icons on views.
 */
object IconFontHelper {

  @JvmStatic
  fun bottomBarIcon(bottomBar: NavigationBarView,
                    icon: Int): Drawable {
    val drawable: Drawable

    // A resource id of type string is drawn as an icon-font glyph, tinted with the bar's item icon
    // tint list and sized by bottom_bar_icon_size. Any other type is loaded as a drawable
    // resource.
    if ("string".equals(bottomBar.resources.getResourceTypeName(icon), true)) {
      drawable = IconFontDrawable.newIconBuilder(
              bottomBar.context, ThemeTypefaces.getRegularTypeface(bottomBar.context), icon,
              bottomBar.itemIconTintList)
              .size(bottomBar.resources.getDimensionPixelSize(DimenIds.bottom_bar_icon_size))
              .build()
    } else {
      // The !! throws if the resource cannot be loaded as a drawable.
      drawable = ContextCompat.getDrawable(bottomBar.context, icon)!!
      // Gives the drawable the same tint list and square bounds as the glyph path, so both kinds
      // of icon follow the bar's item tint.
      DrawableCompat.setTintList(drawable, bottomBar.itemIconTintList)
      val size = bottomBar.resources.getDimensionPixelSize(DimenIds.bottom_bar_icon_size)
      drawable.setBounds(0, 0, size, size)
    }

    return drawable
  }

  @JvmStatic
  fun bottomBarStateIcon(bottomBar: NavigationBarView,
                         icon: Int,
                         checkedIcon: Int): Drawable {
    val state = StateListDrawable()
    val resId: Drawable
    val resIdChecked: Drawable

    // Only the type of icon is checked, and checkedIcon is drawn by whichever branch that picks.
    if ("string".equals(bottomBar.resources.getResourceTypeName(icon), true)) {
      val size = bottomBar.resources.getDimensionPixelSize(DimenIds.bottom_bar_icon_size)
      // The order of addState matters. StateListDrawable uses the first entry that matches, and
      // the empty state set matches every state, so the checked entry must be added first.
      state.addState(intArrayOf(android.R.attr.state_checked),
              IconFontDrawable.newIconBuilder(
                      bottomBar.context, ThemeTypefaces.getRegularTypeface(bottomBar.context),
                      checkedIcon, bottomBar.itemIconTintList)
                      .size(size)
                      .build())
      state.addState(intArrayOf(),
              IconFontDrawable.newIconBuilder(
                      bottomBar.context, ThemeTypefaces.getRegularTypeface(bottomBar.context),
                      icon, bottomBar.itemIconTintList)
                      .size(size)
                      .build())
    } else {
      resId = ContextCompat.getDrawable(bottomBar.context, icon)!!
      DrawableCompat.setTintList(resId, bottomBar.itemIconTintList)
      val size = bottomBar.resources.getDimensionPixelSize(DimenIds.bottom_bar_icon_size)
      resId.setBounds(0, 0, size, size)

      // Each state gets its own drawable, loaded and tinted separately, with the same bounds as
      // the unchecked one.
      resIdChecked = ContextCompat.getDrawable(bottomBar.context, checkedIcon)!!
      DrawableCompat.setTintList(resIdChecked, bottomBar.itemIconTintList)
      resIdChecked.setBounds(0, 0, size, size)

      state.addState(intArrayOf(android.R.attr.state_checked), resIdChecked)
      state.addState(intArrayOf(), resId)
    }

    return state
  }

  @JvmStatic
  fun bottomBarIconFont(bottomBar: NavigationBarView, icon: String): IconFontDrawable {
    // Works like the glyph path of bottomBarIcon, but the glyph comes from a string, e.g. "e900"
    // becomes the single character U+E900.
    return IconFontDrawable.newIconBuilder(
            bottomBar.context, ThemeTypefaces.getRegularTypeface(bottomBar.context), parseIconCodepoint(icon),
            bottomBar.itemIconTintList)
            .size(bottomBar.resources.getDimensionPixelSize(DimenIds.bottom_bar_icon_size))
            .build()
  }

  @JvmStatic
  fun iconFontDrawable(view: View, icon: String, size: Int): IconFontDrawable.Builder {
    // Unlike the other builders, this draws with the FontIds.icon_font resource font and passes no
    // colour. It returns the unfinished builder, so the caller sets any further options and calls
    // build().
    return IconFontDrawable.newIconBuilder(view.context, ResourcesCompat.getFont(view.context, FontIds.icon_font), parseIconCodepoint(icon))
        .size(size)
  }

  /**
   * Size is the text size in pixels cut to an Int, e.g. 14.7f gives 14, so the glyph fits the text
   * line. Colour follows the view's text colour state list.
   */
  private fun textIconDrawable(view: TextView, icon: Int): IconFontDrawable {
    return IconFontDrawable
        .newIconBuilder(
            view.context, ThemeTypefaces.getRegularTypeface(view.context), icon, view.textColors)
        .size(view.textSize.toInt())
        .build()
  }

  /**
   * Sized as in textIconDrawable, but the colour comes from ThemeColors.resolveColorByIndex for
   * colorRef instead of the text colours.
   */
  private fun textIconDrawableWithColor(view: TextView, icon: Int, colorRef: Int): IconFontDrawable {
    return IconFontDrawable
        .newIconBuilder(
            view.context,
            ThemeTypefaces.getRegularTypeface(view.context),
            icon, ThemeColors.resolveColorByIndex(view, colorRef))
        .size(view.textSize.toInt())
        .build()
  }

  private fun textIconFontDrawable(view: TextView, icon: String): IconFontDrawable {
    return IconFontDrawable
        .newIconBuilder(
            view.context, ThemeTypefaces.getRegularTypeface(view.context), parseIconCodepoint(icon), view.textColors)
        .size(view.textSize.toInt())
        .build()
  }

  private fun textIconFontDrawableWithColor(view: TextView, icon: String, colorRef: Int): IconFontDrawable {
    return IconFontDrawable
        .newIconBuilder(
            view.context,
            ThemeTypefaces.getRegularTypeface(view.context),
            parseIconCodepoint(icon), ThemeColors.resolveColorByIndex(view, colorRef))
        .size(view.textSize.toInt())
        .build()
  }

  @JvmStatic
  fun iconDrawable(context: Context, icon: String?, size: Int): Drawable? {
    // Returns null when the name does not resolve. Otherwise the drawable gets square bounds of
    // size pixels.
    return ZenbefenIcons.resolveDrawable(context, ZenbefenIcons.IconSpec.parse(icon))
        ?.apply {
          setBounds(0, 0, size, size)
        }
  }

  @JvmStatic
  fun parseIconCodepoint(representation: String): String {
    return try {
      // Reads the string as hexadecimal and turns it into one character, e.g. "e900" gives 59648,
      // the one-character string U+E900.
      representation.toLong(16).toInt().toChar().toString()
    } catch (e: NumberFormatException) {
      // Input that is not hex, such as an empty string, "home" or a glyph that is already literal,
      // is returned unchanged.
      representation
    }
  }

  @JvmStatic
  fun removeStartIcon(view: TextView) {
    // Remove compound drawable from inside the TextView
    val drawables = view.compoundDrawablesRelative
    // Slots are start, top, end, bottom. Passing null for the start slot removes it, and the other
    // three are set again at their intrinsic bounds.
    view.setCompoundDrawablesRelativeWithIntrinsicBounds(
        null, drawables[1], drawables[2], drawables[3])
  }

  @JvmStatic
  fun setImageIcon(view: ImageView, icon: Int,
                             colorRef: Int, @DimenRes sizeRef: Int) {
    view.setImageDrawable(
        IconFontDrawable
            .newIconBuilder(
                view.context,
                ThemeTypefaces.getRegularTypeface(view.context),
                icon, ThemeColors.resolveColorByIndex(view, colorRef))
            .size(view.context.resources.getDimensionPixelSize(sizeRef))
            .build())
  }

  @JvmStatic
  fun setImageIconFont(view: ImageView, icon: String,
                                 colorRef: Int, @DimenRes sizeRef: Int) {
    view.setImageDrawable(
        IconFontDrawable
            .newIconBuilder(
                view.context,
                ThemeTypefaces.getRegularTypeface(view.context),
                parseIconCodepoint(icon), ThemeColors.resolveColorByIndex(view, colorRef))
            .size(view.context.resources.getDimensionPixelSize(sizeRef))
            .build())
  }

  @JvmStatic
  fun setImageDrawableByName(view: ImageView, icon: String?) {
    // A name that does not resolve yields null, which clears the current image.
    view.setImageDrawable(ZenbefenIcons.resolveDrawable(view.context, ZenbefenIcons.IconSpec.parse(icon)))
  }

  @JvmStatic
  fun setImageTintedIcon(view: ImageView, icon: String?, colorRef: Int) {
    view.setImageDrawable(ZenbefenIcons.resolveTintedDrawable(view.context, ZenbefenIcons.IconSpec.parse(icon), colorRef))
  }

  @JvmStatic
  fun setImageScaledIcon(view: ImageView, icon: String?, size: Int) {
    // Unlike setImageDrawableByName, a name that does not resolve leaves the current image in
    // place, because the setter runs only inside apply on a non-null drawable.
    ZenbefenIcons.resolveDrawable(view.context, ZenbefenIcons.IconSpec.parse(icon))?.apply {
      this.setBounds(0, 0, size, size)
      view.setImageDrawable(this)
    }
  }

  @JvmStatic
  fun setEndIconFont(view: TextView, icon: Int) {
    // Index 2 is the end slot. Slots 0, 1 and 3 are read back and kept.
    view.setCompoundDrawablesRelativeWithIntrinsicBounds(
        view.compoundDrawablesRelative[0],
        view.compoundDrawablesRelative[1],
        textIconDrawable(view, icon),
        view.compoundDrawablesRelative[3])
  }

  @JvmStatic
  fun setButtonIcon(button: MaterialButton, icon: String?) {
    // Null or empty input clears the button icon. Otherwise the string goes through
    // parseIconCodepoint and is coloured with the button's text colours.
    button.icon = if (!icon.isNullOrEmpty()) textIconFontDrawable(button, icon) else null
  }

  @JvmStatic
  fun setStartIconColored(view: TextView, icon: Int, colorRef: Int) {
    // Replaces only the start slot, index 0.
    view.setCompoundDrawablesRelativeWithIntrinsicBounds(
        textIconDrawableWithColor(view, icon, colorRef),
        view.compoundDrawablesRelative[1],
        view.compoundDrawablesRelative[2],
        view.compoundDrawablesRelative[3])
  }

  @JvmStatic
  fun setStartIconByName(view: TextView, icon: String?, colorRef: Int) {
    // Null or empty input clears the start slot, and the other three slots keep their drawables.
    view.setCompoundDrawablesRelativeWithIntrinsicBounds(
        if (!icon.isNullOrEmpty()) textIconFontDrawableWithColor(view, icon, colorRef) else null,
        view.compoundDrawablesRelative[1],
        view.compoundDrawablesRelative[2],
        view.compoundDrawablesRelative[3])
  }
}
