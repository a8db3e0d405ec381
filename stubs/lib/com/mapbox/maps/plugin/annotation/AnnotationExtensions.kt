// Stand-in for the Mapbox maps SDK (not served): the annotation plugin of a map view as a Kotlin extension.
@file:JvmName("AnnotationExtensions")

package com.mapbox.maps.plugin.annotation

import com.mapbox.maps.MapView

val MapView.annotations: AnnotationPlugin
    get() = annotationPlugin
