/*
 * A command that sets the background colour of the button's off state; it returns true, as all
 * four colour commands do.
 */
package app.widget.linkbutton

import com.zenbefen.android.model.core.widget.other.LinkButton

class SetOffBackgroundColor(private val mColor: Int) : Function1<LinkButton, Boolean> {
    override fun invoke(button: LinkButton): Boolean {
        button.offButtonState.backgroundColor = mColor
        return true
    }
}
