/*
 * Shows a map centred on the device's last known location and keeps a chip showing the sunrise or
 * sunset time at the map centre. Once the map style loads, the camera is placed using the saved
 * zoom and map-idle events are subscribed. Each idle event restarts a one-second delayed poll that
 * reads the camera centre and recomputes the time, so panning updates the chip only after the map
 * settles. Whether sunrise or sunset is shown follows the trigger in the shared activity view
 * model, and the location button writes the current centre back into that trigger.
 */
package app.automation.sun

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding3.MapDetailBinding
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar
import cc.zenbefen.theme.material.applyAppBarInsets
import app.location.DeviceLocationProvider
import app.util.TimeFormats
import com.zenbefen.android.UiPreferences
import com.zenbefen.android.model.core.automation.trigger.BaseTrigger
import com.zenbefen.android.model.core.automation.trigger.SunTimeTrigger
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.Event
import com.mapbox.maps.Style
import com.mapbox.maps.extension.observable.subscribeMapIdle
import m2.DimenIds
import m2.ResourceIds
import solar.SolarTimes
import java.time.LocalTime
import java.util.Calendar

/**
 * Acts as its own style-load callback, so camera setup and the idle subscription wait until the
 * style is ready; subclasses fill the toolbar and may override what the location button stores.
 */
open class SunTimeMapFragment : Fragment(), Style.OnStyleLoaded {

    companion object {
        /**
         * Used when no zoom has been saved or preferences are unavailable.
         */
        const val DEFAULT_ZOOM = 18f
    }

    protected val viewModel: AutomationViewModel by activityViewModels()

    /**
     * Set only between onCreateView and onDestroyView; later callbacks reach views through
     * null-safe access, so they do nothing once the view is gone.
     */
    private var binding: MapDetailBinding? = null

    private val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Reads the centre when it runs rather than when posted, so it uses where the camera finally
     * settled; it skips the update if the binding or camera state is missing.
     */
    private val pollRunnable by lazy {
        Runnable {
            binding?.mapView?.getMapboxMap()?.cameraState?.center?.let { point ->
                val latitude = point.latitude()
                val longitude = point.longitude()
                updateSunTimes(latitude, longitude, isSunrise)
            }
        }
    }

    /**
     * Sunset until the trigger observer first runs; read by both the poll and the style-load path.
     */
    private var isSunrise = false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val localBinding = MapDetailBinding.inflate(inflater, container, false)
        binding = localBinding

        // The bottom margin is the base dimension plus the inset, e.g. a 16 px base with a 48 px
        // bottom inset gives 64 px.
        localBinding.rootView.applyAppBarInsets(localBinding.appBar) { _, bottomOffset ->
            //apply bottom inset
            (localBinding.actionButton.layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = resources.getDimensionPixelOffset(DimenIds.margin_bottom_action) + bottomOffset
                localBinding.actionButton.layoutParams = this
            }
        }

        setupToolbar(localBinding.toolbar)

        // Passing this fragment as the listener defers camera placement to onStyleLoaded.
        localBinding.mapView.getMapboxMap().loadStyleUri("mapbox://styles/mapbox/streets-v11", this)
        localBinding.actionButton.setOnClickListener { onLocationButtonClick(it) }

        return localBinding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.requestApplyInsets(view)

        // Only flips the flag; the chip keeps its old text until the next poll or style load
        // recomputes it.
        viewModel.triggerLive.observe(viewLifecycleOwner) { _: BaseTrigger? ->
            // reads the current trigger rather than the emitted one
            val trigger = viewModel.triggerLive.value
            isSunrise = trigger is SunTimeTrigger && trigger.type.isSunrise
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding?.apply {
            toolbar.setNavigationOnClickListener(null)
            actionButton.setOnClickListener(null)

            mapView.onDestroy()
        }

        binding = null
    }

    override fun onLowMemory() {
        super.onLowMemory()

        binding?.mapView?.onLowMemory()
    }

