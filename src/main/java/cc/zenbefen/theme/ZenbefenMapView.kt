package cc.zenbefen.theme

import android.content.Context
import android.util.AttributeSet
import com.mapbox.maps.MapView

/**
 * The app's map view: the Mapbox MapView, usable from layouts.
 */
class ZenbefenMapView : MapView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
