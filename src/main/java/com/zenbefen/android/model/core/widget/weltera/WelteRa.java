/*
 * Models a widget of type DEVICE_TILES that holds tile templates, group templates, device tiles
 * and device groups. Each tile points to a tile template and each group points to a group template
 * by template id, and all lookups are linear scans over these lists. Removing a template also
 * removes the tiles or groups that use it, and postProcessGson prunes the same kind of orphans
 * after JSON loading. The stacking selection and the filtered-group cache are transient, so they
 * are neither serialized nor written to a Parcel. writeToParcel and the Parcel constructor must
 * read and write fields in exactly the same order.
 */
package com.zenbefen.android.model.core.widget.weltera;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.additional.GridMode;
import com.zenbefen.android.model.core.Page;
import com.zenbefen.android.model.core.WidgetList;
import com.zenbefen.android.model.core.datastream.BaseDataStream;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.WidgetDataStream;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.enums.TextAlignment;
import com.zenbefen.android.model.core.enums.WidgetProperty;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.ColorWidget;
import com.zenbefen.android.model.core.widget.MultiTargetWidget;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.utils.gson.ExcludeFalseBooleanStrategy;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.IdGenerator;

import app.util.ArrayHelpers;

import app.gson.GsonStrategy;
import app.gson.GsonPostProcess;

public class WelteRa extends MultiTargetWidget implements ColorWidget {

    public static final String FORMAT_TEMPLATE_NAME = "Template %s";
    public static final String DEFAULT_TEMPLATE_NAME = "New Template";
    public static final String FORMAT_GROUP_NAME = "Group %s";

    //displaying
    public static final String DEFAULT_PREVIEW_VALUE = "3.14159265";
    /**
     * Float form of Math.PI, matching DEFAULT_PREVIEW_VALUE to float precision.
     */
    public static final float DEFAULT_PREVIEW_FLOAT = (float) Math.PI;

    /**
     * Also a lower bound: getGroupColumns returns max(stored, 1), so a stored 0 or a negative
     * value reads as 1.
     */
    public static final int DEFAULT_GROUP_COLUMNS = 1;
    /**
     * Also a lower bound: getTileColumns returns max(stored, 2), so a stored 1 reads as 2.
     */
    public static final int DEFAULT_TILE_COLUMNS = 2;

    /**
     * Rebuilds instances through the protected Parcel constructor, which reads fields in
     * writeToParcel's order.
     */
    public static final Parcelable.Creator<WelteRa> CREATOR = new Parcelable.Creator<WelteRa>() {
        @Override
        public WelteRa createFromParcel(Parcel in) {
            return new WelteRa(in);
        }

        @Override
        public WelteRa[] newArray(int size) {
            return new WelteRa[size];
        }
    };

    /**
     * Tile templates. Tiles refer to them by getId(), and removeTileTemplate drops the tiles that
     * use a removed one.
     */
    @Expose
    private ArrayList<TileTemplate> templates = new ArrayList<>();
    @Expose
    private ArrayList<GroupTemplate> groupTemplates = new ArrayList<>();

    /**
     * One tile per device, found by device id through Tile.find.
     */
    @Expose
    private ArrayList<Tile> tiles = new ArrayList<>();
    @Expose
    private ArrayList<Group> groups = new ArrayList<>();

    /**
     * Stored under the JSON key "columns", not the field name.
     */
    @SerializedName("columns")
    private int tileColumns = DEFAULT_TILE_COLUMNS;
    private int groupColumns = DEFAULT_GROUP_COLUMNS;

    private SortType sortType = SortType.DEVICE_CREATED_DESC;
    private TextAlignment alignment = TextAlignment.MIDDLE;
    private Color color = new Color();

    /**
     * -1 means no group is stacked. Together with stackingDeviceIds, it selects which tiles
     * getGroupedTiles returns.
     */
    private transient int stackingGroupId = -1;
    private transient int[] stackingDeviceIds;
    /**
     * Lazily built cache of groups that have at least one tiled device. Null means not yet
     * computed. addGroup, removeGroup and removeGroupTemplate update it only when it is non-null.
     */
    private transient ArrayList<Group> filteredGroups;

    @GsonStrategy(ExcludeFalseBooleanStrategy.class)
    private boolean disableWhenOffline;

