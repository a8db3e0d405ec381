// Stand-in for the Mapbox maps SDK (not served): the point annotations of a map view; changes redraw the view.
package com.mapbox.maps.plugin.annotation.generated;

import com.mapbox.maps.MapView;

import java.util.ArrayList;
import java.util.List;

public final class PointAnnotationManager {

    private final MapView mapView;
    private final List<PointAnnotation> annotations = new ArrayList<>();
    private long nextId = 0;

    public PointAnnotationManager(MapView mapView) {
        this.mapView = mapView;
    }

    public PointAnnotation create(PointAnnotationOptions options) {
        PointAnnotation annotation = new PointAnnotation(nextId++, options);
        annotations.add(annotation);
        mapView.invalidate();
        return annotation;
    }

    public void update(PointAnnotation annotation) {
        mapView.invalidate();
    }

    public void delete(PointAnnotation annotation) {
        annotations.remove(annotation);
        mapView.invalidate();
    }

    public void deleteAll() {
        annotations.clear();
        mapView.invalidate();
    }

    public List<PointAnnotation> getAnnotations() {
        return annotations;
    }
}
