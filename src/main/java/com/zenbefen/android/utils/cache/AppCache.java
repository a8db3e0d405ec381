/*
 * Keeps per-organization UI state (selected tabs, tab scroll positions, graph periods, stream
 * visibility), optional tracking data and in-app campaign event flags in memory, and persists them
 * to SharedPreferences as JSON. The per-organization getters key their SparseArray by
 * selectedOrganizationId and create an entry on first use; negated ids hold the template-keyed
 * constructor copies. The refresh overloads push cached state onto freshly loaded widgets, and the
 * refresh*Cache and refreshConstructorCache pairs move tab state between live keys and template
 * keys. Call restore before fetching caches, because it replaces whole maps; save writes
 * everything back.
 */
package com.zenbefen.android.utils.cache;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.zenbefen.android.UiPreferences;
import com.zenbefen.android.model.additional.InAppCampaignTrackEventType;
import com.zenbefen.android.model.core.WidgetList;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.GraphPeriod;
import com.zenbefen.android.model.core.enums.PageType;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.weltera.Group;
import com.zenbefen.android.model.core.widget.weltera.Tile;
import com.zenbefen.android.model.core.widget.displays.SimpleGraph;
import com.zenbefen.android.model.core.widget.displays.supergraph.GraphDataStream;
import com.zenbefen.android.model.core.widget.displays.supergraph.SuperGraph;
import com.zenbefen.android.model.core.widget.interfaces.tabs.Tabs;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import app.logging.LogManager;

import app.util.DeviceUtils;

import app.gson.adapter.GraphPeriodJsonAdapter;
import app.gson.adapter.SparseArrayClassAdapter;
import app.gson.adapter.SparseArrayTypeAdapter;
import app.gson.adapter.SparseIntArrayAdapter;

import app.util.ArrayHelpers;

public final class AppCache {

    /**
     * SharedPreferences keys for the three JSON blobs that restore reads and save writes: the
     * per-organization UI caches, the campaign tracks and, in tracker mode only, the tracking
     * caches.
     */
    private static final String CACHE_GENERAL = "app_cache_general";
    private static final String CACHE_IN_APP_CAMPAIGN = "app_cache_campaign";
    private static final String CACHE_TRACKER = "app_cache_tracker";

    /**
     * Maximum age of a restored campaign track: 30 days, or 2,592,000,000 ms. Restore drops older
     * tracks, so their impression and click can be reported again.
     */
    private static final long TRACK_DURATION_CHECK = TimeUnit.DAYS.toMillis(30);

    /**
     * Live state is keyed by organization id and constructor state by the negated id; for example,
     * organization 5 uses keys 5 and -5.
     */
    private SparseArray<WelteRaCache> welteRaCache;
    /**
     * checkInAppCampaignTrack appends here only when no track matches the id and widget pair, so
     * it never creates a duplicate pair itself.
     */
    private InAppCampaignTrack[] inAppCampaignTracks;
    /**
     * Null unless the instance was built in tracker mode; getTrackingCache, clear, restore and
     * save all test for null and skip tracking data in that case.
     */
    private SparseArray<TrackingCache> trackingCache;

    /**
     * Starts at 0, and each per-organization lookup reads it at call time, so set it before
     * fetching caches for an organization.
     */
    private int selectedOrganizationId;

    /**
     * Set only after a restore that found preferences, so a call made while preferences are
     * unavailable leaves it false and a later call tries again.
     */
    private boolean restored;
    private Gson gson;

    public AppCache(boolean isTrackerMode) {
        this.selectedOrganizationId = 0;
        this.inAppCampaignTracks = new InAppCampaignTrack[0];
        this.welteRaCache = new SparseArray<>();
        this.restored = false;

        if (isTrackerMode) {
            this.trackingCache = new SparseArray<>();
        }
    }

