// Stand-in for the Mapbox maps SDK (not served): camera animation; with no map engine the camera goes straight to the target.
@file:JvmName("CameraAnimations")

package com.mapbox.maps.plugin.animation

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap

fun MapboxMap.flyTo(cameraOptions: CameraOptions) {
    setCamera(cameraOptions)
}
