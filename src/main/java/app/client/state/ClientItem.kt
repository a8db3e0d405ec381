package app.client.state

import com.zenbefen.android.model.core.business.Client

/**
 * A client picked in the client list: posted to the activity, which opens the client's details.
 */
data class ClientItem(val client: Client)
