/*
 * Builds a searchable single-choice list dialog whose configuration lives entirely in the fragment
 * arguments. The companion factories turn titles, ids, enums, locations, counts, countries or time
 * zones into parcelable Item lists, stored under keys such as "items", "selection", "title",
 * "titleResId", "none_support", "sorted" and "createSupport". The fragment overrides read those
 * keys back, so each factory and its reader must agree on key names and value types. ItemAdapter
 * draws each Item or the none row and filters by title or subtitle. A choice sends the id or title
 * to a host activity and a parent fragment that implement OnSelectionChangedListener, and the
 * optional create action goes to the parent's OnCreateClickListener.
 */
package app.zenbefen.slider

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.theme.list.widget.ZenbefenListItemBlockLayout
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar
import cc.zenbefen.theme.utils.ZenbefenIcons
import app.resources5.MenuRes
import app.resources5.StringIds
import app.resources5.ViewIds
import app.ui.binding5.ListItemBlockBinding
import app.util.AppLocaleProvider
import app.util.BundleExtras
import app.util.FormatUtils
import com.zenbefen.android.model.core.datastream.AutomationType
import com.zenbefen.android.model.core.datastream.DataStreamEnumValue
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.enums.MeasurementUnit
import com.zenbefen.android.model.core.organization.OrgLocation
import com.zenbefen.android.model.core.widget.weltera.Tile
import org.apache.commons.lang3.ArrayUtils
import org.apache.commons.lang3.StringUtils
import java.time.ZoneId
import java.util.Locale
import java.util.Objects

/**
 * The fragment holds no fields of its own. Every getter reads getArguments() again on each call,
 * so whatever a factory put in the Bundle stays available for as long as the arguments do.
 */
class ListPickerDialogFragment : BaseListPickerDialogFragment<ListPickerDialogFragment.Item, ListPickerDialogFragment.ViewHolder>() {

    /**
     * Implemented by the host activity or the parent fragment, and both are notified when both
     * implement it. item receives the Item's id, or its title when the id is null, or null when no
     * item is given.
     */
    fun interface OnSelectionChangedListener {
        fun onSelectionChanged(tag: String?, position: Int, item: String?)
    }

    /**
     * Only the parent fragment is checked for this listener, so an activity that implements it is
     * not called.
     */
    fun interface OnCreateClickListener {
        fun onCreateClick(tag: String?)
    }

    /**
     * A list entry that can cross the arguments Bundle as a Parcelable. Equality and hashing use
     * only id and title, so an entry built separately with the same id and title counts as the
     * same entry even when icon, subtitle or enabled differ.
     */
    class Item(val id: String? = null, val icon: String? = null, val title: String? = null, val subtitle: String? = null, val enabled: Boolean = true) : Parcelable, Comparable<Item> {

