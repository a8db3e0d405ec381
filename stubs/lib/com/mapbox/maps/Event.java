// Stand-in for the Mapbox maps SDK (not served): a map event, by its type name.
package com.mapbox.maps;

public final class Event {

    private final String type;

    public Event(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