    public WelteRa() {
        super(WidgetType.DEVICE_TILES);
    }

    /**
     * If the cache is still null, nothing is added to it here. The next getFilteredGroups builds
     * it from all groups, including this one.
     */
    public void addGroup(Group group) {
        groups.add(group);
        if (filteredGroups != null) {
            filteredGroups.add(group);
        }
    }

    public void addGroupTemplate(GroupTemplate groupTemplate) {
        groupTemplates.add(groupTemplate);
    }

    public void addTileTemplate(TileTemplate template) {
        templates.add(template);
    }

    /**
     * Replaces this widget's templates with clones of the source's templates, so later edits on
     * either side stay separate, then copies display settings through update. Tiles and groups are
     * not touched here; copyValue copies those.
     */
    @Override
    public void copy(Widget widget) {
        super.copy(widget);
        if (widget instanceof WelteRa) {
            WelteRa welteRa = (WelteRa) widget;

            templates.clear();
            List<TileTemplate> clonedTileTemplates = TileTemplate.cloneList(welteRa.templates);
            templates.addAll(clonedTileTemplates);

            groupTemplates.clear();
            List<GroupTemplate> clonedGroupTemplates = GroupTemplate.cloneList(welteRa.groupTemplates);
            groupTemplates.addAll(clonedGroupTemplates);

            update(welteRa);
        }
    }

    /**
     * Copies runtime state: tiles and groups through their copy constructors, and the stacking
     * selection. The stacking device id array is assigned, so both widgets share the same array
     * object.
     */
    @Override
    public void copyValue(Widget fromWidget) {
        super.copyValue(fromWidget);
        if (fromWidget instanceof WelteRa) {
            WelteRa welteRa = (WelteRa) fromWidget;

            this.tiles.clear();
            for (Tile tile : welteRa.tiles) {
                this.tiles.add(new Tile(tile));
            }
            this.groups.clear();
            for (Group group : welteRa.groups) {
                this.groups.add(new Group(group));
            }

            this.stackingDeviceIds = welteRa.stackingDeviceIds;
            this.stackingGroupId = welteRa.stackingGroupId;
            // Mirrors the source cache state. A null source leaves this cache null, so it is
            // rebuilt lazily. Otherwise the existing list is reused and refilled with copies.
            if (welteRa.filteredGroups != null) {
                if (this.filteredGroups == null) {
                    this.filteredGroups = new ArrayList<>(welteRa.filteredGroups.size());
                } else {
                    this.filteredGroups.clear();
                }
                for (Group group : welteRa.filteredGroups) {
                    this.filteredGroups.add(new Group(group));
                }
            } else {
                this.filteredGroups = null;
            }
        }
    }

    /**
     * Puts back both sentinels, so both getGroupedTiles overloads return the unfiltered list.
     */
    public void disableTilesStacking() {
        this.stackingGroupId = -1;
        this.stackingDeviceIds = null;
    }

    public TextAlignment getAlignment() {
        return alignment;
    }

    @Override
    public int getColor() {
        return color.getInt();
    }

    /**
     * Returns the cached list itself. Changes to tiles after the first call are not reflected
     * until the cache is reset to null.
     */
    public ArrayList<Group> getFilteredGroups() {
        if (filteredGroups == null) {
            filteredGroups = getGroupsWithDevices();
        }
        return filteredGroups;
    }

    public Group getGroupById(int id) {
        for (Group group : groups) {
            if (group.getId() == id) {
                return group;
            }
        }
        return null;
    }

    public int getGroupColumns() {
        return Math.max(groupColumns, DEFAULT_GROUP_COLUMNS);
    }

    /**
     * Tile templates are searched first, so an id found in both lists resolves to the tile
     * template. "Generic Board" is returned when neither list matches.
     */
    public String getGroupOrTileTemplateBoardType(long id) {
        TileTemplate tileTemplate = getTemplateById(id);
        if (tileTemplate != null) {
            return tileTemplate.getBoardType();
        }

        GroupTemplate groupTemplate = getGroupTemplateById(id);
        if (groupTemplate != null) {
            return groupTemplate.getBoardType();
        }

        return "Generic Board";
    }

