// Stand-in for the Mapbox maps SDK (not served): idle events of a map as a Kotlin extension.
@file:JvmName("MapObservableExtensions")

package com.mapbox.maps.extension.observable

import com.mapbox.maps.Event
import com.mapbox.maps.MapboxMap

fun MapboxMap.subscribeMapIdle(observer: (Event) -> Unit) {
    addIdleObserver { event -> observer(event) }
}