    /**
     * Returns true when this event for the campaign and widget has not been recorded yet, and
     * marks it as recorded. For example, the first IMPRESSION for id 10 and widget 3 appends a
     * track and returns true, a second IMPRESSION returns false, and a CLICK after that returns
     * true once.
     */
    public boolean checkInAppCampaignTrack(long id, int widgetId, InAppCampaignTrackEventType trackEventType) {
        Optional<InAppCampaignTrack> trackOptional = Arrays.stream(inAppCampaignTracks)
                .filter(track -> track.getId() == id && track.getEventId() == widgetId)
                .findAny();

        if (trackOptional.isPresent()) {
            InAppCampaignTrack track = trackOptional.get();
            if (trackEventType == InAppCampaignTrackEventType.IMPRESSION) {
                if (track.getImpression()) {
                    return false;
                } else {
                    track.setImpression(true);
                    return true;
                }
            } else if (trackEventType == InAppCampaignTrackEventType.CLICK) {
                if (track.getClick()) {
                    return false;
                } else {
                    track.setClick(true);
                    return true;
                }
            }
        } else {
            InAppCampaignTrack[] tracks = this.inAppCampaignTracks;
            // The new track stores the current time, which restore later compares against
            // TRACK_DURATION_CHECK.
            InAppCampaignTrack track = new InAppCampaignTrack(
                    id,
                    widgetId,
                    trackEventType == InAppCampaignTrackEventType.IMPRESSION,
                    trackEventType == InAppCampaignTrackEventType.CLICK,
                    System.currentTimeMillis()
            );
            this.inAppCampaignTracks = ArrayHelpers.append(tracks, track);
        }
        // Also reached when a matching track exists but the event type is neither IMPRESSION nor
        // CLICK; that case returns true without changing any flag.
        return true;
    }

    /**
     * Clears only the in-memory state; preferences keep the old data until save overwrites them.
     * selectedOrganizationId and the restored flag are left unchanged, so restore will not reload
     * afterwards.
     */
    public void clear() {
        welteRaCache.clear();
        inAppCampaignTracks = new InAppCampaignTrack[0];

        if (trackingCache != null) {
            trackingCache.clear();
        }
    }

    /**
     * Constructor state lives under the negated organization id, so for a nonzero id it never
     * mixes with live state. The entry is created on first use, so the result is never null.
     */
    public WelteRaCache getConstructorWelteRaCache() {
        int organizationKey = (-1 * selectedOrganizationId);
        WelteRaCache tilesCache = welteRaCache.get(organizationKey);
        if (tilesCache == null) {
            tilesCache = new WelteRaCache();
            welteRaCache.put(organizationKey, tilesCache);
        }

        return tilesCache;
    }

    /**
     * Creates and stores an empty cache on first use, so callers always get a non-null cache for
     * the selected organization.
     */
    public WelteRaCache getWelteRaCache() {
        WelteRaCache tilesCache = welteRaCache.get(selectedOrganizationId);
        if (tilesCache == null) {
            tilesCache = new WelteRaCache();
            welteRaCache.put(selectedOrganizationId, tilesCache);
        }

        return tilesCache;
    }

    public Gson getGson() {
        if (gson == null) {
            gson = createGson();
        }

        return gson;
    }

    /**
     * Returns null outside tracker mode; otherwise it works like getWelteRaCache and creates the
     * per-organization entry on demand.
     */
    public TrackingCache getTrackingCache() {
        if (trackingCache == null) {
            return null;
        }

        TrackingCache tilesCache = trackingCache.get(selectedOrganizationId);
        if (tilesCache == null) {
            tilesCache = new TrackingCache();
            trackingCache.put(selectedOrganizationId, tilesCache);
        }

        return tilesCache;
    }

