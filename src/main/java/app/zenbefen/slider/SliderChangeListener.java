/*
 * Each Material Slider value change, with its slider, value and fromUser flag, is forwarded to
 * ColorPickerDialogFragment.SliderChangeListenerProvider.onSliderValueChange along with the
 * fragment given at construction.
 */
package app.zenbefen.slider;

import com.google.android.material.slider.Slider;

public final class SliderChangeListener implements Slider.OnChangeListener {
    /**
     * This fragment is fixed at construction and passed along on every callback.
     */
    public final ColorPickerDialogFragment target;

    public SliderChangeListener(ColorPickerDialogFragment colorPickerDialogFragment) {
        this.target = colorPickerDialogFragment;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        ColorPickerDialogFragment.SliderChangeListenerProvider.onSliderValueChange(this.target, slider, value, fromUser);
    }
}
