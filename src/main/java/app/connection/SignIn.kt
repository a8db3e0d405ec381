/*
 * Holds parcelable login credentials and turns them into a LoginAction, passing organizationId
 * only when it is set.
 */
package app.connection

import android.os.Parcelable
import com.zenbefen.android.model.additional.User
import com.zenbefen.android.model.core.billing.ClientType
import com.zenbefen.android.model.protocol.ServerAction
import com.zenbefen.android.model.protocol.action.user.LoginAction
import kotlinx.parcelize.Parcelize

@Parcelize
data class SignIn(val login: String, val password: String, val organizationId: Int? = null) : Parcelable {

    /**
     * A negative organizationId becomes null, so -1 yields a login with no organization.
     */
    constructor(user: User, organizationId: Int?) : this(user.login, user.password,
            organizationId.takeIf { it != null && it >= 0 })

    fun toServerAction(clientType: ClientType): ServerAction {
        // A null organizationId picks the LoginAction overload without it.
        return if (organizationId == null) LoginAction(login, password, clientType)
        else LoginAction(login, password, organizationId, clientType)
    }

}
