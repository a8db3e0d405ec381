/*
 * A command that sets the background colour of the button's on state; it returns true, as the
 * other colour commands do.
 */
package app.widget.linkbutton

import com.zenbefen.android.model.core.widget.other.LinkButton

class SetOnBackgroundColor(private val mColor: Int) : Function1<LinkButton, Boolean> {
    override fun invoke(button: LinkButton): Boolean {
        button.onButtonState.backgroundColor = mColor
        return true
    }
}
