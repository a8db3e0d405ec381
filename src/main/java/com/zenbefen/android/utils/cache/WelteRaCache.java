/*
 * Keeps dashboard view state so it can be restored later: the scroll positions of the group and
 * tile lists, each tile's or group's selected tab and per-tab vertical scroll, page widgets'
 * selected tabs, and a GraphCache and MapCache per widget. Tiles and groups share the same arrays,
 * and a group id is stored negated, so tile 5 and group 5 use keys 5 and -5. Page widgets use
 * separate arrays. Every collection is created lazily, and lookups insert empty entries, so even
 * reads can grow the cache.
 */
package com.zenbefen.android.utils.cache;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.PageType;
import com.google.gson.annotations.SerializedName;

public class WelteRaCache {

    /**
     * List scroll state starts at 0 and is only read and written through the plain getters and
     * setters.
     */
    private int groupsScrollPosition = 0;
    private int groupsScrollOffset = 0;
    private int tilesScrollPosition = 0;
    private int tilesScrollOffset = 0;

    /**
     * Selected tab id, keyed by tile id or by negated group id.
     */
    private SparseIntArray tabsSelection;
    /**
     * Outer key is a tile id or negated group id, inner key a tab id, and the value is that tab's
     * vertical scroll.
     */
    private SparseArray<SparseIntArray> tabsScrollCache;
    /**
     * Outer key is a tile id or negated group id, inner key a widget id.
     */
    private SparseArray<SparseArray<GraphCache>> superGraphCache;
    @SerializedName("map")
    private SparseArray<SparseArray<MapCache>> mapCache;

    /**
     * Keyed by dashId * 1000 + widgetId, not by a nested array like the page graph and map caches.
     */
    private SparseIntArray pagesTabsSelection;
    private SparseArray<SparseArray<GraphCache>> superGraphCachePages;
    @SerializedName("mapPages")
    private SparseArray<SparseArray<MapCache>> mapCachePages;

    public WelteRaCache() {
    }

    /**
     * Never returns null: on the first call it creates the outer array together with this id's
     * inner array, and later calls add a missing inner array. The other three nested getters below
     * follow the same steps.
     */
    private SparseArray<GraphCache> getGraphCache(int tileId) {
        if (superGraphCache == null) {
            superGraphCache = new SparseArray<>();
            SparseArray<GraphCache> tileGraphCache = new SparseArray<>();
            superGraphCache.put(tileId, tileGraphCache);
            return tileGraphCache;
        }
        SparseArray<GraphCache> graphCache = superGraphCache.get(tileId);
        if (graphCache != null) {
            return graphCache;
        }
        graphCache = new SparseArray<>();
        superGraphCache.put(tileId, graphCache);
        return graphCache;
    }

    private SparseArray<MapCache> getMapCache(int tileId) {
        if (mapCache == null) {
            mapCache = new SparseArray<>();
            SparseArray<MapCache> tileMapCache = new SparseArray<>();
            mapCache.put(tileId, tileMapCache);
            return tileMapCache;
        }
        SparseArray<MapCache> tileMapCache = mapCache.get(tileId);
        if (tileMapCache != null) {
            return tileMapCache;
        }
        tileMapCache = new SparseArray<>();
        mapCache.put(tileId, tileMapCache);
        return tileMapCache;
    }

    private SparseArray<GraphCache> getPageGraphCache(int widgetId) {
        if (superGraphCachePages == null) {
            superGraphCachePages = new SparseArray<>();
            SparseArray<GraphCache> tileGraphCache = new SparseArray<>();
            superGraphCachePages.put(widgetId, tileGraphCache);
            return tileGraphCache;
        }
        SparseArray<GraphCache> graphCache = superGraphCachePages.get(widgetId);
        if (graphCache != null) {
            return graphCache;
        }
        graphCache = new SparseArray<>();
        superGraphCachePages.put(widgetId, graphCache);
        return graphCache;
    }

