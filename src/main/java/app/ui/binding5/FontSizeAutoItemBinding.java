/*
 * Wraps one auto font-size list item view and hands it back through getRoot; no child views are
 * looked up.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.list.widget.ZenbefenListItemFontSizeAutoLayout;
import app.resources5.LayoutIds;

public final class FontSizeAutoItemBinding {
  @NonNull
  private final ZenbefenListItemFontSizeAutoLayout rootView;

  private FontSizeAutoItemBinding(@NonNull ZenbefenListItemFontSizeAutoLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ZenbefenListItemFontSizeAutoLayout getRoot() {
    return rootView;
  }

  /**
   * Inflation uses attachToRoot false so parent only shapes layout parameters; attaching is a
   * separate addView, so attachToParent true with a null parent throws NullPointerException.
   */
  @NonNull
  public static FontSizeAutoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fontSizeAutoItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontSizeAutoItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a ZenbefenListItemFontSizeAutoLayout fails here with
    // ClassCastException.
    return new FontSizeAutoItemBinding((ZenbefenListItemFontSizeAutoLayout) rootView);
  }
}
