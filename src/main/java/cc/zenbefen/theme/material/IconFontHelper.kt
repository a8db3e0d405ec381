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
import cc.zenbefen.theme.utils.IconDrawables
import cc.zenbefen.theme.utils.IconFontDrawable
import com.google.android.material.button.MaterialButton
import com.google.android.material.navigation.NavigationBarView
import app.resources5.DimenIds
import resources.FontIds

/**
 * A string resource is drawn as a font glyph. Any other resource type is loaded as a drawable.
 */
fun bottomBarIcon(bottomBar: NavigationBarView,
                  icon: Int): Drawable {
  val drawable: Drawable

  if ("string".equals(bottomBar.resources.getResourceTypeName(icon), true)) {
    drawable = IconFontDrawable.newIconBuilder(
            bottomBar.context, IconFonts.getRegularTypeface(bottomBar.context), icon,
            bottomBar.itemIconTintList)
            .size(bottomBar.resources.getDimensionPixelSize(DimenIds.bottom_bar_icon_size))
            .build()
  } else {
    // The !! throws when the id does not resolve to a drawable.
    drawable = ContextCompat.getDrawable(bottomBar.context, icon)!!
    DrawableCompat.n(drawable, icon)
    val size = bottomBar.resources.getDimensionPixelSize(DimenIds.bottom_bar_icon_size)
    // Square bounds of bottom_bar_icon_size on each side.
    drawable.setBounds(0, 0, size, size)
  }

  return drawable
}

fun bottomBarStateIcon(bottomBar: NavigationBarView,
                       icon: Int,
                       checkedIcon: Int): Drawable {
  val state = StateListDrawable()
  val resId: Drawable
  val resIdChecked: Drawable

  // Only icon's resource type is checked, so checkedIcon must be the same kind of resource.
  if ("string".equals(bottomBar.resources.getResourceTypeName(icon), true)) {
    val size = bottomBar.resources.getDimensionPixelSize(DimenIds.bottom_bar_icon_size)
    // The checked state goes first because StateListDrawable picks the first matching entry, and
    // the empty set matches every state.
    state.addState(intArrayOf(android.R.attr.state_checked),
            IconFontDrawable.newIconBuilder(
                    bottomBar.context, IconFonts.getRegularTypeface(bottomBar.context),
                    checkedIcon, bottomBar.itemIconTintList)
                    .size(size)
                    .build())
    state.addState(intArrayOf(),
            IconFontDrawable.newIconBuilder(
                    bottomBar.context, IconFonts.getRegularTypeface(bottomBar.context),
                    icon, bottomBar.itemIconTintList)
                    .size(size)
                    .build())
  } else {
    resId = ContextCompat.getDrawable(bottomBar.context, icon)!!
    DrawableCompat.n(resId, icon)
    val size = bottomBar.resources.getDimensionPixelSize(DimenIds.bottom_bar_icon_size)
    resId.setBounds(0, 0, size, size)

    resIdChecked = ContextCompat.getDrawable(bottomBar.context, checkedIcon)!!
    DrawableCompat.n(resIdChecked, icon)
    resIdChecked.setBounds(0, 0, size, size)

    state.addState(intArrayOf(android.R.attr.state_checked), resIdChecked)
    state.addState(intArrayOf(), resId)
  }

  return state
}

fun bottomBarIconFont(bottomBar: NavigationBarView, icon: String): IconFontDrawable {
  return IconFontDrawable.newIconBuilder(
          bottomBar.context, IconFonts.getRegularTypeface(bottomBar.context), parseIconCodepoint(icon),
          bottomBar.itemIconTintList)
          .size(bottomBar.resources.getDimensionPixelSize(DimenIds.bottom_bar_icon_size))
          .build()
}

fun iconFontDrawable(view: View, icon: String, size: Int): IconFontDrawable.Builder {
  return IconFontDrawable.newIconBuilder(view.context, ResourcesCompat.getFont(view.context, FontIds.icon_font), parseIconCodepoint(icon))
      .size(size)
}

/**
 * The glyph is sized from the text size in pixels and tinted with the text colours, so it follows
 * the text's styling.
 */
private fun TextView.textIconDrawable(icon: Int): IconFontDrawable {
  return IconFontDrawable
      .newIconBuilder(
          context, IconFonts.getRegularTypeface(context), icon, this.textColors)
      .size(this.textSize.toInt())
      .build()
}

private fun TextView.textIconDrawableWithColor(icon: Int, colorRef: Int): IconFontDrawable {
  return IconFontDrawable
      .newIconBuilder(
          context,
          IconFonts.getRegularTypeface(context),
          icon, this.resolveColorByIndex(colorRef))
      .size(this.textSize.toInt())
      .build()
}

