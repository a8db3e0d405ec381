/*
 * Feeds a RecyclerView a list in two sections: inactive clients shown as invites, then active
 * clients, with a header row before each section when invites exist. setClients splits the input
 * into the two arrays and setFilter derives filtered subsets of them. Every count, id, view type
 * and bind call reads the filtered arrays whenever a filter is set, so they all agree on one
 * layout. At bind time each row stores its adapter position in its view tags. The shared click
 * listeners, attached when a row reaches the window, read that tag back to find the Client before
 * calling the ClientActionListener.
 */
package clientlist

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import binding.CardChipBinding
import binding.CardIconBinding
import binding.TextViewBinding
import com.zenbefen.android.model.core.business.Client
import app.util.ArrayHelpers
import res.StringResources

/**
 * Adapter for clients list
 *
 */
@SuppressLint("NotifyDataSetChanged")
internal class ClientListAdapter : Adapter<ViewHolder>() {

    /**
     * The unfiltered sections: invites holds clients whose isActive is false and clients holds
     * those where it is true. setClients replaces both wholesale.
     */
    private var invites = Client.EMPTY
    private var clients = Client.EMPTY

    /**
     * Subsets of the arrays above that match the current filter; they are read only while filter
     * is non-null.
     */
    private var filteredInvites = Client.EMPTY
    private var filteredClients = Client.EMPTY

    /**
     * Chooses the gravity of the header text in onBindViewHolder.
     */
    private var centered = false

    private var listener: ClientActionListener? = null
    /**
     * A null filter means no filtering; any non-null value switches every lookup to the filtered
     * arrays.
     */
    private var filter: String? = null

    init {
        // Stable ids let RecyclerView track rows through getItemId across notifyDataSetChanged
        // calls; headers get fixed negative ids there.
        setHasStableIds(true)
    }

    /**
     * Each listener is one instance shared by all holders, so the row is identified by the Int tag
     * set in onBindViewHolder, not by the listener.
     */
    private val onIconClickListener = OnClickListener { handleIconClick(it) }
    private val onItemClickListener = OnClickListener { handleItemClick(it) }
    private val onInviteClickListener = OnClickListener { handleInviteClick(it) }

    private fun handleItemClick(view: View) {
        view.let {
            val listener = listener ?: return
            // The tag is the adapter position stored at bind time; a tag that is not an Int, such
            // as null, is ignored.
            val position = it.tag
            if (position is Int) {
                val clients = if (filter == null) this.clients else filteredClients
                // Subtracting clientsStartPosition turns the adapter position into a client index;
                // with 2 invites the first client sits at position 4, which maps to index 0.
                val dto = clients[position - clientsStartPosition]

                listener.onItemClick(dto)
            }
        }
    }
    private fun handleInviteClick(view: View) {
        view.let {
            val listener = listener ?: return
            val position = it.tag
            if (position is Int) {
                val invites = if (filter == null) this.invites else filteredInvites
                // Invite rows occupy positions 1..invites.size after the header at 0, so anything
                // outside that range is dropped and position - 1 gives the invite index.
                if (position <= 0 || position > invites.size)
                    return

                val dto = invites[position - 1]

                listener.onInviteClick(dto)
            }
        }
    }

    private fun handleIconClick(view: View) {
        view.let {
            val listener = listener ?: return
            val position = it.tag
            if (position is Int) {
                val clients = if (filter == null) this.clients else filteredClients
                val dto = clients[position - clientsStartPosition]

                listener.onIconClick(dto)
            }
        }
    }

