/*
 * Wraps an already inflated ZenbefenIconEmptyLayout root and exposes it through getRoot, with no
 * child lookups.
 */
package app.ui.binding4;

import android.view.View;

import cc.zenbefen.theme.material.ZenbefenIconEmptyLayout;

public final class IconEmptyLayoutBinding {
  private final ZenbefenIconEmptyLayout rootView;

  private IconEmptyLayoutBinding(ZenbefenIconEmptyLayout rootView) {
    this.rootView = rootView;
  }

  public ZenbefenIconEmptyLayout getRoot() {
    return rootView;
  }

  public static IconEmptyLayoutBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view of any other type fails here with ClassCastException.
    return new IconEmptyLayoutBinding((ZenbefenIconEmptyLayout) rootView);
  }
}
