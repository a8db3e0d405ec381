// Stand-in for the Mapbox maps SDK (not served): a loaded map style with the images added to it by name.
package com.mapbox.maps;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public final class Style {

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    private final String styleUri;
    private final Map<String, Bitmap> images = new HashMap<>();

    Style(String styleUri) {
        this.styleUri = styleUri;
    }

    public String getStyleURI() {
        return styleUri;
    }

    public void addImage(String imageId, Bitmap image) {
        images.put(imageId, image);
    }

    public Bitmap getStyleImage(String imageId) {
        return images.get(imageId);
    }
}
