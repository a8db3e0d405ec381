/*
 * A command that applies the chosen font size to a link button; it returns false, as the edge and
 * style commands do.
 */
package app.widget.linkbutton

import com.zenbefen.android.model.core.enums.FontSize
import com.zenbefen.android.model.core.widget.other.LinkButton

class SetFontSize(private val mFontSize: FontSize) : Function1<LinkButton, Boolean> {
    override fun invoke(button: LinkButton): Boolean {
        button.fontSize = mFontSize
        return false
    }
}