    /**
     * Same search order as the board type lookup. COLUMNS_24 is the fallback when no template
     * matches.
     */
    public GridMode getGroupOrTileTemplateGridMode(long id) {
        TileTemplate tileTemplate = getTemplateById(id);
        if (tileTemplate != null) {
            return GridMode.get(tileTemplate);
        }

        GroupTemplate groupTemplate = getGroupTemplateById(id);
        if (groupTemplate != null) {
            return GridMode.get(groupTemplate);
        }

        return GridMode.COLUMNS_24;
    }

    /**
     * For a group template, the first of its product ids is used. If it has none, the first tile
     * template's product id is used. The result is 0 when nothing matches, or when that group
     * template has no product ids and there are no tile templates.
     */
    public int getGroupOrTileTemplateProductId(long id) {
        TileTemplate tileTemplate = getTemplateById(id);
        if (tileTemplate != null) {
            return tileTemplate.getProductId();
        }

        GroupTemplate groupTemplate = getGroupTemplateById(id);
        if (groupTemplate != null) {
            if (groupTemplate.getProductIds().length != 0) {
                return groupTemplate.getProductIds()[0];
            }

            //TODO for now returns first tile template productId
            if (getTemplates().size() > 0) {
                return getTemplates().get(0).getProductId();
            }
        }

        return 0;
    }

    /**
     * GROUP and TILE return the template's root widget list. PAGE looks up a tile template's page
     * by page type and tab id. A missing template, a missing page or an unmatched enum value
     * yields null.
     */
    public WidgetList getGroupOrTileTemplateWidgets(DashBoardType dashBoardType, long templateId, int tabId, PageType pageType) {
        switch (dashBoardType) {
            case GROUP:
                GroupTemplate groupTemplate = getGroupTemplateById(templateId);
                return groupTemplate != null ? groupTemplate.getWidgets() : null;
            case TILE:
                TileTemplate tileTemplate = getTemplateById(templateId);
                return tileTemplate != null ? tileTemplate.getWidgets() : null;
            case PAGE:
                tileTemplate = getTemplateById(templateId);
                if (tileTemplate == null) {
                    return null;
                }
                Page page = tileTemplate.getPage(pageType, tabId);
                return page != null ? page.getWidgets() : null;
        }
        return null;
    }

    public GroupTemplate getGroupTemplateById(long id) {
        for (GroupTemplate groupTemplate : groupTemplates) {
            if (groupTemplate.getId() == id) {
                return groupTemplate;
            }
        }
        return null;
    }

    public ArrayList<GroupTemplate> getGroupTemplates() {
        return groupTemplates;
    }

    /**
     * With stacking active, returns tiles in stackingDeviceIds order and skips ids with no tile.
     * For example, ids [5, 3] and tiles for devices 3, 5 and 7 give [tile 5, tile 3]. Otherwise
     * the passed list itself is returned.
     */
    public ArrayList<Tile> getGroupedTiles(ArrayList<Tile> tiles) {
        if (stackingDeviceIds == null || stackingDeviceIds.length == 0) {
            return tiles;
        }

        ArrayList<Tile> tempTiles = new ArrayList<>(stackingDeviceIds.length);
        for (int id : stackingDeviceIds) {
            Tile tile = Tile.find(tiles, id);
            if (tile != null) {
                tempTiles.add(tile);
            }
        }

        return tempTiles;
    }

    public ArrayList<Group> getGroups() {
        return groups;
    }

    /**
     * Returns null, not an empty array, when no group lists the device. Each further match grows
     * the array by one through append.
     */
    public Group[] getGroupsByDeviceId(int deviceId) {
        Group[] groups = null;
        for (Group group : this.groups) {
            if (ArrayHelpers.contains(group.getDeviceIds(), deviceId)) {
                if (groups == null) {
                    groups = new Group[]{group};
                } else {
                    groups = ArrayHelpers.append(groups, group);
                }
            }
        }
        return groups;
    }

    /**
     * A group is kept if any of its device ids has a tile, and the scan stops at the first hit.
     * For example, a group with devices [4, 9] where only 9 has a tile is kept.
     */
    public ArrayList<Group> getGroupsWithDevices() {
        ArrayList<Group> tempGroups = new ArrayList<>();
        for (Group group : groups) {
            boolean hasMetadevices = false;
            for (int deviceId : group.getDeviceIds()) {
                if (getTileByDeviceId(deviceId) != null) {
                    hasMetadevices = true;
                    break;
                }
            }
            if (hasMetadevices) {
                tempGroups.add(group);
            }
        }

        return tempGroups;
    }

