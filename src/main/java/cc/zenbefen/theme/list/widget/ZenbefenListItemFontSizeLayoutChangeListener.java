/*
 * Adapts a Material Slider change callback to ZenbefenListItemFontSizeLayout. Unlike the similar
 * listeners, it calls an instance method on the stored layout.
 */
package cc.zenbefen.theme.list.widget;

import com.google.android.material.slider.Slider;

/**
 * Forwards slider value changes to the handler on ZenbefenListItemFontSizeLayout.
 */
public final class ZenbefenListItemFontSizeLayoutChangeListener implements Slider.OnChangeListener {
  public final ZenbefenListItemFontSizeLayout fontSizeLayout;

  public ZenbefenListItemFontSizeLayoutChangeListener(ZenbefenListItemFontSizeLayout fontSizeLayout) {
    this.fontSizeLayout = fontSizeLayout;
  }

  @Override
  public final void onValueChange(Slider slider, float value, boolean fromUser) {
    // Because this is an instance call, a null layout throws NullPointerException on the first
    // slider change.
    fontSizeLayout.onSliderChanged(slider, value, fromUser);
  }
}
