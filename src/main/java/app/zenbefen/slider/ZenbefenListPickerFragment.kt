/*
 * Full-screen list picker whose items, title, selection and options all come from the fragment's
 * arguments Bundle, which the companion factories fill. The adapter shows an optional "none" row,
 * marks the selected row, sets each row's corner style from its position and filters by title or
 * subtitle. A pick is reported to the host activity and to the parent fragment when they implement
 * OnListPickerSelectionChanged. With "createSupport", a toolbar create action tells the parent
 * fragment and pops this picker.
 */
package app.zenbefen.slider

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources5.MenuRes
import app.resources5.StringIds
import app.resources5.ThemeAttrs
import app.resources5.ViewIds
import app.theme.ThemeColors
import app.ui.binding5.TitleSubtitleItemBinding
import app.util.FormatUtils
import app.util.BundleExtras
import cc.zenbefen.theme.list.widget.ZenbefenListItemTitleSubtitleLayout
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar
import org.apache.commons.lang3.ArrayUtils
import org.apache.commons.lang3.StringUtils
import java.time.ZoneId
import java.util.Objects

class ZenbefenListPickerFragment : BaseListPickerFragment<ZenbefenListPickerFragment.Item, ZenbefenListPickerFragment.ItemViewHolder>() {

    class ItemViewHolder(val binding: TitleSubtitleItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun interface OnListPickerSelectionChanged {
        fun onItemSelected(tag: String?, position: Int, id: String?)
    }

    fun interface OnListPickerCreateClickListener {
        fun onCreateClick(tag: String?)
    }

    class PickerAdapter(noneSupport: Boolean)
        : BaseListPickerFragment.BaseAdapter<Item, ItemViewHolder>(noneSupport) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val from = LayoutInflater.from(parent.context)
            val binding = TitleSubtitleItemBinding.inflate(from, parent, false)
            val view = binding.root
            view.setTitleMode(10)
            view.setSubtitleMode(21)
            view.setSubtitleColor(ThemeColors.resolveViewColor(binding.root, ThemeAttrs.subtitleColor))
            return ItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val rootView = holder.binding.root
            // The "none" row has no Item behind it, so it shows a fixed string and clears any
            // subtitle left from an earlier binding.
            if (nonePosition == position) {
                rootView.setTitle(StringIds.noneOption)
                rootView.setSubtitle(null)
            } else {
                val item = getItemAt(position)
                rootView.setTitle(item.title)
                rootView.setSubtitle(item.subtitle)
            }
            rootView.setSelected(position == selectedPosition)

            bindExtras(holder, position)

            // Corner style depends on where the row sits. With 3 rows, row 0 gets 2, row 1 gets 1
            // and row 2 gets 3. A single row gets 4.
            if (position == 0) {
                if (itemCount == 1) {
                    rootView.setCornersMode(4)
                } else {
                    rootView.setCornersMode(2)
                }
            } else if (position == itemCount - 1) {
                rootView.setCornersMode(3)
            } else {
                rootView.setCornersMode(1)
            }
        }