    /**
     * Checks the generated id against every group. On a match, it returns the value of
     * getNextTileTemplateId() instead.
     */
    public int getNextGroupId() {
        int id = IdGenerator.generateGroupId();
        for (Group group : groups) {
            if (id == group.getId()) {
                id = getNextTileTemplateId();
                break;
            }
        }
        return id;
    }

    /**
     * Checks the generated id against every group template. On a match, it returns the value of
     * getNextTileTemplateId() instead.
     */
    public int getNextGroupTemplateId() {
        int id = IdGenerator.generateGroupTemplateId();
        for (GroupTemplate template : groupTemplates) {
            if (id == template.getId()) {
                id = getNextTileTemplateId();
                break;
            }
        }
        return id;
    }

    /**
     * Recurses, drawing a new generated id each time, until one matches no tile template's id.
     */
    public int getNextTileTemplateId() {
        int id = IdGenerator.generateTileTemplateId();
        for (TileTemplate template : templates) {
            if (id == template.getId()) {
                id = getNextTileTemplateId();
                break;
            }
        }
        return id;
    }

    public SortType getSortType() {
        return sortType;
    }

    /**
     * The -1 sentinel from getTemplateIdByDeviceId becomes null without a template search.
     */
    public TileTemplate getTemplateByDeviceId(int deviceId) {
        long id = getTemplateIdByDeviceId(deviceId);
        return id == -1 ? null : getTemplateById(id);
    }

    /**
     * Matches the string template id case-insensitively. Templates whose string id is null are
     * skipped.
     */
    public TileTemplate getTemplateByID(String templateId) {
        for (TileTemplate template : templates) {
            String id = template.getTemplateId();
            if (id != null && id.equalsIgnoreCase(templateId)) {
                return template;
            }
        }
        return null;
    }

    public TileTemplate getTemplateById(long id) {
        for (TileTemplate template : templates) {
            if (template.getId() == id) {
                return template;
            }
        }
        return null;
    }

    public TileTemplate getTemplateByProductId(int productId) {
        for (TileTemplate template : templates) {
            if (template.getProductId() == productId) {
                return template;
            }
        }
        return null;
    }

    /**
     * Returns -1 when the device has no tile. Otherwise returns the tile's template id.
     */
    public long getTemplateIdByDeviceId(int deviceId) {
        Tile tile = getTileByDeviceId(deviceId);
        return tile == null ? -1 : tile.getTemplateId();
    }

    /**
     * Returns -1 when no group has this id.
     */
    public long getTemplateIdByGroupId(int groupId) {
        Group group = getGroupById(groupId);
        return group == null ? -1 : group.getTemplateId();
    }

    public ArrayList<TileTemplate> getTemplates() {
        return templates;
    }

    public Tile getTileByDeviceId(int deviceId) {
        return Tile.find(tiles, deviceId);
    }

    public int getTileColumns() {
        return Math.max(tileColumns, DEFAULT_TILE_COLUMNS);
    }

    public TileTemplate getTileTemplateByDeviceId(int deviceId) {
        Tile tile = getTileByDeviceId(deviceId);
        if (tile != null) {
            return getTemplateById(tile.getTemplateId());
        }
        return null;
    }

    public ArrayList<Tile> getTiles() {
        return tiles;
    }

    /**
     * For each tile template, searches its root widgets, then its widget pages, then its device
     * info pages, before moving to the next template. Group templates are searched last, and the
     * first hit is returned.
     */
    public Widget getWidget(int id) {
        for (TileTemplate template : templates) {
            Widget widget = template.getWidgets().get(id);
            if (widget != null) {
                return widget;
            }
            for (Page page : template.getWidgetPages()) {
                widget = page.getWidgets().get(id);
                if (widget != null) {
                    return widget;
                }
            }
            for (Page page : template.getDeviceInfoPages()) {
                widget = page.getWidgets().get(id);
                if (widget != null) {
                    return widget;
                }
            }
        }
        for (GroupTemplate template : groupTemplates) {
            Widget widget = template.getWidgets().get(id);
            if (widget != null) {
                return widget;
            }
        }
        return null;
    }