    override fun onPause() {
        super.onPause()

        // Stops a queued poll from updating the chip while paused.
        handler.removeCallbacks(pollRunnable)

        val zoom = binding?.mapView?.getMapboxMap()?.cameraState?.zoom
        if (zoom != null) {
            UiPreferences.getPreferences()?.edit()?.apply {
                // Same key onStyleLoaded reads, so the next visit restores this zoom.
                putFloat("map_sunset_zoom", zoom.toFloat())
            }?.apply()
        }
    }

    override fun onStart() {
        super.onStart()
        binding?.mapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        binding?.mapView?.onStop()
    }

    override fun onStyleLoaded(style: Style) {
        binding?.mapView?.getMapboxMap()?.let { map ->
            val zoom = UiPreferences.getPreferences()?.getFloat("map_sunset_zoom", DEFAULT_ZOOM)
                ?: DEFAULT_ZOOM

            // Every idle event reschedules the debounced poll in onMapIdle.
            map.subscribeMapIdle { onMapIdle(it) }

            val provider = DeviceLocationProvider()
            val location = provider.getLastLocation(requireContext())
            // Without a last location the camera keeps its default position and the chip waits for
            // the first idle poll.
            if (location != null) {
                val camera = CameraOptions.Builder()
                    .center(Point.fromLngLat(location.longitude, location.latitude))
                    .zoom(zoom.toDouble())
                    .build()
                map.setCamera(camera)
                // Fills the chip immediately instead of waiting a second for the poll.
                updateSunTimes(location.latitude, location.longitude, isSunrise)
            }
        }
    }

    protected open fun setupToolbar(toolbar: ZenbefenMaterialToolbar) {
        //Override me
    }

    protected open fun applyCurrentLocation() {
        binding?.mapView?.getMapboxMap()?.cameraState?.center?.let {
            val viewModel = viewModel
            val trigger = viewModel.triggerLive.value

            // Other trigger types, or a missing camera centre, leave the view model untouched;
            // coordinates are narrowed to Float.
            if (trigger is SunTimeTrigger) {
                trigger.latitude = it.latitude().toFloat()
                trigger.longitude = it.longitude().toFloat()

                viewModel.updateTrigger(trigger)
            }
        }
    }

    private fun updateSunTimes(latitude: Double, longitude: Double, sunrise: Boolean) {
        // A null result hides the chip with isInvisible, which keeps its layout space, and
        // disables the button so the centre cannot be applied.
        val solarTimes = SolarTimes.getSunriseSunset(Calendar.getInstance(), latitude, longitude)
        if (solarTimes == null) {
            val bind = binding ?: return
            if (bind.chip.isVisible) {
                bind.chip.isInvisible = true
            }

            bind.actionButton.isEnabled = false
        } else {
            val title = if (sunrise) {
                getString(ResourceIds.sunrise)
            } else {
                getString(ResourceIds.sunset)
            }
            // Index 0 is taken as sunrise and index 1 as sunset; only hour and minute are kept, so
            // seconds are dropped.
            val time = when {
                sunrise -> {
                    LocalTime.of(solarTimes[0].get(Calendar.HOUR_OF_DAY), solarTimes[0].get(Calendar.MINUTE))
                }
                else -> {
                    LocalTime.of(solarTimes[1].get(Calendar.HOUR_OF_DAY), solarTimes[1].get(Calendar.MINUTE))
                }
            }

            val bind = binding ?: return
            bind.chip.apply {
                text = getString(ResourceIds.format_sun_time, title, TimeFormats.formatTimeMedium(time))

                if (!isVisible) {
                    isVisible = true
                }
            }
            bind.actionButton.isEnabled = true
        }
    }

    private fun onLocationButtonClick(view: View) {
        applyCurrentLocation()
    }

    /**
     * Removing before posting debounces: a burst of idle events yields one update 1000 ms after
     * the last.
     */
    private fun onMapIdle(it: Event) {
        handler.removeCallbacks(pollRunnable)
        handler.postDelayed(pollRunnable, 1000L)
    }
}