        companion object {
            /**
             * Each title becomes both id and title, so the reported selection for these items is
             * the title text itself; for example, "Red" yields Item(id = "Red", title = "Red").
             */
            fun fromTitles(titles: Array<String>): ArrayList<Item> {
                val values: ArrayList<Item> = ArrayList<Item>()
                for (value in titles) {
                    values.add(Item(value, title = value))
                }
                return values
            }

            /**
             * Loops over titles.indices, so ids, and subtitles when given, must be at least as
             * long as titles or the indexed get throws; extra ids are ignored. With a null
             * subtitles array, every subtitle is null.
             */
            fun fromIdsAndTitles(ids: Array<String>, titles: Array<String>, subtitles: Array<String>?): ArrayList<Item> {
                val values: ArrayList<Item> = ArrayList<Item>()
                for (i in titles.indices) {
                    values.add(Item(ids[i], title = titles[i], subtitle = subtitles?.get(i)))
                }
                return values
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<Item> {
                override fun createFromParcel(parcel: Parcel): Item {
                    // Reads in the exact order that writeToParcel writes: id, icon, title,
                    // subtitle, then enabled as an int where any non-zero value means true. Adding
                    // or reordering a property means changing both sides together.
                    return Item(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<Item?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Orders by title with String.compareTo, which is case-sensitive, so "Banana" sorts before
         * "apple" because uppercase letters have lower code points. An entry with a null title
         * always reports itself as smaller. getItems uses this order when it sorts the list.
         */
        override fun compareTo(other: Item): Int {
            return if (title != null) title.compareTo(other.title!!) else -1
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Must stay consistent with hashCode, which hashes the same two properties. The factories
         * rely on this to match a separately built selection Item with its list entry.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false
            val item: Item = other as Item
            return if (id != item.id) false else title == item.title
        }

        override fun hashCode(): Int {
            return Objects.hash(id, title)
        }

        /**
         * Debug text only; icon and enabled are left out.
         */
        override fun toString(): String {
            return "Item{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                '}'
        }

        /**
         * enabled is written as 1 or 0 because the read side turns that int back into a Boolean.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(icon)
            out.writeString(title)
            out.writeString(subtitle)
            out.writeInt(if (enabled) 1 else 0)
        }
    }

    /**
     * Wraps the inflated binding so that onBindViewHolder can reach the block layout through
     * binding.getRoot().
     */
    class ViewHolder(val binding: ListItemBlockBinding) : RecyclerView.ViewHolder(binding.getRoot())

    class ItemAdapter(noneSupport: Boolean) : BaseListPickerDialogFragment.BaseItemAdapter<Item, ViewHolder>(noneSupport) {

        /**
         * Fills a row from its Item, or with the none title when the position is the none row. It
         * then marks the row selected by comparing positions and picks a corner mode from the
         * row's place in the list.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val itemView: ZenbefenListItemBlockLayout = holder.binding.getRoot()
            if (getNoneItemPosition() == position) {
                itemView.setStartIcon(null)
                itemView.setTitle(StringIds.noneTitle)
                itemView.setSubtitle(null)
                itemView.setEnabled(true)
            } else {
                val item: Item = getItem(position)
                itemView.setStartIcon(item.icon)
                itemView.setTitle(item.title)
                itemView.setSubtitle(item.subtitle)
                itemView.setEnabled(item.enabled)
            }
            itemView.setSelected(position == getSelectedPosition())
            onBindItem(holder, position)
            // The corner mode depends only on position and getItemCount(): a single row gets 4,
            // the first of several rows gets 2, the last gets 3 and any other gets 1. With three
            // rows, positions 0, 1 and 2 get 2, 1 and 3.
            if (position == 0) {
                if (getItemCount() == 1) {
                    itemView.setCornersMode(4)
                } else {
                    itemView.setCornersMode(2)
                }
            } else if (position == getItemCount() - 1) {
                itemView.setCornersMode(3)
            } else {
                itemView.setCornersMode(1)
            }
        }

        /**
         * Icon colour, title mode and subtitle mode are set once at inflation, so every reused
         * holder keeps them and onBindViewHolder does not set them again.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater: LayoutInflater = LayoutInflater.from(parent.getContext())
            val binding = ListItemBlockBinding.inflate(inflater, parent, false)
            val itemView: ZenbefenListItemBlockLayout = binding.getRoot()
            itemView.setStartIconColor(1)
            itemView.setTitleMode(10)
            itemView.setSubtitleMode(23)
            return ViewHolder(binding)
        }

        /**
         * Returns null, not an empty array, when the query is shorter than three characters, when
         * there are no items or when nothing matches; otherwise it returns the matching items in
         * their original order. Matching is a case-insensitive substring test on title or
         * subtitle, and StringUtils.containsIgnoreCase treats a null text as no match. For
         * example, "ber" matches "Berlin", while "be" returns null.
         */
        override fun filter(query: String): Array<Item>? {
            val items = getItems()
            var filteredItems: Array<Item>? = null
            // Searching starts from three characters
            if (items != null && query.length >= 3) {
                for (item in items) {
                    if (StringUtils.containsIgnoreCase(item.title, query) || StringUtils.containsIgnoreCase(item.subtitle, query)) {
                        // The array is created on the first match, so a search with no hits keeps
                        // filteredItems null.
                        if (filteredItems == null) filteredItems = arrayOf<Item>() + item
                        else filteredItems = filteredItems + item
                    }
                }
            }
            return filteredItems
        }
    }

    companion object {
        /**
         * The selected Item is rebuilt from the enum's ordinal and localized title. Because equals
         * compares id and title, it matches the list entry for the same constant only if that
         * constant is also in types. Ids are ordinal strings, so the listener receives, for
         * example, "2" for the third constant.
         */
        fun forAutomationTypes(context: Context, title: String?, types: Array<AutomationType>, selected: AutomationType): ListPickerDialogFragment {
            val dialogFragment = ListPickerDialogFragment()
            val selectedItem: Item = Item(id = selected.ordinal.toString(), title = context.getString(selected.titleResId))
            val values: ArrayList<Item> = ArrayList(types.size)
            for (type in types) {
                values.add(Item(id = type.ordinal.toString(), title = context.getString(type.titleResId)))
            }
            // sorted false keeps types in the caller's order. If title is null, getTitle falls
            // back to the default title, since no titleResId is stored.
            val args: Bundle = bundleOf(
                "none_support" to false,
                "title" to title,
                "items" to values,
                "selection" to selectedItem,
                "sorted" to false,
                "createSupport" to false
            )
            dialogFragment.setArguments(args)
            return dialogFragment
        }

        /**
         * Titles and ids are the display names of every ISO country code in the app locale.
         * selected must therefore be a display name in that locale, not an ISO code, and the
         * listener gets the display name back. sorted defaults to true, so the list appears
         * ordered by name.
         */
        fun forCountries(selected: String?): ListPickerDialogFragment {
            val isoCountries: Array<String> = Locale.getISOCountries()
            val countries: MutableCollection<String> = ArrayList(isoCountries.size)
            for (country in isoCountries) {
                countries.add(Locale("", country).getDisplayCountry(AppLocaleProvider.getAppLocale()))
            }
            val titles: Array<String> = countries.toTypedArray<String>()
            return newInstanceFromResId(StringIds.countryTitle, titles, selected, false)
        }

        /**
         * Each entry's title is the constant's format string and its id is the ordinal, kept in
         * declaration order.
         */
        fun forDecimalsFormat(title: String?, selected: DecimalsFormat): ListPickerDialogFragment {
            val dialogFragment = ListPickerDialogFragment()
            val selectedItem: Item = Item(id = selected.ordinal.toString(), title = selected.format)
            val formatVals: Array<DecimalsFormat> = DecimalsFormat.values()
            val values: ArrayList<Item> = ArrayList(formatVals.size)
            for (format in formatVals) {
                values.add(Item(id = format.ordinal.toString(), title = format.format))
            }
            val args: Bundle = bundleOf(
                "none_support" to false,
                "title" to title,
                "items" to values,
                "selection" to selectedItem,
                "sorted" to false,
                "createSupport" to false
            )
            dialogFragment.setArguments(args)
            return dialogFragment
        }

        /**
         * Tiles map to items with the device id as id and the device name as title. A tile without
         * iconName falls back to the default icon value, but only when that icon spec's type is 2;
         * otherwise it gets no icon. No selection or title string is stored, so nothing starts
         * selected and getTitle resolves titleResId.
         */
        fun forTiles(titleResId: Int, tiles: Array<Tile>): ListPickerDialogFragment {
            val dialogFragment = ListPickerDialogFragment()
            val icon: ZenbefenIcons.IconSpec = ZenbefenIcons.getDefaultIcon()
            val defaultIcon: String? = if (icon.type == 2) icon.value else null
            val values: ArrayList<Item> = ArrayList(tiles.size)
            for (tile in tiles) {
                values.add(
                    Item(
                        id = tile.deviceId.toString(),
                        title = tile.deviceName,
                        icon = tile.iconName ?: defaultIcon
                    )
                )
            }
            val args: Bundle = bundleOf(
                "none_support" to false,
                "sorted" to false,
                "createSupport" to false,
                "titleResId" to titleResId,
                "items" to values
            )
            dialogFragment.setArguments(args)
            return dialogFragment
        }

        /**
         * The selection is the first mapping whose key equals value; when no key matches,
         * selection is null and nothing is preselected. Ids are the keys as strings, so the
         * listener reports the key, for example "5", not the label.
         */
        fun forEnumValues(title: String?, mappings: Array<DataStreamEnumValue>, value: Int): ListPickerDialogFragment {
            val dialogFragment = ListPickerDialogFragment()
            val selectedValue: DataStreamEnumValue? = mappings.firstOrNull { item: DataStreamEnumValue -> item.getKey() == value }
            val selectedItem: Item? = if (selectedValue != null) Item(id = value.toString(), title = selectedValue.value) else null
            val values: ArrayList<Item> = ArrayList(mappings.size)
            for (`val` in mappings) {
                values.add(Item(id = `val`.key.toString(), title = `val`.value))
            }
            val args: Bundle = bundleOf(
                "none_support" to false,
                "title" to title,
                "items" to values,
                "selection" to selectedItem,
                "sorted" to false,
                "createSupport" to false
            )
            dialogFragment.setArguments(args)
            return dialogFragment
        }

        /**
         * The selection is looked up by title with ArrayUtils.indexOf, which returns the first
         * match or -1. A result of -1 fails the range check and leaves "selection" unset, and
         * duplicate titles always select the first. Bundle(4) is only an initial capacity hint.
         */
        fun newInstanceFromResId(titleResId: Int, itemTitles: Array<String>, selected: String?, noneSupport: Boolean, sorted: Boolean = true): ListPickerDialogFragment {
            val dialogFragment = ListPickerDialogFragment()
            val args = Bundle(4)
            args.putInt("titleResId", titleResId)
            args.putBoolean("none_support", noneSupport)
            val values = Item.fromTitles(itemTitles)
            args.putParcelableArrayList("items", values)
            val index: Int = ArrayUtils.indexOf(itemTitles, selected)
            if (index >= 0 && index < itemTitles.size) {
                args.putParcelable("selection", values.get(index))
            }
            args.putBoolean("sorted", sorted)
            dialogFragment.setArguments(args)
            return dialogFragment
        }

        /**
         * Looks the selection up in itemIds. The bound is itemTitles.size because fromIdsAndTitles
         * creates one item per title, so an id found past the last title is ignored rather than
         * read out of range.
         */
        fun newInstanceWithIds(titleResId: Int, itemTitles: Array<String>, itemIds: Array<String>, selectedId: String?, noneSupport: Boolean, sorted: Boolean = true): ListPickerDialogFragment {
            val dialogFragment = ListPickerDialogFragment()
            val args = Bundle(5)
            args.putInt("titleResId", titleResId)
            args.putBoolean("none_support", noneSupport)
            val values = Item.fromIdsAndTitles(itemIds, itemTitles, null)
            args.putParcelableArrayList("items", values)
            val index: Int = ArrayUtils.indexOf(itemIds, selectedId)
            if (index >= 0 && index < itemTitles.size) {
                args.putParcelable("selection", values.get(index))
            }
            args.putBoolean("sorted", sorted)
            dialogFragment.setArguments(args)
            return dialogFragment
        }

        /**
         * Same flow as newInstanceWithIds, but subtitles are passed through, so each row can show
         * one and filter also matches on it.
         */
        fun newInstanceWithIconIds(titleResId: Int, itemTitles: Array<String>, subtitles: Array<String>?, itemIds: Array<String>, selectedId: String?, noneSupport: Boolean, sorted: Boolean = true): ListPickerDialogFragment {
            val dialogFragment = ListPickerDialogFragment()
            val args = Bundle(5)
            args.putInt("titleResId", titleResId)
            args.putBoolean("none_support", noneSupport)
            val values = Item.fromIdsAndTitles(itemIds, itemTitles, subtitles)
            args.putParcelableArrayList("items", values)
            val index: Int = ArrayUtils.indexOf(itemIds, selectedId)
            if (index >= 0 && index < itemTitles.size) {
                args.putParcelable("selection", values.get(index))
            }
            args.putBoolean("sorted", sorted)
            dialogFragment.setArguments(args)
            return dialogFragment
        }

        /**
         * selected is a position in itemTitles; -1 or any value at or past the end stores no
         * selection.
         */
        fun newInstanceWithIndex(title: String?, itemTitles: Array<String>, selected: Int, noneSupport: Boolean, sorted: Boolean): ListPickerDialogFragment {
            val dialogFragment = ListPickerDialogFragment()
            val args = Bundle(4)
            args.putString("title", title)
            args.putBoolean("none_support", noneSupport)
            val values = Item.fromTitles(itemTitles)
            args.putParcelableArrayList("items", values)
            if (selected >= 0 && selected < itemTitles.size) {
                args.putParcelable("selection", values.get(selected))
            }
            args.putBoolean("sorted", sorted)
            dialogFragment.setArguments(args)
            return dialogFragment
        }

        /**
         * Stores no "none_support", so isNoneSupported falls back to its default of true, unlike
         * the other title-based factories, which take the flag explicitly.
         */
        fun newInstanceWithSelectedTitle(title: String, itemTitles: Array<String>, selected: String?, sorted: Boolean): ListPickerDialogFragment {
            val dialogFragment = ListPickerDialogFragment()
            val args = Bundle(3)
            args.putString("title", title)
            val values = Item.fromTitles(itemTitles)
            args.putParcelableArrayList("items", values)
            val index: Int = ArrayUtils.indexOf(itemTitles, selected)
            if (index >= 0 && index < itemTitles.size) {
                args.putParcelable("selection", values.get(index))
            }
            args.putBoolean("sorted", sorted)
            dialogFragment.setArguments(args)
            return dialogFragment
        }

        /**
         * Like newInstanceFromResId, but with a literal title instead of a resource and with the
         * sort order chosen by the caller.
         */
        fun newInstanceWithTitleSelection(title: String?, itemTitles: Array<String>, selected: String?, noneSupport: Boolean, sorted: Boolean): ListPickerDialogFragment {
            val dialogFragment = ListPickerDialogFragment()
            val args = Bundle(4)
            args.putString("title", title)
            args.putBoolean("none_support", noneSupport)
            val values = Item.fromTitles(itemTitles)
            args.putParcelableArrayList("items", values)
            val index: Int = ArrayUtils.indexOf(itemTitles, selected)
            if (index >= 0 && index < itemTitles.size) {
                args.putParcelable("selection", values.get(index))
            }
            args.putBoolean("sorted", sorted)
            dialogFragment.setArguments(args)
            return dialogFragment
        }

        /**
         * selected indexes the built values, which hold one entry per title.
         */
        fun newInstanceWithIdIndex(title: String?, itemTitles: Array<String>, itemIds: Array<String>, selected: Int, noneSupport: Boolean, sorted: Boolean): ListPickerDialogFragment {
            val dialogFragment = ListPickerDialogFragment()
            val args = Bundle(5)
            args.putString("title", title)
            args.putBoolean("none_support", noneSupport)
            val values = Item.fromIdsAndTitles(itemIds, itemTitles, null)
            args.putParcelableArrayList("items", values)
            if (selected >= 0 && selected < values.size) {
                // This variant stores the selected Item, which getSelection reads as a parcelable
                // under the same key.
                args.putParcelable("selection", values.get(selected))
            }
            args.putBoolean("sorted", sorted)
            dialogFragment.setArguments(args)
            return dialogFragment
        }

        /**
         * Each title is the unit's localized name, followed by ", " and the suffix when the suffix
         * is non-empty. A unit titled "Length" with suffix "m" shows "Length, m", while one with
         * an empty suffix shows just "Length". The selected Item is built the same way, so equals
         * matches it with its list entry.
         */
        fun forMeasurementUnits(context: Context, title: String?, selectedUnit: MeasurementUnit): ListPickerDialogFragment {
            val dialogFragment = ListPickerDialogFragment()
            val units: Array<MeasurementUnit> = MeasurementUnit.values()
            val selectedSuffix: String? = selectedUnit.getSuffix()
            val selectedTitle = if (selectedSuffix == null || selectedSuffix.length == 0) context.getString(
                selectedUnit.getTitleResId()
            ) else context.getString(selectedUnit.getTitleResId()) + ", " + selectedSuffix
            val selectedItem: Item = Item(id = selectedUnit.ordinal.toString(), title = selectedTitle)
            val items: ArrayList<Item> = ArrayList(units.size)
            for (unit in units) {
                val suffix: String? = unit.getSuffix()
                val title = if (suffix == null || suffix.length == 0) context.getString(unit.getTitleResId()) else context.getString(
                    unit.getTitleResId()
                ) + ", " + suffix
                items.add(Item(id = unit.ordinal.toString(), title = title))
            }
            val args: Bundle = bundleOf(
                "none_support" to false,
                "title" to title,
                "items" to items,
                "selection" to selectedItem,
                "sorted" to false,
                "createSupport" to false
            )
            dialogFragment.setArguments(args)
            return dialogFragment
        }

        /**
         * ids, titles and subtitles are mapped from the same array in the same order, so index i
         * of each belongs to one location. Without a "sorted" key, getItems keeps the given order,
         * and createSupport decides whether the toolbar shows the create action.
         */
        fun forOrgLocations(title: String?, orgLocations: Array<OrgLocation>, selected: OrgLocation?, createSupport: Boolean, noneSupport: Boolean): ListPickerDialogFragment {
            val dialogFragment = ListPickerDialogFragment()
            val ids: Array<String> = orgLocations.map { location: OrgLocation -> location.getId().toString() }.toTypedArray()
            val titles: Array<String> = orgLocations.map { location: OrgLocation -> location.getName() }.toTypedArray()
            val subtitles: Array<String> = orgLocations.map { location: OrgLocation -> location.toFormattedString() }.toTypedArray()
            val values = Item.fromIdsAndTitles(ids, titles, subtitles)
            // The selection uses the numeric id and the name, like the list items, so equals
            // matches it to the item for the same location.
            val selectedItem: Item? = if (selected == null) null else Item(
                id = selected.getId().toString(), title = selected.getName(), subtitle = selected.toFormattedString()
            )
            val args: Bundle = bundleOf(
                "none_support" to noneSupport,
                "title" to title,
                "items" to values,
                "selection" to selectedItem,
                "createSupport" to createSupport
            )
            dialogFragment.setArguments(args)
            return dialogFragment
        }

        /**
         * Builds count entries with keys 0 through count - 1, each titled with label, a space and
         * the key; keys listed in disabledValues are shown disabled. For example, label "Slot",
         * count 4 and disabledValues [1] give "Slot 0" to "Slot 3" with "Slot 1" disabled. A
         * selectedCount outside 0 until count produces a selection that matches no entry.
         */
        fun forCount(title: String?, label: String, selectedCount: Int, count: Int = 256, disabledValues: IntArray? = null): ListPickerDialogFragment {
            val dialogFragment = ListPickerDialogFragment()
            val selected: Item = Item(id = selectedCount.toString(), title = label + " " + selectedCount)
            val items: Array<Item> = Array(count) { key: Int ->
                Item(
                    id = key.toString(), title = label + " " + key, enabled = !(disabledValues != null && disabledValues.contains(key))
                )
            }
            val values = ArrayList(listOf<Item>(*items))
            val args: Bundle = bundleOf(
                "none_support" to false,
                "title" to title,
                "items" to values,
                "selection" to selected,
                "sorted" to false,
                "createSupport" to false
            )
            dialogFragment.setArguments(args)
            return dialogFragment
        }

        /**
         * Titles are FormatUtils display names, while each item id stays the zone id. Both
         * selected and the reported value are therefore zone ids such as "Europe/Paris".
         */
        fun forTimeZones(selected: String?): ListPickerDialogFragment {
            val zoneIds: Set<String> = ZoneId.getAvailableZoneIds()
            val displayNameToId: MutableMap<String, String> = LinkedHashMap<String, String>()
            for (zoneId in zoneIds) {
                // Skip legacy abbreviations, one specific zone and fixed GMT offsets
                if ("EST".equals(zoneId, ignoreCase = true) ||
                    "HST".equals(zoneId, ignoreCase = true) ||
                    "MST".equals(zoneId, ignoreCase = true) ||
                    "Asia/Hanoi" == zoneId
                ) {
                    continue
                }

                // Only ids that begin exactly with "GMT-" or "GMT+" are dropped; an id with
                // another prefix, such as "Etc/GMT+1", still passes this check.
                if (!zoneId.startsWith("GMT-") && !zoneId.startsWith("GMT+")) {
                    // The map is keyed by display name, so when two zone ids format to the same
                    // name, the later id replaces the earlier one and only one entry remains.
                    displayNameToId.put(FormatUtils.formatTimeZone(ZoneId.of(zoneId), true), zoneId)
                }
            }

            // toSortedMap orders entries by display name in natural String order. The titles and
            // ids arrays are filled from it in step, so index i of each stays paired.
            val sortedDisplayNameToId = displayNameToId.toSortedMap()
            var titles = arrayOf<String>()
            var ids = arrayOf<String>()
            for ((key: String, value: String) in sortedDisplayNameToId) {
                titles = titles + key
                ids = ids + value
            }

            // sorted is left at its default of true, so getItems sorts by title again, which gives
            // the same order.
            return newInstanceWithIds(StringIds.timeZoneTitle, titles, ids, selected, false)
        }
    }

    /**
     * The create menu is inflated and wired only when "createSupport" is true; otherwise the
     * toolbar keeps whatever super set up.
     */
    override fun setupToolbar(toolbar: ZenbefenMaterialToolbar) {
        super.setupToolbar(toolbar)
        if (isCreateSupported()) {
            toolbar.inflateMenu(MenuRes.createMenu)
            toolbar.setMenuItemIcon(ViewIds.actionCreate, StringIds.createIcon)
            toolbar.setOnMenuItemClickListener { item: MenuItem -> this.onToolbarMenuItemClick(item) }
        }
    }

    override fun createAdapter(noneSupported: Boolean): BaseItemAdapter<Item, ViewHolder> {
        return ItemAdapter(noneSupported)
    }

    /**
     * An explicit "title" string wins. A missing or null one falls back to "titleResId", and when
     * that is also absent, to StringIds.defaultTitle. Factories that store a null "title" through
     * bundleOf therefore end on the default title.
     */
    override fun getTitle(): String {
        val args = getArguments()
        var title = args?.getString("title")
        if (title == null) {
            val titleResId: Int =
                args?.getInt("titleResId", StringIds.defaultTitle) ?: StringIds.defaultTitle
            title = getString(titleResId)
        }

        return title
    }

    /**
     * Missing arguments and a missing key both mean true, so a factory must store false explicitly
     * to hide the none row.
     */
    override fun isNoneSupported(): Boolean {
        val args = getArguments()
        return args?.getBoolean("none_support", true) ?: true
    }

    /**
     * Rebuilds the array from the Bundle on every call. Sorting happens only when "sorted" is
     * true, or when there are no arguments at all, in which case the list is empty. It uses
     * Item.compareTo, which is title order.
     */
    override fun getItems(): Array<Item> {
        var items: ArrayList<Item>? = BundleExtras.getParcelableArrayListCompat(getArguments(), "items", Item::class.java)
        if (items == null) {
            items = ArrayList<Item>()
        }
        val args = getArguments()
        if (args == null || args.getBoolean("sorted", false)) {
            items.sort()
        }
        return items.toTypedArray<Item>()
    }

    /**
     * Returns null when no "selection" was stored, for example when a factory found no matching
     * entry.
     */
    override fun getSelection(): Item? {
        return BundleExtras.getParcelableCompat(getArguments(), "selection", Item::class.java)
    }

    /**
     * Shows the create item again once the search action collapses, after the base handling;
     * returning true lets the collapse go ahead.
     */
    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        super.onMenuItemActionCollapse(item)
        getBinding().toolbar.setMenuItemVisible(ViewIds.actionCreate, true)
        return true
    }

    /**
     * Hides the create item while the search action is expanded; returning true lets the expansion
     * go ahead.
     */
    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        super.onMenuItemActionExpand(item)
        getBinding().toolbar.setMenuItemVisible(ViewIds.actionCreate, false)
        return true
    }

    /**
     * An item from fromTitles reports its title, which is also its id, while an enum item reports
     * its ordinal string. Both listeners get the same tag, position and value, and the activity is
     * called first.
     */
    override fun notifySelectionChanged(position: Int, item: Item?) {
        val idOrTitle = if (item == null) null else if (item.id != null) item.id else item.title
        val activity = getActivity()
        if (activity is OnSelectionChangedListener) {
            activity.onSelectionChanged(
                getTag(),
                position,
                idOrTitle
            )
        }

        val target = getParentFragment()
        if (target is OnSelectionChangedListener) {
            target.onSelectionChanged(
                getTag(),
                position,
                idOrTitle
            )
        }
    }

    /**
     * Returns true for the create item even when the parent fragment lacks OnCreateClickListener,
     * so the click is consumed and the dialog stays open. dismiss runs only after the listener has
     * been called.
     */
    private fun onToolbarMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == ViewIds.actionCreate) {
            val target = getParentFragment()
            if (target is OnCreateClickListener) {
                target.onCreateClick(getTag())
                dismiss()
            }
            return true
        }
        return false
    }

    /**
     * Defaults to false, so only factories that store "createSupport" as true get the toolbar
     * action. In this file only forOrgLocations can set it to true.
     */
    private fun isCreateSupported(): Boolean {
        val args = getArguments()
        return args?.getBoolean("createSupport", false) ?: false
    }
}