    /**
     * Listeners are attached here and cleared on detach, so only holders on screen reference them.
     * For invite rows both the icon and the whole row trigger onInviteClick.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)

        when (holder) {
            is ClientViewHolder -> {
                holder.binding.icon.setOnClickListener(onIconClickListener)
                holder.itemView.setOnClickListener(onItemClickListener)
            }
            is InviteViewHolder -> {
                holder.binding.icon.setOnClickListener(onInviteClickListener)
                holder.itemView.setOnClickListener(onInviteClickListener)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        when (holder) {
            is ClientViewHolder -> {
                holder.binding.icon.setOnClickListener(null)
                holder.itemView.setOnClickListener(null)
            }
            is InviteViewHolder -> {
                holder.binding.icon.setOnClickListener(null)
                holder.itemView.setOnClickListener(null)
            }
        }
    }

    /**
     * Rebuilds both sections from scratch: each element is passed through Client(client) and
     * routed by isActive, keeping input order within each section. The filtered arrays are rebuilt
     * against the current filter only when one is set.
     */
    internal fun setClients(clients: Array<Client>) {
        invites = Client.EMPTY
        this.clients = Client.EMPTY

        filteredInvites = Client.EMPTY
        filteredClients = Client.EMPTY

        for (client in clients) {
            val copy = Client(client)
            if (copy.isActive) {
                this.clients = ArrayHelpers.append(this.clients, copy)
                filter?.let {
                    if (copy.matches(it)) {
                        filteredClients = ArrayHelpers.append(filteredClients, copy)
                    }
                }
            } else {
                invites = ArrayHelpers.append(invites, copy)
                filter?.let {
                    if (copy.matches(it)) {
                        filteredInvites = ArrayHelpers.append(filteredInvites, copy)
                    }
                }
            }
        }

        // A full refresh is used because section sizes and header presence can all change.
        notifyDataSetChanged()
    }

    /**
     * Adapter position of the first client row: invites.size + 2 when both sections exist,
     * invites.size + 1 when there are invites but no clients, and 0 when there are no invites. For
     * example, 3 invites and 4 clients give 5.
     */
    val clientsStartPosition: Int
        get() {
            val invites = if (filter == null) this.invites else filteredInvites

            var itemCount = if (invites.isNotEmpty()) invites.size + 1 else 0
            val clients = if (filter == null) this.clients else filteredClients
            if (clients.isNotEmpty()) {
                itemCount += if (invites.isNotEmpty()) 1 else 0
            }
            return itemCount
        }

    /**
     * True for both the invites header and the clients header, since they share TYPE_HEADER.
     */
    fun isHeaderPosition(position: Int): Boolean
            = (getItemViewType(position) == TYPE_HEADER)

    /**
     * Rebinds all rows so the message headers pick up the new gravity.
     */
    internal fun setCentered(center: Boolean) {
        centered = center
        notifyDataSetChanged()
    }

    fun setListener(listener: ClientActionListener?) {
        this.listener = listener
    }

    fun setFilter(filter: String?) {
        // TextUtils.equals treats two nulls as equal, so repeating the same filter, or clearing
        // one that is already cleared, does no work.
        if (TextUtils.equals(filter, this.filter))
            return
        this.filter = filter

        filteredInvites = Client.EMPTY
        filteredClients = Client.EMPTY

        // Filtering keeps the stored order; when filter is null the filtered arrays stay empty and
        // are not consulted.
        filter?.let {
            for (client in this.invites) {
                if (client.matches(it)) {
                    filteredInvites = ArrayHelpers.append(filteredInvites, client)
                }
            }

            for (client in this.clients) {
                if (client.matches(it)) {
                    filteredClients= ArrayHelpers.append(filteredClients, client)
                }
            }
        }

        notifyDataSetChanged()
    }

    /**
     * Counts the header, invites, client header and clients; for example, 3 invites and 4 clients
     * give 1 + 3 + 1 + 4 = 9. With no invites this is just the client count, and with no clients
     * the client header is left out.
     */
    override fun getItemCount(): Int {
        val invites = if (filter == null) this.invites else filteredInvites

        var itemCount = if (invites.isNotEmpty()) invites.size + 1 else 0
        val clients = if (filter == null) this.clients else filteredClients
        if (clients.isNotEmpty()) {
            itemCount += if (invites.isNotEmpty()) 1 else 0
            itemCount += clients.size
        }
        return itemCount
    }

