/*
 * Adapts a Material Slider change callback to ZenbefenListItemSliderLayout. It stores the layout
 * and passes it first, followed by the slider, the value and the user flag, to the static
 * onSliderChanged.
 */
package cc.zenbefen.theme.list.widget;

import com.google.android.material.slider.Slider;

/**
 * Forwards slider value changes to the static handler on ZenbefenListItemSliderLayout.
 */
public final class ZenbefenListItemSliderLayoutChangeListener implements Slider.OnChangeListener {
  public final ZenbefenListItemSliderLayout sliderLayout;

  public ZenbefenListItemSliderLayoutChangeListener(ZenbefenListItemSliderLayout sliderLayout) {
    this.sliderLayout = sliderLayout;
  }

  @Override
  public final void onValueChange(Slider slider, float value, boolean fromUser) {
    // Each value change is forwarded at once, including changes made in code, which arrive with
    // fromUser set to false.
    ZenbefenListItemSliderLayout.onSliderChanged(sliderLayout, slider, value, fromUser);
  }
}
