/*
 * Holds the loaded client list, with Client.EMPTY as its value after creation or clear.
 */
package app.repository

import com.zenbefen.android.model.core.business.Client

data class BusinessRepository(var clientList: Array<Client> = Client.EMPTY) {

    fun clear() {
        clientList = Client.EMPTY
    }

    /**
     * Compares clients element by element, because arrays on their own compare by identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BusinessRepository

        if (!clientList.contentEquals(other.clientList)) return false

        return true
    }

    override fun hashCode(): Int {
        return clientList.contentHashCode()
    }
}
