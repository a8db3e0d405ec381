/*
 * Shows a map with a full-width button at the bottom. A tap reads the camera's centre, puts its
 * latitude and longitude into a new Address and hands it to the hosting activity or parent
 * fragment. The map view is kept in a field so that start, stop and destroy can be forwarded to
 * it.
 */
package map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.mapbox.maps.MapView
import com.zenbefen.android.R
import com.zenbefen.android.model.additional.Address

/**
 * A map to pick a place on: the user moves the map under its centre and confirms; the host
 * ([MapAddressListener]) gets an address at the centre's latitude and longitude.
 */
class MapFragment : Fragment() {

    private var mapView: MapView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // The map view is built in code, with no layout, and kept so that the lifecycle callbacks
        // below can reach it.
        val mapView = MapView(context)
        this.mapView = mapView
        return FrameLayout(context).apply {
            addView(mapView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(Button(context).apply {
                id = R.id.map_pick_location
                setText(R.string.map_pick_location)
                setOnClickListener { pickCenter() }
            }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM))
        }
    }

    private fun pickCenter() {
        // Returns without notifying anyone if the view is gone or the camera has no centre yet.
        val center = mapView?.mapboxMap?.cameraState?.center ?: return
        val address = Address().apply {
            // Coordinates are narrowed from double to Float, so digits beyond a float's precision
            // are dropped.
            latitude = center.latitude().toFloat()
            longitude = center.longitude().toFloat()
        }
        (activity as? MapAddressListener ?: parentFragment as? MapAddressListener)?.onAddressPicked(address)
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mapView?.onDestroy()
        // Clearing the field makes a later pickCenter return early, with no call on a destroyed
        // map.
        mapView = null
    }
}
