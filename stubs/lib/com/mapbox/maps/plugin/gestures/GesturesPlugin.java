// Stand-in for the Mapbox maps SDK (not served): the gesture settings of a map view.
package com.mapbox.maps.plugin.gestures;

public final class GesturesPlugin {

    private final GesturesSettings settings = new GesturesSettings();

    public GesturesSettings getSettings() {
        return settings;
    }
}