    /**
     * Walks the same layout as getItemViewType: headers return the fixed negative ids, and invite
     * and client rows return their clientOrgId.
     */
    override fun getItemId(position: Int): Long {
        var pos = position
        val invites = if (filter == null) this.invites else filteredInvites
        val invitesCount = invites.size
        if (invitesCount > 0) {
            if (pos == 0)
                //header
                return ID_INVITE_HEADER

            pos--
            if (pos < invitesCount) {
                return invites[pos].clientOrgId.toLong()
            }
            pos -= invitesCount
        }

        val clients = if (filter == null) this.clients else filteredClients
        // The client header exists only when both sections are non-empty; without invites the
        // clients start at position 0 and pos is already the client index.
        if (clients.isNotEmpty() && invitesCount > 0) {
            //message block (client list header)
            if (pos == 0)
                return ID_CLIENT_HEADER

            pos--
        }
        return clients[pos].clientOrgId.toLong()
    }

    /**
     * Follows the same layout as getItemCount. After the client-header check pos is not
     * decremented, because every remaining position is a client row.
     */
    override fun getItemViewType(position: Int): Int {
        var pos = position
        val invites = if (filter == null) this.invites else filteredInvites
        val invitesCount = invites.size
        if (invitesCount > 0) {
            if (pos == 0)
                //header
                return TYPE_HEADER

            pos--
            if (pos < invitesCount) {
                return TYPE_INVITE
            }
            pos -= invitesCount
        }

        val clients = if (filter == null) this.clients else filteredClients
        if (clients.isNotEmpty() && invitesCount > 0) {
            //message block (client list header)
            if (pos == 0)
                return TYPE_HEADER
        }
        return TYPE_CLIENT
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is ClientViewHolder -> {
                val clients = if (filter == null) this.clients else filteredClients
                val dto = clients[position - clientsStartPosition]
                holder.bind(dto)
                // Tags are rewritten on every bind so the shared click listeners can map a tap
                // back to this position.
                holder.itemView.tag = position
                holder.binding.icon.tag = position
            }
            is InviteViewHolder -> {
                val invites = if (filter == null) this.invites else filteredInvites
                val dto = invites[position - 1]

                holder.bind(dto)
                holder.itemView.tag = position
                holder.binding.icon.tag = position
            }
            is MessageViewHolder -> {
                // The invites header is always at position 0 and the clients header at
                // invites.size + 1, which is at least 2, so position <= 1 tells them apart.
                val text = if (position <= 1) StringResources.INVITES_HEADER else StringResources.CLIENTS_HEADER
                holder.bindMessage(text, (if (centered) Gravity.CENTER else (Gravity.START or Gravity.CENTER_VERTICAL)))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any view type other than client or invite produces a message row; getItemViewType
        // returns only these two and TYPE_HEADER.
        return when (viewType) {
            TYPE_CLIENT -> ClientViewHolder(CardChipBinding.inflate(inflater, parent, false))
            TYPE_INVITE -> InviteViewHolder(CardIconBinding.inflate(inflater, parent, false))
            else -> MessageViewHolder((TextViewBinding.inflate(inflater, parent, false)))
        }
    }

    /**
     * Receives the Client behind a tapped row: onIconClick and onItemClick come from active-client
     * rows, and onInviteClick from invite rows.
     */
    internal interface ClientActionListener {
        fun onIconClick(client: Client)
        fun onItemClick(client: Client)
        fun onInviteClick(invite: Client)
    }

    /**
     * SpacingItemDecoration also reads these view types; the two header ids are distinct negative
     * constants.
     */
    companion object {
        const val TYPE_CLIENT = 0
        const val TYPE_INVITE = 1
        const val TYPE_HEADER = 2

        const val ID_INVITE_HEADER = -1L
        const val ID_CLIENT_HEADER = -2L
    }
}
