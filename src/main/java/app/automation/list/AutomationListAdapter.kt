/*
 * Drives a RecyclerView of automation entries. It keeps its own array of entries and picks one of
 * five holder layouts per row from running state, status and scene flag. New lists arrive through
 * updateEntries, which diffs against the current array before swapping it in. Each row view
 * carries the automation id as a tag; click and switch handlers read it back, look the entry up
 * and forward it to the listener. Handlers are attached when a view attaches to the window and
 * removed on detach.
 */
package app.automation.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding3.AutomationSwitchBinding
import app.binding3.ButtonCardBinding
import app.binding3.ChipCardAltBinding
import app.binding3.ChipCardBinding
import app.binding3.ProgressChipCardBinding
import m2.Ids
import cc.zenbefen.theme.material.ZenbefenSwitch
import com.zenbefen.android.model.additional.ServerData
import com.zenbefen.android.model.core.automation.AutomationListEntry
import com.zenbefen.android.model.core.automation.AutomationStatus

class AutomationListAdapter(private val serverData: ServerData) :
    RecyclerView.Adapter<AutomationViewHolder>() {

    /**
     * Receives row clicks, menu clicks and switch changes; while null, these events are dropped.
     */
    var listener: AutomationClickListener? = null
    /**
     * When false, menu clicks and switch changes are ignored and switch rows disable and dim their
     * switch; row clicks still reach the listener.
     */
    var clickable = true

    private var entries: Array<AutomationListEntry> = AutomationListEntry.EMPTY

    private val itemClickListener = View.OnClickListener { handleItemClick(it) }
    private val menuClickListener = View.OnClickListener { handleMenuClick(it) }
    private var highlightActive = false

    init {
        // Stable ids come from getItemId, which returns the automation id, so ids must be unique
        // within the list.
        setHasStableIds(true)
    }

    fun clearEntries() {
        val oldCount = entries.size
        entries = AutomationListEntry.EMPTY
        if (oldCount > 0) {
            notifyItemRangeRemoved(0, oldCount)
        }
    }

    fun findById(automationId: Int): AutomationListEntry? {
        for (entry in entries) {
            if (entry.id == automationId) {
                return entry
            }
        }

        return null
    }

    private fun handleMenuClick(v: View) {
        if (!clickable) return
        // The menu button's parent must be the row view holding the id tag; if the tag is missing
        // or not an Int, or no entry has that id, nothing happens.
        val tag = (v.parent as View).getTag(Ids.automationIdTag)
        if (tag is Int) {
            val matchedId = tag
            val matched = entries.firstOrNull { it.id == matchedId }
            if (matched != null) {
                listener?.onMenuClick(matched)
            }
        }
    }

    private fun handleItemClick(v: View) {
        val tag = v.getTag(Ids.automationIdTag)
        if (tag is Int) {
            val matchedId = tag
            val matched = entries.firstOrNull { it.id == matchedId }
            if (matched != null) {
                listener?.onItemClick(matched)
            }
        }
    }

    override fun onBindViewHolder(holder: AutomationViewHolder, position: Int) {
        // Tags the row with the entry id so handlers find the entry by id, not by a position that
        // may have shifted.
        holder.itemView.setTag(Ids.automationIdTag, entries[position].id)
        if (holder is SwitchViewHolder) {
            holder.bind(entries[position], serverData, clickable)
        } else if (holder is AutomationStateViewHolder) {
            // highlightActive reaches only these holders, using the value at bind time.
            holder.bindAutomation(entries[position], serverData, clickable, highlightActive)
        } else {
            holder.bind(entries[position], serverData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutomationViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Codes follow getItemViewType: 0 switch row, 1 scene row, 2 running, 3 incomplete, and
        // anything else, which is 4 for ATTENTION, uses AutomationDisabledViewHolder.
        return when (viewType) {
            0 -> {
                val binding = AutomationSwitchBinding.inflate(inflater, parent, false)
                SwitchViewHolder(binding)
            }
            1 -> {
                val binding = ButtonCardBinding.inflate(inflater, parent, false)
                AutomationStateViewHolder(binding)
            }
            2 -> {
                val binding = ProgressChipCardBinding.inflate(inflater, parent, false)
                return RunningViewHolder(binding)
            }
            3 -> {
                val binding = ChipCardBinding.inflate(inflater, parent, false)
                return IncompleteViewHolder(binding)
            }
            else -> {
                val binding = ChipCardAltBinding.inflate(inflater, parent, false)
                return AutomationDisabledViewHolder(binding)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: AutomationViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Listeners are set while attached and cleared on detach, so detached views send no events
        // to this adapter.
        holder.itemView.setOnClickListener(itemClickListener)
        if (holder is SwitchViewHolder) {
            holder.setSwitchListener(switchListener)
        } else if (holder is AutomationStateViewHolder) {
            holder.setClickListener(menuClickListener)
        }
    }

    override fun onViewDetachedFromWindow(holder: AutomationViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.itemView.setOnClickListener(null)
        if (holder is SwitchViewHolder) {
            holder.setSwitchListener(null)
        } else if (holder is AutomationStateViewHolder) {
            holder.setClickListener(null)
        }
    }

    override fun onViewRecycled(holder: AutomationViewHolder) {
        super.onViewRecycled(holder)
        holder.clearImage()
    }

    fun setHighlightActive(highlightActive: Boolean) {
        // No notification is sent; the value applies to rows as they are next bound.
        this.highlightActive = highlightActive
    }

    fun updateEntries(newEntries: Array<AutomationListEntry>) {
        val diffCallback = AutomationDiffCallback()
        diffCallback.setLists(entries, newEntries)
        // The diff runs against the previous entries, which must still be in place; entries are
        // replaced before dispatching, so RecyclerView reads the new data when it rebinds.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        diffCallback.clearLists()
        // Keeps new AutomationListEntry instances built from newEntries, so later isActive writes
        // here go to these instances rather than to the caller's array elements.
        entries = copyEntries(newEntries)
        diffResult.dispatchUpdatesTo(this)
    }

    // Update automation active state
    fun updateActive(id: Int, active: Boolean) {
        // Sets isActive on the first entry with this id and redraws that row; an unknown id
        // changes nothing.
        var i = 0
        while (i < entries.size) {
            val entry = entries[i]
            if (entry.id == id) {
                entry.isActive = active
                notifyItemChanged(i)
                break
            }
            ++i
        }
    }

    fun notifyEntryChanged(automationId: Int) {
        for (i in entries.indices) {
            if (entries[i].id == automationId) {
                notifyItemChanged(i)
                return
            }
        }
    }

    override fun getItemCount(): Int {
        return entries.size
    }

    override fun getItemId(position: Int): Long {
        return entries[position].id.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        val entry = entries[position]
        // Checks run in priority order, so a running entry gets 2 whatever its status, and the
        // scene flag counts only when the status is neither INCOMPLETE nor ATTENTION. Example: a
        // scene that is not running and has status ATTENTION gets 4.
        return if (entry.isRunning) {
            2
        } else if (entry.status == AutomationStatus.INCOMPLETE) {
            3
        } else if (entry.status == AutomationStatus.ATTENTION) {
            4
        } else if (entry.isScene) {
            1
        } else {
            0
        }
    }

    private val switchListener: ZenbefenSwitch.OnCheckedChangeListener =
        object : ZenbefenSwitch.OnCheckedChangeListener {
            override fun onCheckedChanged(button: ZenbefenSwitch, checked: Boolean) {
                if (!clickable) return
                val tag = (button.parent as View).getTag(Ids.automationIdTag)
                if (tag is Int) {
                    val matchedId = tag
                    val matched = entries.firstOrNull { it.id == matchedId }
                    if (matched != null) {
                        // Updates the adapter's entry before notifying, so a later rebind shows
                        // the switch in its new position.
                        matched.isActive = checked
                        listener?.onActiveChanged(matched, checked)
                    }
                }
            }
        }

    companion object {
        private fun copyEntries(original: Array<AutomationListEntry>): Array<AutomationListEntry> {
            var result = emptyArray<AutomationListEntry>()
            for (entry in original) {
                result = result.plus(AutomationListEntry(entry))
            }

            return result
        }
    }
}