    /**
     * Reapplies cached UI state to a freshly loaded dashboard widget list. Graph state is keyed by
     * dashboard type, device and widget id; the tab selection is keyed by dashboard type and
     * device.
     */
    public void refresh(WidgetList widgetList, int deviceId, DashBoardType dashBoardType) {
        WelteRaCache tilesCache = getWelteRaCache();

        // restore simple graphs
        WidgetType[] types = new WidgetType[]{WidgetType.ENHANCED_GRAPH, WidgetType.SIMPLE_AGGREGATION_GRAPH};
        for (Widget widget : widgetList.getWidgetsByTypes(types)) {
            GraphCache graphCache = tilesCache.getGraphCache(dashBoardType, deviceId, widget.getId());
            GraphPeriod period = graphCache.getGraphPeriod();

            // Without a cached period, a SimpleGraph keeps its own period while a SuperGraph falls
            // back to setFirstPeriod.
            if (widget instanceof SimpleGraph) {
                SimpleGraph graph = (SimpleGraph) widget;
                if (period != null) {
                    graph.setPeriod(period);
                }
            } else if (widget instanceof SuperGraph) {
                SuperGraph graph = (SuperGraph) widget;
                if (period != null) {
                    graph.checkAndSetPeriod(period);
                } else {
                    graph.setFirstPeriod();
                }

                // Visibility is stored by stream position: stream 0 takes the first cached flag,
                // stream 1 the second, and so on. Reordering the streams would therefore shift
                // which flag each stream gets.
                int index = 0;
                for (GraphDataStream dataStream : graph.getDataStreams()) {
                    dataStream.setVisible(graphCache.getGraphStreamVisibility(index++));
                }
            }
        }

        Widget widget = widgetList.getWidgetByType(WidgetType.TABS);
        if (widget instanceof Tabs) {
            Tabs tabs = (Tabs) widget;
            int pos = tilesCache.getSelectedTab(dashBoardType, deviceId);
            // -1 means no tab was saved, so the widget keeps its current selection.
            if (pos != -1) {
                tabs.setSelection(pos);
            }
        }
    }

    /**
     * Restores graphs the same way as the dashboard overload, still keyed by dashBoardType, but
     * reads the tab selection from the page key of device, page type and page id.
     */
    public void refresh(WidgetList widgetList, int deviceId, DashBoardType dashBoardType, PageType pageType, int pageId) {
        WelteRaCache tilesCache = getWelteRaCache();

        // restore simple graphs
        WidgetType[] types = new WidgetType[]{WidgetType.ENHANCED_GRAPH, WidgetType.SIMPLE_AGGREGATION_GRAPH};
        for (Widget widget : widgetList.getWidgetsByTypes(types)) {
            GraphCache graphCache = tilesCache.getGraphCache(dashBoardType, deviceId, widget.getId());
            GraphPeriod period = graphCache.getGraphPeriod();

            if (widget instanceof SimpleGraph) {
                SimpleGraph graph = (SimpleGraph) widget;
                if (period != null) {
                    graph.setPeriod(period);
                }
            } else if (widget instanceof SuperGraph) {
                SuperGraph graph = (SuperGraph) widget;
                if (period != null) {
                    graph.checkAndSetPeriod(period);
                } else {
                    graph.setFirstPeriod();
                }

                int index = 0;
                for (GraphDataStream dataStream : graph.getDataStreams()) {
                    dataStream.setVisible(graphCache.getGraphStreamVisibility(index++));
                }
            }
        }

        Widget widget = widgetList.getWidgetByType(WidgetType.TABS);
        if (widget instanceof Tabs) {
            Tabs tabs = (Tabs) widget;
            int pos = tilesCache.getPageSelectedTab(deviceId, pageType, pageId);
            if (pos != -1) {
                tabs.setSelection(pos);
            }
        }
    }

    /**
     * Copies a tile's live tab state, keyed by its device id, into the constructor cache under its
     * template id; refreshTileCache does the reverse. The template id is narrowed to int, which
     * keeps its low 32 bits.
     */
    public void refreshConstructorCache(Tile tile) {
        WelteRaCache tilesCache = getWelteRaCache();
        WelteRaCache constructorTilesCache = getConstructorWelteRaCache();

        int selectedTab = tilesCache.getTilesSelectedTab(tile.getDeviceId());
        constructorTilesCache.setTilesSelectedTab((int) tile.getTemplateId(), selectedTab);

        SparseIntArray constructorTabsScrollY = constructorTilesCache.getTilesTabsScrollY((int) tile.getTemplateId());
        SparseIntArray tabsScrollY = tilesCache.getTilesTabsScrollY(tile.getDeviceId());
        // Called with the live scroll map first and the constructor map second; refreshTileCache
        // passes them in the opposite order.
        DeviceUtils.copySparseIntArray(tabsScrollY, constructorTabsScrollY);
    }

