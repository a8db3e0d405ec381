/*
 * Callbacks a slider sends while its value changes and when a drag or tap ends.
 */
package cc.zenbefen.dashboard.views.slider;

public interface OnSliderChangedListener {

    void onStopTracking(final BaseSliderView slider, final double value);

    void onProgressChanged(final BaseSliderView slider, final double value);

}
