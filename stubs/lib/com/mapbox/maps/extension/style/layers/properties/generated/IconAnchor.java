// Stand-in for the Mapbox maps SDK (not served): which part of an icon sits on its point.
package com.mapbox.maps.extension.style.layers.properties.generated;

public enum IconAnchor {
    CENTER, LEFT, RIGHT, TOP, BOTTOM, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
}
