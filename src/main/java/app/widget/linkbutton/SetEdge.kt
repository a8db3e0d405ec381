/*
 * A command that sets a link button's edge style; it returns false, as the other non-colour
 * commands do.
 */
package app.widget.linkbutton

import com.zenbefen.android.model.core.widget.controllers.StyledButton
import com.zenbefen.android.model.core.widget.other.LinkButton

class SetEdge(private val mEdge: StyledButton.Edge) : Function1<LinkButton, Boolean> {
    override fun invoke(button: LinkButton): Boolean {
        button.edge = mEdge
        return false
    }
}
