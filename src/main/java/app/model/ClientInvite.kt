/*
 * Holds an invite token and email, read from a link's query parameters, and checks them against a
 * Client.
 */
package app.model

import android.net.Uri
import com.zenbefen.android.model.core.business.Client

data class ClientInvite(val token: String?, val email: String?) {

    /**
     * A parameter missing from the link becomes null.
     */
    constructor(uri: Uri) : this(
        uri.getQueryParameter("token"),
        uri.getQueryParameter("email")
    )

    val isNotEmpty: Boolean
        get() = !(token.isNullOrEmpty() && email.isNullOrEmpty())

    /**
     * One non-empty field matching exactly is enough; with email "a@b" and a null token, any
     * client whose email is "a@b" matches.
     */
    fun matches(client: Client): Boolean {
        if (token.isNullOrEmpty() && email.isNullOrEmpty()) {
            return false
        }

        return (!token.isNullOrEmpty() && token == client.token) ||
            (!email.isNullOrEmpty() && email == client.email)
    }
}
