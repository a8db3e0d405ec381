/*
 * Replaces the widgets that AppCompat inflation creates with the app's own subclasses, so layouts
 * that use plain tags such as Button, TextView or Toolbar get the Zenbefen variants without naming
 * them. Each create* override returns a custom class for one built-in tag. createView catches a
 * few fully qualified Material and AppCompat class names, and anything else falls through to
 * MaterialComponentsViewInflater.
 */
package cc.zenbefen.theme.material

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.theme.MaterialComponentsViewInflater

@Keep
class ZenbefenLayoutInflater : MaterialComponentsViewInflater() {
    /**
     * attrs is nullable here, unlike in the other overrides, and is passed on unchanged;
     * SafeTextInputEditText must itself be an AppCompatAutoCompleteTextView to fit the return
     * type.
     */
    override fun createAutoCompleteTextView(
        context: Context,
        attrs: AttributeSet?
    ): AppCompatAutoCompleteTextView {
        return SafeTextInputEditText(context, attrs)
    }

    override fun createButton(context: Context, attrs: AttributeSet): AppCompatButton {
        return ZenbefenMaterialButton(context, attrs)
    }

    override fun createCheckBox(context: Context, attrs: AttributeSet): AppCompatCheckBox {
        return ZenbefenMaterialCheckBox(context, attrs)
    }

    override fun createCheckedTextView(
        context: Context,
        attrs: AttributeSet
    ): AppCompatCheckedTextView {
        return MultiLineCheckedTextView(context, attrs)
    }

    override fun createEditText(context: Context, attrs: AttributeSet): AppCompatEditText {
        return ZenbefenMaterialEditText(context, attrs)
    }

    override fun createMultiAutoCompleteTextView(
        context: Context,
        attrs: AttributeSet
    ): AppCompatMultiAutoCompleteTextView {
        return SafeLongClickAutoCompleteTextView(context, attrs)
    }

    override fun createRadioButton(context: Context, attrs: AttributeSet): AppCompatRadioButton {
        return ZenbefenMaterialRadioButton(context, attrs)
    }

    override fun createTextView(context: Context, attrs: AttributeSet): AppCompatTextView {
        return ZenbefenMaterialTextView(context, attrs)
    }

    /**
     * Called for tags that no create* method handled. The match is on the exact tag string, so a
     * widget written with another package name, or as a subclass, is not swapped. A null from the
     * superclass leaves the view to the normal inflation path.
     */
    override fun createView(context: Context, name: String, attrs: AttributeSet): View? {
        return when (name) {
            "com.google.android.material.tabs.TabLayout" -> {
                ZenbefenMaterialTabLayout(context, attrs)
            }

            "com.google.android.material.appbar.AppBarLayout" -> {
                ZenbefenMaterialAppBarLayout(context, attrs)
            }

            "androidx.appcompat.widget.Toolbar",
            "com.google.android.material.appbar.MaterialToolbar",
            "Toolbar" -> {
                ZenbefenMaterialToolbar(context, attrs)
            }

            "com.google.android.material.bottomnavigation.BottomNavigationView" -> {
                ZenbefenBottomNavigationView(context, attrs)
            }

            else -> super.createView(context, name, attrs)
        }
    }

}
