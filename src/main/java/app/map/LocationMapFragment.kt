/*
 * Shows one organisation location as a static map with a single marker. newInstance puts the
 * location in the arguments. onCreateView inflates the map, turns off every gesture and starts
 * loading a street style. Only after that style loads does setupMap register the marker image,
 * create the annotation manager and place the marker through updateMarker. Later updateMarker
 * calls move that same annotation instead of adding new ones. onDestroyView removes the
 * annotations before destroying the map view, and the start, stop and low-memory callbacks are
 * passed on to the map view.
 */
package app.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.resources.ResourceIds
import app.theme.resolveViewColor
import app.util.getBundleParcelable
import cc.zenbefen.theme.material.IconDrawables
import com.zenbefen.android.model.core.organization.OrgLocation
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.plugin.animation.flyTo
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.gestures.gestures
import viewbinding.MapViewBinding

class LocationMapFragment : Fragment() {

    companion object Factory {
        /**
         * The location is stored under the "location" key, and setupMap reads it back as a
         * parcelable under the same key, so the two must match.
         */
        fun newInstance(orgLocation: OrgLocation): LocationMapFragment {
            val fragment = LocationMapFragment()
            fragment.arguments = bundleOf(
                "location" to orgLocation
            )
            return fragment
        }
    }

    /**
     * Null until onCreateView runs; camera updates reach the map only through safe calls, so they
     * are skipped before then.
     */
    private var binding: MapViewBinding? = null
    /**
     * Both stay null until the style loads in setupMap; onDestroyView clears them so a new view
     * builds a fresh manager and marker.
     */
    private var annotationManager: PointAnnotationManager? = null
    private var pointAnnotation: PointAnnotation? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MapViewBinding.inflate(inflater, container, false)
        this.binding = binding;

        // Together with the gesture settings below, this makes the map a preview that the user
        // cannot pan, rotate, tilt or zoom.
        binding.mapView.isEnabled = false
        binding.mapView.gestures.getSettings().apply {
            scrollEnabled = false
            rotateEnabled = false
            pitchEnabled = false
            pinchToZoomEnabled = false
            quickZoomEnabled = false
            doubleTapToZoomInEnabled = false
            doubleTouchToZoomOutEnabled = false
        }

        val styleUrl = "mapbox://styles/mapbox/streets-v11"
        // Style loading is asynchronous, so setupMap and the first marker placement run after
        // onCreateView has already returned.
        binding.mapView.getMapboxMap().loadStyleUri(styleUrl) { style ->
            setupMap(binding, style)
        }

        return binding.root
    }

    private fun setupMap(binding: MapViewBinding, style: Style) {
        val context = requireContext()
        val markerColor = binding.mapView.resolveViewColor(ResourceIds.pointMarkerColorAttr)
        val markerAccentColor = binding.mapView.resolveViewColor(ResourceIds.pointMarkerAccentColorAttr)
        // The marker bitmap uses theme colours resolved against the map view and is registered
        // under the same image id that updateMarker gives the annotation icon.
        val markerDrawable = IconDrawables.createCompositeBitmap(context, markerColor, 0, markerAccentColor)
        style.addImage("zenbefen_point_marker", markerDrawable)

        annotationManager = binding.mapView.annotations.createPointAnnotationManager()

        val orgLocation = arguments?.getBundleParcelable("location", OrgLocation::class.java)
        if (orgLocation != null) {
            // Nothing is drawn if no location was passed in the arguments.
            updateMarker(orgLocation)
        }
    }

    /**
     * Before the style has loaded, annotationManager is null, so no marker is created and
     * pointAnnotation stays null, but the camera still moves; a call after setup then creates the
     * marker.
     */
    fun updateMarker(location: OrgLocation, animate: Boolean = false) {
        val point = Point.fromLngLat(location.longitude.toDouble(), location.latitude.toDouble())
        // The first call creates the annotation anchored at its bottom edge, so the pin tip marks
        // the coordinate; later calls move the existing one.
        if (pointAnnotation == null) {
            pointAnnotation = annotationManager?.create(
                PointAnnotationOptions()
                    .withPoint(point)
                    .withIconImage("zenbefen_point_marker")
                    .withIconAnchor(IconAnchor.BOTTOM)
            )
        } else {
            pointAnnotation!!.point = point
            annotationManager?.update(pointAnnotation!!)
        }
        // Both branches centre on the point at zoom 18; flyTo animates the move, while setCamera
        // jumps straight there.
        if (animate) {
            binding?.mapView?.getMapboxMap()?.flyTo(
                cameraOptions = CameraOptions.Builder()
                    .center(point)
                    .zoom(18.0)
                    .build()
            )
        } else {
            binding?.mapView?.getMapboxMap()?.setCamera(
                CameraOptions.Builder()
                    .center(point)
                    .zoom(18.0)
                    .build()
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.let {
            // The manager is detached from the map before its annotations are deleted, and the
            // fields are then reset so that updateMarker cannot touch annotations of a destroyed
            // view.
            annotationManager?.let { annotationManager ->
                it.mapView.annotations.removeAnnotationManager(annotationManager)
                annotationManager.deleteAll()
            }
            annotationManager = null
            pointAnnotation = null
            it.mapView.onDestroy()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding?.mapView?.onLowMemory()
    }

    override fun onStart() {
        super.onStart()
        binding?.mapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding?.mapView?.onStop()
    }
}
