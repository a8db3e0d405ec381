// Stand-in for the Mapbox maps SDK (not served): a plain map view: a background with a graticule and the point annotations at their Web Mercator positions around the camera.
package com.mapbox.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mapbox.geojson.Point;
import com.mapbox.maps.plugin.annotation.AnnotationPlugin;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager;
import com.mapbox.maps.plugin.gestures.GesturesPlugin;

public class MapView extends FrameLayout {

    private static final int TILE_SIZE = 512;

    private final MapboxMap mapboxMap = new MapboxMap(this);
    private final AnnotationPlugin annotationPlugin = new AnnotationPlugin(this);
    private final GesturesPlugin gesturesPlugin = new GesturesPlugin();
    private final Paint backgroundPaint = new Paint();
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        backgroundPaint.setColor(Color.rgb(232, 236, 228));
        gridPaint.setColor(Color.rgb(200, 206, 196));
        gridPaint.setStrokeWidth(1f);
        markerPaint.setColor(Color.rgb(211, 47, 47));
    }

    public MapboxMap getMapboxMap() {
        return mapboxMap;
    }

    public AnnotationPlugin getAnnotationPlugin() {
        return annotationPlugin;
    }

    public GesturesPlugin getGesturesPlugin() {
        return gesturesPlugin;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        annotationPlugin.clear();
    }

    /** World pixel x of a longitude at the zoom (Web Mercator). */
    static double worldX(double longitude, double zoom) {
        return (longitude + 180.0) / 360.0 * TILE_SIZE * Math.pow(2.0, zoom);
    }

    /** World pixel y of a latitude at the zoom (Web Mercator). */
    static double worldY(double latitude, double zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        return y * TILE_SIZE * Math.pow(2.0, zoom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        float spacing = getResources().getDisplayMetrics().density * 64f;
        for (float x = spacing; x < getWidth(); x += spacing) {
            canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        }
        for (float y = spacing; y < getHeight(); y += spacing) {
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
        CameraState camera = mapboxMap.getCameraState();
        double cx = worldX(camera.getCenter().longitude(), camera.getZoom());
        double cy = worldY(camera.getCenter().latitude(), camera.getZoom());
        float radius = getResources().getDisplayMetrics().density * 6f;
        for (PointAnnotationManager manager : annotationPlugin.getManagers()) {
            for (PointAnnotation annotation : manager.getAnnotations()) {
                Point p = annotation.getPoint();
                if (p == null) {
                    continue;
                }
                float x = (float) (getWidth() / 2.0 + worldX(p.longitude(), camera.getZoom()) - cx);
                float y = (float) (getHeight() / 2.0 + worldY(p.latitude(), camera.getZoom()) - cy);
                Style style = mapboxMap.getStyle();
                Bitmap icon = style == null || annotation.getIconImage() == null ? null : style.getStyleImage(annotation.getIconImage());
                if (icon != null) {
                    canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
                } else {
                    canvas.drawCircle(x, y, radius, markerPaint);
                }
            }
        }
    }
}
