// Stand-in for the Mapbox maps SDK (not served): the map's camera and style; there are no tiles, so a style "loads" at once and every camera change ends idle.
package com.mapbox.maps;

import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {

    public interface IdleObserver {
        void onMapIdle(Event event);
    }

    private final MapView mapView;
    private Style style;
    private Point center = Point.fromLngLat(0.0, 0.0);
    private double zoom = 0.0;
    private final List<IdleObserver> idleObservers = new ArrayList<>();

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void loadStyleUri(String styleUri, Style.OnStyleLoaded onStyleLoaded) {
        style = new Style(styleUri);
        if (onStyleLoaded != null) {
            onStyleLoaded.onStyleLoaded(style);
        }
    }

    public Style getStyle() {
        return style;
    }

    public CameraState getCameraState() {
        return new CameraState(center, zoom);
    }

    public void setCamera(CameraOptions options) {
        if (options.getCenter() != null) {
            center = options.getCenter();
        }
        if (options.getZoom() != null) {
            zoom = options.getZoom();
        }
        mapView.invalidate();
        for (IdleObserver observer : new ArrayList<>(idleObservers)) {
            observer.onMapIdle(new Event("map-idle"));
        }
    }

    public void addIdleObserver(IdleObserver observer) {
        idleObservers.add(observer);
    }

    public void removeIdleObserver(IdleObserver observer) {
        idleObservers.remove(observer);
    }
}