        override fun filterItems(query: String): Array<Item>? {
            // Matches are appended to a new array one at a time. When nothing matches, or the
            // query is too short, the result is null rather than an empty array.
            var destArray: Array<Item>? = null
            val allItems = getAllItems()
            // Filtering starts only after three typed characters
            if (allItems != null && query.length >= 3) {
                for (item in allItems) {
                    // A match on either the title or the subtitle, ignoring case, is enough.
                    if (StringUtils.containsIgnoreCase(item.title, query) || StringUtils.containsIgnoreCase(
                            item.subtitle,
                            query
                        )
                    ) {
                        if (destArray == null) {
                            destArray = arrayOf<Item>() + item
                        } else {
                            destArray = destArray + item
                        }
                    }
                }
            }
            return destArray
        }
    }

    class Item
        @JvmOverloads constructor(val id: String? = null, val title: String? = null, val subtitle: String? = null)
        : Parcelable, Comparable<Item> {
        // Only id and title are compared, so two items differing only in subtitle are equal.
        // hashCode uses the same two fields to stay consistent.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (null == other || Item::class.java != other.javaClass) return false
            val item = other as Item
            return if (id != item.id || title != item.title) false else true
        }

        override fun hashCode(): Int {
            return Objects.hash(id, title)
        }

        override fun toString(): String {
            return "Item{id='$id', title='$title', subtitle='$subtitle'}"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The write order must match the read order in ItemCreator: id, title, subtitle.
            dest.writeString(id)
            dest.writeString(title)
            dest.writeString(subtitle)
        }

        override fun compareTo(other: Item): Int {
            // Orders items by title. An item with a null title always answers -1.
            return title?.compareTo(other.title!!) ?: -1
        }

        internal class ItemCreator : Parcelable.Creator<Item> {
            override fun createFromParcel(`in`: Parcel): Item {
                return Item(`in`.readString(), `in`.readString(), `in`.readString())
            }

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Item> = ItemCreator()

            /**
             * The loop runs over titles, so ids, and data when given, need at least as many
             * entries as titles. A null data array leaves every subtitle null.
             */
            fun fromArrays(ids: Array<String>, titles: Array<String>, data: Array<String>?): ArrayList<Item> {
                val nodes = ArrayList<Item>()
                for (i in titles.indices) {
                    nodes.add(Item(ids[i], titles[i], data?.get(i)))
                }
                return nodes
            }
        }
    }

    private fun hasCreateSupport(): Boolean {
        val args = arguments
        // A missing key, or no arguments at all, means no create action.
        return args != null && args.getBoolean("createSupport", false)
    }

    override fun setupToolbar(toolbar: ZenbefenMaterialToolbar) {
        super.setupToolbar(toolbar)
        if (hasCreateSupport()) {
            toolbar.inflateMenu(MenuRes.createMenu)
            toolbar.setMenuItemIcon(ViewIds.actionCreate, StringIds.createButton)
            // The listener is set only here, so without create support the toolbar keeps whatever
            // listener the base class set.
            toolbar.setOnMenuItemClickListener { item -> handleCreateClick(this, item) }
        }
    }

    /**
     * Returns true for the create item even when the parent is not a listener. In that case the
     * picker stays open.
     */
    private fun handleCreateClick(it: ZenbefenListPickerFragment, item: MenuItem): Boolean {
        if (item.itemId == ViewIds.actionCreate) {
            val parentFragment = it.parentFragment
            if (parentFragment is OnListPickerCreateClickListener) {
                parentFragment.onCreateClick(it.tag)
                it.parentFragmentManager.popBackStack()
            }
            return true
        }
        return false
    }

    override fun createAdapter(noneSupport: Boolean): BaseListPickerFragment.BaseAdapter<Item, ItemViewHolder> {
        return PickerAdapter(noneSupport)
    }

    override val title: String
        get() {
            // The lookup order is a literal "title" string first, then "titleResId", then the
            // default resource.
            val args = arguments
            var title: String? = null
            if (args != null) {
                title = args.getString("title")
            }
            if (title == null) {
                var id: Int = StringIds.defaultTitle
                if (args != null) {
                    id = args.getInt("titleResId", StringIds.defaultTitle)
                }
                title = getString(id)
            }
            return title
        }

    override fun hasNoneOption(): Boolean {
        val args: Bundle? = arguments
        // The none row is shown unless the arguments explicitly disable it. With no arguments at
        // all it is shown.
        return args == null || args.getBoolean("none_support", true)
    }

    override val items: Array<Item>
        get() {
            val args = arguments
            var items: ArrayList<Item>? = null
            if (args != null) {
                // A missing or unreadable "items" list becomes an empty list, so the picker shows
                // no items instead of failing.
                items = BundleExtras.getParcelableArrayListCompat(args, "items", Item::class.java)
            }
            if (items == null) {
                items = ArrayList()
            }
            // The "sorted" flag asks for the items to be sorted by title
            if (args == null || args.getBoolean("sorted", false)) {
                // Sorting relies on Item.compareTo, so titles "b", "a" become "a", "b". With no
                // arguments the list is sorted too.
                items.sort()
            }
            return items.toTypedArray()
        }


    override fun getSelection(): Item? {
        val args = arguments
        return if (args != null) {
            // Selection is a full Item. Since equality ignores subtitle, it still matches its
            // entry after the list is sorted.
            BundleExtras.getParcelableCompat(args, "selection", Item::class.java)
        } else null
    }

    override fun onSelectionChanged(position: Int, item: Item?) {
        // The reported id falls back to the title when the item has no id. For the none row the
        // item is null, so the id is null.
        val id: String? = item?.run { this.id ?: title }

        val activity = activity
        // The activity and the parent fragment are checked separately, so both are told when both
        // implement the listener.
        if (activity is OnListPickerSelectionChanged) {
            (activity as OnListPickerSelectionChanged).onItemSelected(tag, position, id)
        }

        val fragment = parentFragment
        if (fragment is OnListPickerSelectionChanged) {
            (fragment as OnListPickerSelectionChanged).onItemSelected(tag, position, id)
        }
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        super.onMenuItemActionCollapse(item)
        // The create action is hidden while the search view is expanded and shown again on
        // collapse.
        viewBinding.toolbar.setMenuItemVisible(ViewIds.actionCreate, true)
        return true
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        super.onMenuItemActionExpand(item)
        viewBinding.toolbar.setMenuItemVisible(ViewIds.actionCreate, false)
        return true
    }

    companion object {

        fun newInstance(
            titleResId: Int,
            itemTitles: Array<String>,
            itemIds: Array<String>,
            selection: String?,
            noneSupport: Boolean,
            sorted: Boolean = true
        ): ZenbefenListPickerFragment {
            val fragment = ZenbefenListPickerFragment()
            // The 5 is only an initial capacity, and the Bundle grows as needed.
            val args = Bundle(5)
            args.putInt("titleResId", titleResId)
            args.putBoolean("none_support", noneSupport)
            // Items are built with no subtitles, pairing itemIds[i] with itemTitles[i].
            val items = Item.fromArrays(itemIds, itemTitles, null)
            args.putParcelableArrayList("items", items)
            // indexOf returns -1 when the selection is absent. The range check then leaves
            // "selection" unset, so nothing is preselected.
            val index = ArrayUtils.indexOf(itemIds, selection)
            if (index in itemTitles.indices) {
                args.putParcelable("selection", items[index])
            }
            args.putBoolean("sorted", sorted)

            fragment.arguments = args
            return fragment
        }

        fun newTimeZoneInstance(selection: String?): ZenbefenListPickerFragment {
            // Each kept zone id is paired with its formatted label and put into a map keyed by
            // label. Two ids with the same label keep only one entry.
            val availableZoneIds = ZoneId.getAvailableZoneIds()
            val sortedMap = availableZoneIds.mapNotNull { id ->
                if (!"EST".equals(id, ignoreCase = true) &&
                    !"HST".equals(id, ignoreCase = true) &&
                    !"MST".equals(id, ignoreCase = true) &&
                    "Asia/Hanoi" != id &&
                    !id.startsWith("GMT-") &&
                    !id.startsWith("GMT+")
                ) {
                    val firstPart = FormatUtils.formatTimeZone(ZoneId.of(id), true)
                    firstPart to id
                } else {
                    null
                }
            }.toMap().toSortedMap()

            var titles = arrayOf<String>()
            var values = arrayOf<String>()
            for ((firstPart, id) in sortedMap) {
                titles = titles + firstPart
                values = values + id
            }
            // The none row is turned off, and sorted keeps its default of true. The titles are
            // sorted again by title, which keeps the label order.
            return newInstance(StringIds.timeZoneTitle, titles, values, selection, false)
        }
    }
}
