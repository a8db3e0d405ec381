/*
 * Holds one saved map camera state, which stays null until assigned.
 */
package com.zenbefen.android.utils.cache;

import com.mapbox.maps.CameraState;

public final class MapCache {

    public CameraState cameraState;
}
