/*
 * Adapts a Material Slider change callback to ZenbefenListItemFontSizeAutoLayout. The listener
 * keeps the layout it was built with and forwards each change, together with the slider, the value
 * and the user flag, to the static applySliderValue, giving the layout as the first argument.
 */
package cc.zenbefen.theme.list.widget;

import com.google.android.material.slider.Slider;

/**
 * Forwards slider value changes to the static handler on ZenbefenListItemFontSizeAutoLayout.
 */
public final class ZenbefenListItemFontSizeAutoLayoutChangeListener implements Slider.OnChangeListener {
  public final ZenbefenListItemFontSizeAutoLayout fontSizeAutoLayout;

  public ZenbefenListItemFontSizeAutoLayoutChangeListener(
      ZenbefenListItemFontSizeAutoLayout fontSizeAutoLayout) {
    this.fontSizeAutoLayout = fontSizeAutoLayout;
  }

  @Override
  public final void onValueChange(Slider slider, float value, boolean fromUser) {
    // Each callback is forwarded right away; this listener does not filter or debounce values.
    ZenbefenListItemFontSizeAutoLayout.applySliderValue(fontSizeAutoLayout, slider, value, fromUser);
  }
}