    private SparseArray<MapCache> getPageMapCache(int widgetId) {
        if (mapCachePages == null) {
            mapCachePages = new SparseArray<>();
            SparseArray<MapCache> tileMapCache = new SparseArray<>();
            mapCachePages.put(widgetId, tileMapCache);
            return tileMapCache;
        }
        SparseArray<MapCache> tileMapCache = mapCachePages.get(widgetId);
        if (tileMapCache != null) {
            return tileMapCache;
        }
        tileMapCache = new SparseArray<>();
        mapCachePages.put(widgetId, tileMapCache);
        return tileMapCache;
    }

    private SparseIntArray getPagesTabsSelection() {
        if (pagesTabsSelection == null) {
            pagesTabsSelection = new SparseIntArray();
        }
        return pagesTabsSelection;
    }

    /**
     * Get-or-create like the cache getters, so asking about an unknown id leaves an empty entry
     * behind.
     */
    private SparseIntArray getTabsScrollCache(int tileId) {
        if (tabsScrollCache == null) {
            tabsScrollCache = new SparseArray<>();
            SparseIntArray tileTabsScroll = new SparseIntArray();
            tabsScrollCache.put(tileId, tileTabsScroll);
            return tileTabsScroll;
        }
        SparseIntArray tileTabsScroll = tabsScrollCache.get(tileId);
        if (tileTabsScroll != null) {
            return tileTabsScroll;
        }
        tileTabsScroll = new SparseIntArray();
        tabsScrollCache.put(tileId, tileTabsScroll);
        return tileTabsScroll;
    }

    private SparseIntArray getTabsSelection() {
        if (tabsSelection == null) {
            tabsSelection = new SparseIntArray();
        }
        return tabsSelection;
    }

    public int getGroupsScrollOffset() {
        return groupsScrollOffset;
    }

    public int getGroupsScrollPosition() {
        return groupsScrollPosition;
    }

    public int getGroupsSelectedTab(int groupId) {
        // Returns -1 when no tab was stored for the group.
        return getTabsSelection().get(-groupId, -1);
    }

    /**
     * Returns the live inner array, so writes to it change the cache directly.
     */
    SparseIntArray getGroupsTabsScrollY(int groupId) {
        return getTabsScrollCache(-groupId);
    }

    /**
     * Only WIDGET pages keep a selection; any other page type reads -1.
     */
    public int getPageSelectedTab(int dashId, PageType pageType, int widgetId) {
        if (pageType != PageType.WIDGET) {
            return -1;
        }

        // For example, dashId 2 and widgetId 15 give key 2015; pairs stay apart only while
        // widgetId lies between 0 and 999.
        final int id = (dashId * 1000) + widgetId;
        return getPagesTabsSelection().get(id, -1);
    }

    /**
     * Any type other than TILE or GROUP, page types included, yields -1 here, even if
     * setPageSelectedTab stored a value.
     */
    public int getSelectedTab(DashBoardType type, int tileId) {
        if (type == DashBoardType.TILE) {
            return getTilesSelectedTab(tileId);
        } else if (type == DashBoardType.GROUP) {
            return getGroupsSelectedTab(tileId);
        }
        return -1;
    }

    public int getTilesScrollOffset() {
        return tilesScrollOffset;
    }

    public int getTilesScrollPosition() {
        return tilesScrollPosition;
    }

    public int getTilesSelectedTab(int tileId) {
        return getTabsSelection().get(tileId, -1);
    }

    SparseIntArray getTilesTabsScrollY(int tileId) {
        return getTabsScrollCache(tileId);
    }

    public void setGroupsScrollOffset(int groupsScrollOffset) {
        this.groupsScrollOffset = groupsScrollOffset;
    }

    public void setGroupsScrollPosition(int groupsScrollPosition) {
        this.groupsScrollPosition = groupsScrollPosition;
    }

    public void setGroupsSelectedTab(int groupId, int tabId) {
        getTabsSelection().put(-groupId, tabId);
    }

    public void setGroupsTabsScrollY(int groupId, int tabId, int scrollPosY) {
        getTabsScrollCache(-groupId).put(tabId, scrollPosY);
    }

