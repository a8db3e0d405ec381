/*
 * Icon view that acts as a Checkable toggle, showing one of two icon strings as its text. A click
 * flips the state through toggle, which updates the text and then calls onCheckedChangeListener.
 * setChecked alone changes the text without notifying anyone. Both icons come from the theme
 * style, with string resources as fallback.
 */
package cc.zenbefen.theme.material

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import app.resources5.DefStyleResIds
import app.resources5.ResourceIds
import app.resources5.StringIds
import app.resources5.ThemeAttrs

class ZenbefenVisibilityCheckBox : ZenbefenMaterialIconView, Checkable {
  private val checkedIcon: String
  private val uncheckedIcon: String

  /**
   * Called only from toggle, with the new state.
   */
  var onCheckedChangeListener: ((ZenbefenVisibilityCheckBox, Boolean) -> Unit)? = null

  private var checked: Boolean = false

  override fun isChecked(): Boolean {
    return checked
  }


  override fun performClick(): Boolean {
    toggle()
    // The toggle happens before super.performClick, so any click listener already sees the new
    // checked state.
    return super.performClick()
  }

  override fun setChecked(checked: Boolean) {
    this.checked = checked
    text = if (checked) checkedIcon else uncheckedIcon
  }

  override fun toggle() {
    // The assignment goes through setChecked, so the text changes before the listener runs.
    isChecked = !isChecked
    onCheckedChangeListener?.invoke(this, isChecked)
  }

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  init {
    // Icons are read from the theme and default style only, not from layout attributes.
    val array = context.obtainStyledAttributes(null,
        ResourceIds.VisibilityCheckBox, ThemeAttrs.visibilityCheckBoxStyle,
        DefStyleResIds.Widget_VisibilityCheckBox)

    // A value missing from the style falls back to the eye icon strings.
    checkedIcon = array.getString(ResourceIds.VisibilityCheckBox_visibility_checked_icon)
        ?: context.getString(StringIds.icon_password_eye)
    uncheckedIcon = array.getString(ResourceIds.VisibilityCheckBox_visibility_unchecked_icon)
        ?: context.getString(StringIds.icon_password_eye_crossed)
    array.recycle()
    // Starts on the unchecked icon, which matches checked being false.
    text = uncheckedIcon
  }
}
