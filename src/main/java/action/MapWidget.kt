/*
 * Draws a device's points as coloured markers on a Mapbox map inside a dashboard widget.
 * bindWidget picks the street or satellite style; when that differs from the loaded one it reloads
 * the style and builds a fresh annotation manager in the load callback, and showPoints then
 * redraws every marker and moves the camera. pendingWidget holds the widget bound last, so a
 * callback that finishes late still draws current data. releaseView tears the map down and resets
 * this state so the next bind starts over, and onStart and onStop are forwarded to the map view.
 */
package action

import android.content.Context
import android.graphics.Color
import android.view.View
import app.widget.adapter.BaseWidgetView
import app.widget.adapter.LifecycleListener
import cc.zenbefen.dashboard.DashboardIds
import cc.zenbefen.dashboard.DashboardLayouts
import cc.zenbefen.theme.material.IconDrawables
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.core.widget.interfaces.map.Map

/**
 * The map widget: a marker for each point the device sent, in the point's colour, with the camera
 * on the latest point (or on the widget's own place when there is none); satellite or street map
 * as the widget sets.
 */
class MapWidget : BaseWidgetView(DashboardLayouts.mapWidget), LifecycleListener {

    /**
     * Null before initView and after releaseView; bindWidget returns early while it is null.
     */
    private var mapView: MapView? = null
    /**
     * Tied to the loaded style, so it is null while a style load is in flight, which makes
     * showPoints return early.
     */
    private var annotationManager: PointAnnotationManager? = null
    /**
     * The style last requested. It is compared in bindWidget so a rebind in the same mode doesn't
     * reload the style.
     */
    private var styleUri: String? = null
    /**
     * Read by the style-load callback, so the callback draws the widget bound last rather than the
     * one bound when the load began.
     */
    private var pendingWidget: Map? = null

    override fun initView(context: Context, view: View, widget: Widget) {
        mapView = view.findViewById(DashboardIds.map_view)
    }

    override fun bindWidget(view: View, widget: Widget) {
        super.bindWidget(view, widget)
        widget as Map
        val mapView = mapView ?: return
        val uri = if (widget.isSatelliteMode) STYLE_SATELLITE else STYLE_STREETS
        pendingWidget = widget
        // A changed mode, or the first bind when styleUri is null, reloads the style. The old
        // manager is dropped because its annotations belong to the old style.
        if (uri != styleUri) {
            styleUri = uri
            annotationManager = null
            mapView.getMapboxMap().loadStyleUri(uri) {
                annotationManager = mapView.annotations.createPointAnnotationManager()
                pendingWidget?.let { showPoints(mapView, it) }
            }
        } else if (annotationManager != null) {
            showPoints(mapView, widget)
        }
    }

    private fun showPoints(mapView: MapView, widget: Map) {
        val manager = annotationManager ?: return
        val style = mapView.getMapboxMap().getStyle() ?: return
        // Each redraw starts from an empty map, so markers of points no longer sent don't linger.
        manager.deleteAll()
        var latest: Point? = null
        for (point in widget.points) {
            val color = parseColor(point.color)
            // One marker image per colour per style, keyed by its ARGB hex: red 0xFFFF0000 gives
            // "map_widget_marker_ffff0000". A freshly loaded style has no such images, so they are
            // added again after a mode change.
            val imageId = MARKER_PREFIX + Integer.toHexString(color)
            if (style.getStyleImage(imageId) == null) {
                style.addImage(imageId, IconDrawables.createCompositeBitmap(mapView.context, color, 0, Color.WHITE))
            }
            // Mapbox points take longitude first.
            val position = Point.fromLngLat(point.lon.toDouble(), point.lat.toDouble())
            manager.create(
                PointAnnotationOptions()
                    .withPoint(position)
                    .withIconImage(imageId)
                    .withIconAnchor(IconAnchor.BOTTOM)
            )
            // After the loop this is the last point in list order, and the camera centres on it.
            latest = position
        }
        // With no points, the camera falls back to the widget's own coordinates at the wider
        // AREA_ZOOM.
        val center = latest ?: Point.fromLngLat(widget.longitude.toDouble(), widget.latitude.toDouble())
        mapView.getMapboxMap().setCamera(
            CameraOptions.Builder()
                .center(center)
                .zoom(if (latest != null) POINT_ZOOM else AREA_ZOOM)
                .build()
        )
    }

    override fun releaseView(view: View) {
        annotationManager?.deleteAll()
        annotationManager = null
        // Cleared so that a bind after reuse reloads the style and creates a new annotation
        // manager.
        styleUri = null
        pendingWidget = null
        // After onDestroy the view is nulled, so later lifecycle calls and binds skip it.
        mapView?.onDestroy()
        mapView = null
    }

    override fun onStart() {
        mapView?.onStart()
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
        mapView?.onStop()
    }

    companion object {
        private const val STYLE_STREETS = "mapbox://styles/mapbox/streets-v11"
        private const val STYLE_SATELLITE = "mapbox://styles/mapbox/satellite-streets-v11"
        private const val MARKER_PREFIX = "map_widget_marker_"
        private const val POINT_ZOOM = 14.0
        private const val AREA_ZOOM = 10.0

        /** A point's colour is hex, with or without '#'; an unreadable one is red. */
        private fun parseColor(color: String?): Int {
            // Null and empty skip parsing and give red.
            if (color.isNullOrEmpty()) return Color.RED
            return try {
                // "00FF00" becomes "#00FF00", which is green. Text that Color.parseColor rejects,
                // such as "#12", throws IllegalArgumentException and yields red.
                Color.parseColor(if (color.startsWith("#")) color else "#$color")
            } catch (e: IllegalArgumentException) {
                Color.RED
            }
        }
    }
}
