// Stand-in for the Mapbox maps SDK (not served): which gestures move the map.
package com.mapbox.maps.plugin.gestures;

public final class GesturesSettings {

    private boolean scrollEnabled = true;
    private boolean rotateEnabled = true;
    private boolean pitchEnabled = true;
    private boolean pinchToZoomEnabled = true;
    private boolean quickZoomEnabled = true;
    private boolean doubleTapToZoomInEnabled = true;
    private boolean doubleTouchToZoomOutEnabled = true;

    public boolean getScrollEnabled() {
        return scrollEnabled;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public boolean getRotateEnabled() {
        return rotateEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public boolean getPitchEnabled() {
        return pitchEnabled;
    }

    public void setPitchEnabled(boolean pitchEnabled) {
        this.pitchEnabled = pitchEnabled;
    }

    public boolean getPinchToZoomEnabled() {
        return pinchToZoomEnabled;
    }

    public void setPinchToZoomEnabled(boolean pinchToZoomEnabled) {
        this.pinchToZoomEnabled = pinchToZoomEnabled;
    }

    public boolean getQuickZoomEnabled() {
        return quickZoomEnabled;
    }

    public void setQuickZoomEnabled(boolean quickZoomEnabled) {
        this.quickZoomEnabled = quickZoomEnabled;
    }

    public boolean getDoubleTapToZoomInEnabled() {
        return doubleTapToZoomInEnabled;
    }

    public void setDoubleTapToZoomInEnabled(boolean doubleTapToZoomInEnabled) {
        this.doubleTapToZoomInEnabled = doubleTapToZoomInEnabled;
    }

    public boolean getDoubleTouchToZoomOutEnabled() {
        return doubleTouchToZoomOutEnabled;
    }

    public void setDoubleTouchToZoomOutEnabled(boolean doubleTouchToZoomOutEnabled) {
        this.doubleTouchToZoomOutEnabled = doubleTouchToZoomOutEnabled;
    }
}
