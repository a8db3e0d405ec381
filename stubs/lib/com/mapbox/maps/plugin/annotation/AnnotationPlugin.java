// Stand-in for the Mapbox maps SDK (not served): the annotation managers of a map view.
package com.mapbox.maps.plugin.annotation;

import com.mapbox.maps.MapView;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager;

import java.util.ArrayList;
import java.util.List;

public final class AnnotationPlugin {

    private final MapView mapView;
    private final List<PointAnnotationManager> managers = new ArrayList<>();

    public AnnotationPlugin(MapView mapView) {
        this.mapView = mapView;
    }

    public PointAnnotationManager addPointAnnotationManager() {
        PointAnnotationManager manager = new PointAnnotationManager(mapView);
        managers.add(manager);
        return manager;
    }

    public void removeAnnotationManager(PointAnnotationManager manager) {
        managers.remove(manager);
        mapView.invalidate();
    }

    public List<PointAnnotationManager> getManagers() {
        return managers;
    }

    public void clear() {
        managers.clear();
    }
}
