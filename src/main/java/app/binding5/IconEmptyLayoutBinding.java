/*
 * Wraps an already inflated view whose root is a ZenbefenIconEmptyLayout and has no child views to
 * bind; with no inflate method, callers must pass an existing view to bind.
 */
package app.binding5;

import android.view.View;

import androidx.annotation.NonNull;

import cc.zenbefen.theme.material.ZenbefenIconEmptyLayout;

public final class IconEmptyLayoutBinding {
  @NonNull
  private final ZenbefenIconEmptyLayout rootView;

  private IconEmptyLayoutBinding(@NonNull ZenbefenIconEmptyLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ZenbefenIconEmptyLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconEmptyLayoutBinding bind(@NonNull View rootView) {
    // A null root fails here with a named NullPointerException; without the check the cast would
    // accept null and return a holder with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IconEmptyLayoutBinding((ZenbefenIconEmptyLayout) rootView);
  }
}
