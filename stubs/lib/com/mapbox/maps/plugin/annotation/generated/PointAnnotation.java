// Stand-in for the Mapbox maps SDK (not served): a marker at a point, drawn with a style image.
package com.mapbox.maps.plugin.annotation.generated;

import com.mapbox.geojson.Point;
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor;

public final class PointAnnotation {

    private final long id;
    private Point point;
    private final String iconImage;
    private final IconAnchor iconAnchor;

    PointAnnotation(long id, PointAnnotationOptions options) {
        this.id = id;
        this.point = options.point;
        this.iconImage = options.iconImage;
        this.iconAnchor = options.iconAnchor;
    }

    public long getId() {
        return id;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public String getIconImage() {
        return iconImage;
    }

    public IconAnchor getIconAnchor() {
        return iconAnchor;
    }
}