    /**
     * Searches only the root widget lists of tile templates, not their pages or group templates.
     * Returns null when none contains the widget.
     */
    public WidgetList getWidgets(Widget widget) {
        for (TileTemplate template : templates) {
            WidgetList widgetList = template.getWidgets();
            if (widgetList.contains(widget)) {
                return widgetList;
            }
        }
        return null;
    }

    /**
     * Counts as changed when the column counts, the offline flag or the alignment differ from
     * their defaults, when any template exists, or when the base widget reports a change. Sort
     * type, color, tiles and groups are not part of this test.
     */
    @Override
    public boolean isChanged() {
        return tileColumns != DEFAULT_TILE_COLUMNS ||
                groupColumns != DEFAULT_GROUP_COLUMNS ||
                disableWhenOffline || alignment != TextAlignment.MIDDLE
                || templates.size() > 0 || groupTemplates.size() > 0
                || super.isChanged();
    }

    public boolean isDisableWhenOffline() {
        return disableWhenOffline;
    }

    @Override
    public boolean isPinTransparent() {
        return true;
    }

    /**
     * True if any tile of the device has a non-null data stream with the same pin index and pin
     * type. Tiles with a null stream array are skipped.
     */
    @Override
    public boolean isSame(int deviceId, PinType pinType, int pinIndex) {
        for (Tile tile : tiles) {
            if (tile.getDeviceId() != deviceId) {
                continue;
            }
            DataStream[] pins = tile.getDataStreams();
            if (pins == null) {
                continue;
            }
            for (BaseDataStream pin : pins) {
                if (pin != null && pin.getPinIndex() == pinIndex && pin.getPinType() == pinType) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True for any id that is not a group template id, including an id that matches no template at
     * all.
     */
    public boolean isTileTemplateId(long templateId) {
        return (getGroupTemplateById(templateId) == null);
    }

    @GsonPostProcess
    @Keep
    public void postProcessGson() {
        Iterator<TileTemplate> iterator = templates.iterator();
        while (iterator.hasNext()) {
            TileTemplate template = iterator.next();
            if (template.getMode() == null) {
                iterator.remove();
            }
        }

        Iterator<GroupTemplate> groupTemplateIterator = groupTemplates.iterator();
        while (groupTemplateIterator.hasNext()) {
            GroupTemplate template = groupTemplateIterator.next();
            if (template.getMode() == null) {
                groupTemplateIterator.remove();
            }
        }

        Iterator<Tile> tileIterator = tiles.iterator();
        while (tileIterator.hasNext()) {
            Tile tile = tileIterator.next();
            TileTemplate templateById = getTemplateById(tile.getTemplateId());
            if (templateById == null) {
                tileIterator.remove();
            }
        }

        Iterator<Group> groupIterator = groups.iterator();
        while (groupIterator.hasNext()) {
            Group group = groupIterator.next();
            GroupTemplate templateById = getGroupTemplateById(group.getTemplateId());
            if (templateById == null) {
                groupIterator.remove();
            }
        }
    }

    /**
     * Removes the group from both lists. Stacking is reset when the id equals stackingGroupId,
     * even if no group with that id exists.
     */
    public void removeGroup(int id) {
        Group group = getGroupById(id);
        if (group != null) {
            groups.remove(group);
            if (filteredGroups != null) {
                filteredGroups.remove(group);
            }
        }
        if (stackingGroupId == id) {
            disableTilesStacking();
        }
    }

    /**
     * Cascades the removal: every group built from this template leaves the group list and the
     * cache, and stacking is reset if one of them was the stacked group. Nothing happens for an
     * unknown id.
     */
    public void removeGroupTemplate(long id) {
        GroupTemplate template = getGroupTemplateById(id);
        if (template != null) {
            groupTemplates.remove(template);

            Iterator<Group> groupIterator = groups.iterator();
            while (groupIterator.hasNext()) {
                Group group = groupIterator.next();
                if (group.getTemplateId() == id) {
                    groupIterator.remove();
                    if (filteredGroups != null) {
                        filteredGroups.remove(group);
                    }
                    if (stackingGroupId == group.getId()) {
                        disableTilesStacking();
                    }
                }
            }
        }
    }

    /**
     * Removes only the first tile found for the device.
     */
    public void removeTile(int deviceId) {
        Tile tile = getTileByDeviceId(deviceId);
        if (tile != null) {
            tiles.remove(tile);
        }
    }

    /**
     * Cascades to every tile whose template id equals the removed id. Nothing happens for an
     * unknown id.
     */
    public void removeTileTemplate(long id) {
        TileTemplate template = getTemplateById(id);
        if (template != null) {
            templates.remove(template);

            Iterator<Tile> tileIterator = tiles.iterator();
            while (tileIterator.hasNext()) {
                if (tileIterator.next().getTemplateId() == id) {
                    tileIterator.remove();
                }
            }
        }
    }

    public void setAlignment(TextAlignment alignment) {
        this.alignment = alignment;
    }

    @Override
    public void setColor(int value) {
        this.color.set(value);
    }

    public void setDisableWhenOffline(boolean disableWhenOffline) {
        this.disableWhenOffline = disableWhenOffline;
    }

    public void setGroupColumns(int groupColumns) {
        this.groupColumns = groupColumns;
    }

    /**
     * Handles only SORT_TYPE. It returns true only when the value names a SortType constant that
     * differs from the current one. An unknown name (IllegalArgumentException) or an unchanged
     * value returns false, and other keys are not passed to super.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public boolean setProperty(WidgetProperty key, String value) {
        if (key == WidgetProperty.SORT_TYPE) {
            SortType temp = null;
            try {
                temp = SortType.valueOf(value);
            } catch (IllegalArgumentException ignored) {
            }
            if (temp != null && temp != sortType) {
                sortType = temp;
                return true;
            }
        }

        return false;
    }

    public void setSortType(SortType sortType) {
        this.sortType = sortType;
    }

    public void setTileColumns(int tileColumns) {
        this.tileColumns = tileColumns;
    }

    /**
     * Stores the array reference as given, without copying it.
     */
    public void setTilesStackingByGroup(int groupId, int[] deviceIds) {
        this.stackingGroupId = groupId;
        this.stackingDeviceIds = deviceIds;
    }

    /**
     * Forwards to every tile, and each tile decides whether the device and pin match.
     */
    @Override
    public void setValue(int deviceId, PinType pinType, int pinIndex, String value) {
        for (Tile tile : tiles) {
            tile.setValue(deviceId, pinType, pinIndex, value);
        }
    }

    /**
     * Columns are read through the clamping getters, so a source tileColumns of 0 arrives here as
     * 2. Color values are copied into this widget's own Color object.
     */
    public void update(WelteRa welteRa) {
        this.tileColumns = welteRa.getTileColumns();
        this.groupColumns = welteRa.getGroupColumns();
        this.alignment = welteRa.alignment;
        this.sortType = welteRa.sortType;
        this.color.set(welteRa.color);
        this.disableWhenOffline = welteRa.disableWhenOffline;
    }

    /**
     * An existing template with the same id is updated in place. Otherwise a clone is added, so
     * the caller's object never ends up in the list.
     */
    public void updateOrAddGroupTemplate(GroupTemplate groupTemplate) {
        GroupTemplate template = getGroupTemplateById(groupTemplate.getId());
        if (template != null) {
            template.copy(groupTemplate);
        } else {
            groupTemplates.add(GroupTemplate.clone(groupTemplate));
        }
    }

    /**
     * With the same mode, the template is copied in place. With a different mode, a clone of the
     * incoming template replaces the old one at the same index. It takes over the old root
     * widgets, the old widget data streams and copies of the old page arrays, and the old
     * template's widgets and streams are cleared.
     */
    public void updateOrAddTileTemplate(TileTemplate tileTemplate) {
        TileTemplate template = getTemplateById(tileTemplate.getId());

        if (template != null) { //if we found the template - update
            if (tileTemplate.getMode() == template.getMode()) {
                template.copy(tileTemplate);
            } else {
                TileTemplate clone = TileTemplate.clone(tileTemplate);
                clone.getWidgets().copy(template.getWidgets());
                template.getWidgets().clear();

                clone.setWidgetDataStreams(template.getWidgetDataStreams());
                template.setWidgetDataStreams(WidgetDataStream.EMPTY);

                clone.setDeviceInfoPages(ArrayHelpers.copy(template.getDeviceInfoPages()));
                clone.setWidgetPages(ArrayHelpers.copy(template.getWidgetPages()));

                // Inserting at idx shifts the old template to idx + 1, which is then removed. For
                // example, at idx 2 the clone takes slot 2 and the old template leaves slot 3, so
                // list order is kept.
                int idx = templates.indexOf(template);
                templates.add(idx, clone);
                templates.remove(idx + 1);
            }
        } else {
            templates.add(TileTemplate.clone(tileTemplate));
        }
    }

    /**
     * The field order here must match the Parcel constructor exactly. Enums are written as
     * ordinals, with -1 for null, so reordering SortType or TextAlignment constants changes how
     * parceled values read back. The boolean is written as one byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(this.templates);
        dest.writeList(this.groupTemplates);
        dest.writeTypedList(this.tiles);
        dest.writeTypedList(this.groups);
        dest.writeInt(this.tileColumns);
        dest.writeInt(this.groupColumns);
        dest.writeInt(this.sortType == null ? -1 : this.sortType.ordinal());
        dest.writeInt(this.alignment != null ? this.alignment.ordinal() : -1);
        dest.writeParcelable(this.color, flags);
        dest.writeByte(this.disableWhenOffline ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in writeToParcel's order. Each list is created before readList fills it, and an
     * ordinal of -1 is restored as null.
     */
    protected WelteRa(Parcel in) {
        super(in);
        this.templates = new ArrayList<>();
        in.readList(this.templates, TileTemplate.class.getClassLoader());
        this.groupTemplates = new ArrayList<>();
        in.readList(this.groupTemplates, GroupTemplate.class.getClassLoader());
        this.tiles = in.createTypedArrayList(Tile.CREATOR);
        this.groups = in.createTypedArrayList(Group.CREATOR);
        this.tileColumns = in.readInt();
        this.groupColumns = in.readInt();
        int tmpSortType = in.readInt();
        this.sortType = tmpSortType == -1 ? null : SortType.values()[tmpSortType];
        int tmpAlignment = in.readInt();
        this.alignment = tmpAlignment == -1 ? null : TextAlignment.values()[tmpAlignment];
        this.color = in.readParcelable(Color.class.getClassLoader());
        this.disableWhenOffline = in.readByte() != 0;
    }

    /**
     * Updates every stream with a matching id in every tile of the device, with no early exit.
     * Null arrays and null entries are skipped.
     */
    @Override
    public void setValue(int deviceId, int pinId, String value) {
        for (Tile tile : tiles) {
            if (tile.getDeviceId() != deviceId) {
                continue;
            }
            DataStream[] dataStreams = tile.getDataStreams();
            if (dataStreams == null) {
                continue;
            }
            for (DataStream dataStream : dataStreams) {
                if (dataStream != null && dataStream.getId() == pinId) {
                    dataStream.setValue(value);
                }
            }
        }
    }

    /**
     * Same selection as the overload that takes a list, applied to this widget's own tiles.
     */
    public ArrayList<Tile> getGroupedTiles() {
        if (stackingDeviceIds == null || stackingDeviceIds.length == 0) {
            return tiles;
        }

        ArrayList<Tile> tempTiles = new ArrayList<>(stackingDeviceIds.length);
        for (int id : stackingDeviceIds) {
            Tile tile = Tile.find(tiles, id);
            if (tile != null) {
                tempTiles.add(tile);
            }
        }

        return tempTiles;
    }

    /**
     * True if any tile of the device holds a non-null data stream with this id.
     */
    @Override
    public boolean isSame(int deviceId, int pinId) {
        for (Tile tile : tiles) {
            if (tile.getDeviceId() != deviceId) {
                continue;
            }
            DataStream[] pins = tile.getDataStreams();
            if (pins == null) {
                continue;
            }
            for (BaseDataStream pin : pins) {
                if (pin != null && pin.getId() == pinId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tile templates are searched before group templates. Returns null when neither matches.
     */
    public WidgetList getGroupOrTileTemplateWidgets(long id) {
        TileTemplate tileTemplate = getTemplateById(id);
        if (tileTemplate != null) {
            return tileTemplate.getWidgets();
        }

        GroupTemplate groupTemplate = getGroupTemplateById(id);
        if (groupTemplate != null) {
            return groupTemplate.getWidgets();
        }

        return null;
    }

}
