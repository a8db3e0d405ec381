package sunset

import app.automation.sun.SunTimeMapFragment

/**
 * Picks the place of a sunset trigger on the map: the map screen writes the camera centre into
 * the trigger of the automation view model.
 */
class LocationPickerFragment : SunTimeMapFragment()
