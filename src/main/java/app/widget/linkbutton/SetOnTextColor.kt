/*
 * A command that sets the text colour of the button's on state; it returns true, as the other
 * colour commands do.
 */
package app.widget.linkbutton

import com.zenbefen.android.model.core.widget.other.LinkButton

class SetOnTextColor(private val mColor: Int) : Function1<LinkButton, Boolean> {
    override fun invoke(button: LinkButton): Boolean {
        button.onButtonState.textColor = mColor
        return true
    }
}
