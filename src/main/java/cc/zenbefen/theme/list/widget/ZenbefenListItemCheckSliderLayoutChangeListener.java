/*
 * Adapts a Material Slider change callback to ZenbefenListItemCheckSliderLayout. The listener
 * holds one layout, set once in the constructor, and passes that layout first, followed by the
 * slider, the value and the user flag, to the layout's static onSliderChange.
 */
package cc.zenbefen.theme.list.widget;

import com.google.android.material.slider.Slider;

/**
 * Forwards slider value changes to the static handler on ZenbefenListItemCheckSliderLayout.
 */
public final class ZenbefenListItemCheckSliderLayoutChangeListener implements Slider.OnChangeListener {
  public final ZenbefenListItemCheckSliderLayout checkSliderLayout;

  public ZenbefenListItemCheckSliderLayoutChangeListener(
      ZenbefenListItemCheckSliderLayout checkSliderLayout) {
    this.checkSliderLayout = checkSliderLayout;
  }

  @Override
  public final void onValueChange(Slider slider, float value, boolean fromUser) {
    // The fromUser flag is passed through unchanged, so the handler can tell drags apart from
    // values set in code.
    ZenbefenListItemCheckSliderLayout.onSliderChange(checkSliderLayout, slider, value, fromUser);
  }
}
