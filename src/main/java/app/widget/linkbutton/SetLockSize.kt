/*
 * A command that sets the lock-size flag through setLockSize; it returns false, like the other
 * non-colour commands.
 */
package app.widget.linkbutton

import com.zenbefen.android.model.core.widget.other.LinkButton

class SetLockSize(private val mLockSize: Boolean) : Function1<LinkButton, Boolean> {
    override fun invoke(button: LinkButton): Boolean {
        button.setLockSize(mLockSize)
        return false
    }
}