    /**
     * Non-widget pages are ignored, which matches the -1 that getPageSelectedTab returns for them.
     */
    public void setPageSelectedTab(int dashId, PageType pageType, int widgetId, int tabId) {
        if (pageType != PageType.WIDGET) {
            return;
        }

        final int id = (dashId * 1000) + widgetId;
        getPagesTabsSelection().put(id, tabId);
    }

    public void setTilesScrollOffset(int tilesScrollOffset) {
        this.tilesScrollOffset = tilesScrollOffset;
    }

    public void setTilesScrollPosition(int tilesScrollPosition) {
        this.tilesScrollPosition = tilesScrollPosition;
    }

    public void setTilesSelectedTab(int tileId, int tabId) {
        getTabsSelection().put(tileId, tabId);
    }

    public void setTilesTabsScrollY(int tileId, int tabId, int scrollPosY) {
        getTabsScrollCache(tileId).put(tabId, scrollPosY);
    }

    public int getGroupsTabsScrollY(int groupId, int tabId) {
        // Reads 0 for a tab with no stored scroll, and still creates an empty array for an unknown
        // group.
        return getTabsScrollCache(-groupId).get(tabId, 0);
    }

    public int getTilesTabsScrollY(int tileId, int tabId) {
        return getTabsScrollCache(tileId).get(tabId, 0);
    }

    /**
     * Creates and stores a GraphCache on first access, so it never returns null; a fresh one has
     * no period and shows every pin.
     */
    private GraphCache getGraphCache(int id, int widgetId) {
        SparseArray<GraphCache> tileGraphCache = getGraphCache(id);

        GraphCache graphCache = tileGraphCache.get(widgetId);
        if (graphCache == null) {
            graphCache = new GraphCache();
            tileGraphCache.put(widgetId, graphCache);
        }

        return graphCache;
    }

    /**
     * Same get-or-create steps for a MapCache, whose camera state starts out null.
     */
    private MapCache getMapCache(int id, int widgetId) {
        SparseArray<MapCache> tileMapCache = getMapCache(id);

        MapCache mapCache = tileMapCache.get(widgetId);
        if (mapCache == null) {
            mapCache = new MapCache();
            tileMapCache.put(widgetId, mapCache);
        }

        return mapCache;
    }

    private GraphCache getPageGraphCache(int pageId, int widgetId) {
        SparseArray<GraphCache> tileGraphCache = getPageGraphCache(pageId);

        GraphCache graphCache = tileGraphCache.get(widgetId);
        if (graphCache == null) {
            graphCache = new GraphCache();
            tileGraphCache.put(widgetId, graphCache);
        }

        return graphCache;
    }

    private MapCache getPageMapCache(int pageId, int widgetId) {
        SparseArray<MapCache> tileMapCache = getPageMapCache(pageId);

        MapCache mapCache = tileMapCache.get(widgetId);
        if (mapCache == null) {
            mapCache = new MapCache();
            tileMapCache.put(widgetId, mapCache);
        }

        return mapCache;
    }

    /**
     * TILE uses dashId as is, GROUP negates it, and every other value, a null type included, goes
     * to the page arrays keyed directly by dashId.
     */
    public GraphCache getGraphCache(DashBoardType type, int dashId, int widgetId) {
        if (type == DashBoardType.TILE) {
            return getGraphCache(dashId, widgetId);
        } else if (type == DashBoardType.GROUP) {
            return getGraphCache(-dashId, widgetId);
        } else {
            return getPageGraphCache(dashId, widgetId);
        }
    }

    /**
     * Dispatches on type the same way as getGraphCache, so a tile and a group with equal ids keep
     * separate map state.
     */
    public MapCache getMapCache(DashBoardType type, int dashId, int widgetId) {
        if (type == DashBoardType.TILE) {
            return getMapCache(dashId, widgetId);
        } else if (type == DashBoardType.GROUP) {
            return getMapCache(-dashId, widgetId);
        } else {
            return getPageMapCache(dashId, widgetId);
        }
    }

}
