// Stand-in for the Mapbox maps SDK (not served): creating a point annotation manager as a Kotlin extension.
@file:JvmName("PointAnnotationExtensions")

package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.maps.plugin.annotation.AnnotationPlugin

fun AnnotationPlugin.createPointAnnotationManager(): PointAnnotationManager = addPointAnnotationManager()