    /**
     * Group counterpart of the tile version: live state keyed by group id is copied to the group's
     * template id, mirroring refreshGroupCache.
     */
    public void refreshConstructorCache(Group group) {
        WelteRaCache tilesCache = getWelteRaCache();
        WelteRaCache constructorTilesCache = getConstructorWelteRaCache();

        int selectedTab = tilesCache.getGroupsSelectedTab(group.getId());
        constructorTilesCache.setGroupsSelectedTab((int) group.getTemplateId(), selectedTab);

        SparseIntArray constructorTabsScrollY = constructorTilesCache.getGroupsTabsScrollY((int) group.getTemplateId());
        SparseIntArray tabsScrollY = tilesCache.getGroupsTabsScrollY(group.getId());
        DeviceUtils.copySparseIntArray(tabsScrollY, constructorTabsScrollY);
    }

    /**
     * Page counterpart: copies only the selected tab, with no scroll positions, from the device
     * key to the template key.
     */
    public void refreshConstructorCache(long tilesTemplateId, int deviceId, PageType pageType, int pageId) {
        WelteRaCache tilesCache = getWelteRaCache();
        WelteRaCache constructorTilesCache = getConstructorWelteRaCache();

        int selectedTab = tilesCache.getPageSelectedTab(deviceId, pageType, pageId);
        constructorTilesCache.setPageSelectedTab(
                (int) tilesTemplateId,
                pageType, pageId, selectedTab);
    }

    /**
     * Loads a group's tab selection and scroll positions from its template slot in the constructor
     * cache into its live slot under the group id.
     */
    public void refreshGroupCache(Group group) {
        WelteRaCache welteRaCache = getWelteRaCache();
        WelteRaCache constructorWelteRaCache = getConstructorWelteRaCache();

        int selectedTab = constructorWelteRaCache.getGroupsSelectedTab((int) group.getTemplateId());
        welteRaCache.setGroupsSelectedTab(group.getId(), selectedTab);

        SparseIntArray selectedTabScroll = welteRaCache.getGroupsTabsScrollY(group.getId());
        SparseIntArray constructorTabs = constructorWelteRaCache.getGroupsTabsScrollY((int) group.getTemplateId());
        DeviceUtils.copySparseIntArray(constructorTabs, selectedTabScroll);
    }

    /**
     * Loads a page's selected tab from the template key back to the device key; pages keep no
     * scroll state.
     */
    public void refreshPageCache(long tilesTemplateId, int deviceId, PageType pageType, int pageId) {
        WelteRaCache welteRaCache = getWelteRaCache();
        WelteRaCache constructorWelteRaCache = getConstructorWelteRaCache();

        int selectedTab = constructorWelteRaCache.getPageSelectedTab((int) tilesTemplateId, pageType, pageId);
        welteRaCache.setPageSelectedTab(deviceId, pageType, pageId, selectedTab);
    }

    /**
     * Loads a tile's selected tab and scroll positions from its template slot into the live slot
     * for its device id.
     */
    public void refreshTileCache(Tile tile) {
        WelteRaCache welteRaCache = getWelteRaCache();
        WelteRaCache constructorWelteRaCache = getConstructorWelteRaCache();

        int selectedTab = constructorWelteRaCache.getTilesSelectedTab((int) tile.getTemplateId());
        welteRaCache.setTilesSelectedTab(tile.getDeviceId(), selectedTab);

        SparseIntArray constructorTabs = constructorWelteRaCache.getTilesTabsScrollY((int) tile.getTemplateId());
        SparseIntArray selectedTabScroll = welteRaCache.getTilesTabsScrollY(tile.getDeviceId());
        DeviceUtils.copySparseIntArray(constructorTabs, selectedTabScroll);
    }

