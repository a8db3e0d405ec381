// Stand-in for the Mapbox maps SDK (not served): the gestures plugin of a map view as a Kotlin extension.
@file:JvmName("GesturesExtensions")

package com.mapbox.maps.plugin.gestures

import com.mapbox.maps.MapView

val MapView.gestures: GesturesPlugin
    get() = gesturesPlugin
