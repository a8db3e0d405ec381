/*
 * Remembers map camera caches for orders and tours in two sparse arrays keyed by integer id. The
 * two fields are named orders and tours for Gson.
 */
package com.zenbefen.android.utils.cache;

import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;

public class TrackingCache {

    @SerializedName("orders")
    private SparseArray<MapCache> orderMapCache = new SparseArray<>();
    @SerializedName("tours")
    private SparseArray<MapCache> tourMapCache = new SparseArray<>();

    /**
     * Returns null when nothing is stored for the id; unlike WelteRaCache, no entry is created
     * here.
     */
    public MapCache getOrderMapCache(int orderId) {
        return orderMapCache.get(orderId);
    }

    public MapCache getTourMapCache(int tourId) {
        return tourMapCache.get(tourId);
    }

    public void setOrderMapCache(int orderId, MapCache mapCache) {
        // Storing again under the same id replaces the earlier cache for that id; the tour map
        // behaves the same way.
        orderMapCache.put(orderId, mapCache);
    }

    public void setTourMapCache(int tourId, MapCache mapCache) {
        tourMapCache.put(tourId, mapCache);
    }

}