    /**
     * Loads the three JSON sections from preferences once per instance. Each section is parsed on
     * its own, so a bad or missing section leaves only that in-memory value as it was. Because
     * whole maps are replaced, caches fetched earlier are no longer the stored ones.
     */
    public void restore() {
        if (restored) {
            return;
        }

        SharedPreferences prefs = UiPreferences.INSTANCE.getPreferences();
        if (prefs == null) {
            return;
        }

        // restoring
        String cacheJson = prefs.getString(CACHE_GENERAL, null);
        // Strings of two characters or fewer, such as an empty object or array, are skipped
        // because they hold no entries.
        if (!TextUtils.isEmpty(cacheJson) && cacheJson.length() > 2) {
            Type collectionType = new TypeToken<SparseArray<WelteRaCache>>() {
            }.getType();
            // Any Throwable is caught, so corrupt saved JSON leaves the current map in place
            // instead of propagating.
            try {
                SparseArray<WelteRaCache> caches = getGson().fromJson(cacheJson, collectionType);
                if (caches != null) {
                    this.welteRaCache = caches;
                }
            } catch (Throwable e) {
                // no-op
            }
        }

        // Tracking data is read only in tracker mode; otherwise any stored tracker JSON is
        // ignored.
        if (trackingCache != null) {
            String trackerJson = prefs.getString(CACHE_TRACKER, null);
            if (!TextUtils.isEmpty(trackerJson) && trackerJson.length() > 2) {
                Type collectionType = new TypeToken<SparseArray<TrackingCache>>() {
                }.getType();
                try {
                    SparseArray<TrackingCache> caches = getGson().fromJson(trackerJson, collectionType);
                    if (caches != null) {
                        this.trackingCache = caches;
                    }
                } catch (Throwable e) {
                    // no-op
                }
            }
        }

        String inAppCampaignTracksJson = prefs.getString(CACHE_IN_APP_CAMPAIGN, null);
        if (!TextUtils.isEmpty(inAppCampaignTracksJson) && inAppCampaignTracksJson.length() > 2) {
            Type collectionType = new TypeToken<InAppCampaignTrack[]>() {
            }.getType();
            try {
                InAppCampaignTrack[] tracks = getGson().fromJson(inAppCampaignTracksJson, collectionType);
                if (tracks != null) {
                    // Drops tracks older than 30 days: a track stamped 31 days ago is discarded,
                    // while one from yesterday is kept.
                    this.inAppCampaignTracks = Arrays.stream(tracks)
                            .filter(track -> System.currentTimeMillis() - track.getTs() < TRACK_DURATION_CHECK)
                            .toArray(InAppCampaignTrack[]::new);
                }
            } catch (Throwable e) {
                // no-op
            }
        }

        restored = true;
    }

    /**
     * Serializes all sections into one editor and commits it with apply, which writes
     * asynchronously. If serialization throws partway, the error is logged and the strings already
     * put are still applied, for example the general cache without the campaign tracks.
     */
    public void save() {
        SharedPreferences prefs = UiPreferences.INSTANCE.getPreferences();
        if (prefs == null) {
            return;
        }
        Gson gson = getGson();

        SharedPreferences.Editor editor = prefs.edit();
        try {
            Type collectionType = new TypeToken<SparseArray<WelteRaCache>>() {
            }.getType();
            String cacheJson = gson.toJson(welteRaCache, collectionType);
            editor.putString(CACHE_GENERAL, cacheJson);

            Type inAppCampaignTracksType = new TypeToken<InAppCampaignTrack[]>() {
            }.getType();
            String inAppCampaignTracksJson = gson.toJson(inAppCampaignTracks, inAppCampaignTracksType);
            editor.putString(CACHE_IN_APP_CAMPAIGN, inAppCampaignTracksJson);

            // Outside tracker mode the tracker key is not written, so any earlier value stays in
            // preferences.
            if (trackingCache != null) {
                Type trackingCachesType = new TypeToken<SparseArray<TrackingCache>>() {
                }.getType();
                String trackerJson = gson.toJson(trackingCache, trackingCachesType);
                editor.putString(CACHE_TRACKER, trackerJson);
            }
        } catch (Throwable t) {
            LogManager.getDelegate().getLogger("AppCache").error("save", t);
        }

        editor.apply();
    }