private fun TextView.textIconFontDrawable(icon: String): IconFontDrawable {
  return IconFontDrawable
      .newIconBuilder(
          context, IconFonts.getRegularTypeface(context), parseIconCodepoint(icon), this.textColors)
      .size(this.textSize.toInt())
      .build()
}

private fun TextView.textIconFontDrawableWithColor(icon: String, colorRef: Int): IconFontDrawable {
  return IconFontDrawable
      .newIconBuilder(
          context,
          IconFonts.getRegularTypeface(context),
          parseIconCodepoint(icon), this.resolveColorByIndex(colorRef))
      .size(this.textSize.toInt())
      .build()
}

/**
 * Returns null when the name does not resolve. Otherwise the bounds are size by size.
 */
fun Context.iconDrawable(icon: String?, size: Int): Drawable? {
  return IconDrawables.resolveDrawable(this, IconDrawables.IconSpec.parse(icon))
      ?.apply {
        setBounds(0, 0, size, size)
      }
}

/**
 * Reads the string as hex and turns it into one character, so "41" gives "A". Only the low 16 bits
 * are kept, so "1F600" gives U+F600. Non-hex input is returned unchanged.
 */
fun parseIconCodepoint(representation: String): String {
  return try {
    representation.toLong(16).toInt().toChar().toString()
  } catch (e: NumberFormatException) {
    representation
  }
}

fun TextView.removeStartIcon() {
  // Remove compound drawable from inside the TextView
  val drawables = this.compoundDrawablesRelative
  // Each drawable is resized to its intrinsic bounds.
  this.setCompoundDrawablesRelativeWithIntrinsicBounds(
      null, drawables[1], drawables[2], drawables[3])
}

fun ImageView.setImageIcon(icon: Int,
                           colorRef: Int, @DimenRes sizeRef: Int) {
  setImageDrawable(
      IconFontDrawable
          .newIconBuilder(
              context,
              IconFonts.getRegularTypeface(context),
              icon, resolveColorByIndex(colorRef))
          .size(context.resources.getDimensionPixelSize(sizeRef))
          .build())
}

fun ImageView.setImageIconFont(icon: String,
                               colorRef: Int, @DimenRes sizeRef: Int) {
  setImageDrawable(
      IconFontDrawable
          .newIconBuilder(
              context,
              IconFonts.getRegularTypeface(context),
              parseIconCodepoint(icon), resolveColorByIndex(colorRef))
          .size(context.resources.getDimensionPixelSize(sizeRef))
          .build())
}

fun ImageView.setImageDrawableByName(icon: String?) {
  // An unresolved name clears the image.
  setImageDrawable(IconDrawables.resolveDrawable(context, IconDrawables.IconSpec.parse(icon)))
}

fun ImageView.setImageTintedIcon(icon: String?, colorRef: Int) {
  setImageDrawable(IconDrawables.resolveTintedDrawable(context, IconDrawables.IconSpec.parse(icon), colorRef))
}

fun ImageView.setImageScaledIcon(icon: String?, size: Int) {
  // Unlike setImageDrawableByName, an unresolved name leaves the previous image in place.
  IconDrawables.resolveDrawable(context, IconDrawables.IconSpec.parse(icon))?.apply {
    this.setBounds(0, 0, size, size)
    setImageDrawable(this)
  }
}

fun TextView.setEndIconFont(icon: Int) {
  this.setCompoundDrawablesRelativeWithIntrinsicBounds(
      this.compoundDrawablesRelative[0],
      this.compoundDrawablesRelative[1],
      textIconDrawable(icon),
      this.compoundDrawablesRelative[3])
}

fun MaterialButton.setButtonIcon(icon: String?) {
  // A null or empty name removes the icon.
  this.icon = if (!icon.isNullOrEmpty()) textIconFontDrawable(icon) else null
}

fun TextView.setStartIconColored(icon: Int, colorRef: Int) {
  this.setCompoundDrawablesRelativeWithIntrinsicBounds(
      textIconDrawableWithColor(icon, colorRef),
      this.compoundDrawablesRelative[1],
      this.compoundDrawablesRelative[2],
      this.compoundDrawablesRelative[3])
}

fun TextView.setStartIconByName(icon: String?, colorRef: Int) {
  this.setCompoundDrawablesRelativeWithIntrinsicBounds(
      if (!icon.isNullOrEmpty()) textIconFontDrawableWithColor(icon, colorRef) else null,
      this.compoundDrawablesRelative[1],
      this.compoundDrawablesRelative[2],
      this.compoundDrawablesRelative[3])
}