    /**
     * Only switches which organization entries later lookups use; nothing is loaded or saved here.
     */
    public void setSelectedOrganizationId(int selectedOrganizationId) {
        this.selectedOrganizationId = selectedOrganizationId;
    }

    /**
     * SparseArray and SparseIntArray need custom adapters, so nested cache types each get a Gson
     * configured for their own element types. The top-level Gson only knows the outer SparseArray
     * types and hands each element to the inner Gson for WelteRaCache or TrackingCache.
     */
    private static Gson createGson() {
        // Type tokens for the sparse structures that may appear inside cached objects; each
        // generic SparseArray type must be registered with Gson separately.
        Type sparseIntArraysType = new TypeToken<SparseArray<SparseIntArray>>() {
        }.getType();
        Type mapCachesType = new TypeToken<SparseArray<MapCache>>() {
        }.getType();
        Type graphCachesType = new TypeToken<SparseArray<GraphCache>>() {
        }.getType();
        Type nestedMapCachesType = new TypeToken<SparseArray<SparseArray<MapCache>>>() {
        }.getType();
        Type nestedGraphCachesType = new TypeToken<SparseArray<SparseArray<GraphCache>>>() {
        }.getType();

        SparseArrayTypeAdapter<MapCache> sparseMapCacheTypeAdapter = new SparseArrayTypeAdapter<>(new GsonBuilder()
                .registerTypeAdapter(mapCachesType, new SparseArrayClassAdapter<>(MapCache.class))
                .create(), mapCachesType);
        SparseArrayTypeAdapter<GraphCache> sparseGraphCacheTypeAdapter = new SparseArrayTypeAdapter<>(new GsonBuilder()
                .registerTypeAdapter(graphCachesType, new SparseArrayClassAdapter<>(GraphCache.class))
                .create(), graphCachesType);

        // Serializes each WelteRaCache element, covering single and nested sparse arrays of
        // MapCache, GraphCache and SparseIntArray, plus GraphPeriod.
        Gson welteRaGson = new GsonBuilder()
                .registerTypeAdapter(mapCachesType, new SparseArrayClassAdapter<>(MapCache.class))
                .registerTypeAdapter(SparseIntArray.class, new SparseIntArrayAdapter())
                .registerTypeAdapter(sparseIntArraysType, new SparseArrayClassAdapter<>(new GsonBuilder()
                        .registerTypeAdapter(SparseIntArray.class, new SparseIntArrayAdapter())
                        .create(), SparseIntArray.class))
                .registerTypeAdapter(graphCachesType, new SparseArrayClassAdapter<>(GraphCache.class))
                .registerTypeAdapter(nestedMapCachesType, sparseMapCacheTypeAdapter)
                .registerTypeAdapter(nestedGraphCachesType, sparseGraphCacheTypeAdapter)
                .registerTypeAdapter(GraphPeriod.class, new GraphPeriodJsonAdapter())
                .create();

        // Serializes each TrackingCache element and needs only the SparseArray<MapCache> adapter.
        Gson trackingGson = new GsonBuilder()
                .registerTypeAdapter(mapCachesType, new SparseArrayClassAdapter<>(MapCache.class))
                .create();

        return new GsonBuilder()
                .registerTypeAdapter(SparseIntArray.class, new SparseIntArrayAdapter())
                .registerTypeAdapter(GraphPeriod.class, new GraphPeriodJsonAdapter())
                .registerTypeAdapter(new TypeToken<SparseArray<TrackingCache>>() {
                }.getType(), new SparseArrayClassAdapter<>(trackingGson, TrackingCache.class))
                .registerTypeAdapter(new TypeToken<SparseArray<WelteRaCache>>() {
                }.getType(), new SparseArrayClassAdapter<>(welteRaGson, WelteRaCache.class))
                .create();
    }

}
