/*
 * Holds a single flex multi-toggle list item view, created by inflate or adopted by bind, with no
 * child lookups.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.list.widget.ZenbefenListItemFlexMultiToggleLayout;
import app.resources5.LayoutIds;

public final class FlexMultiToggleItemBinding {
  @NonNull
  private final ZenbefenListItemFlexMultiToggleLayout rootView;

  private FlexMultiToggleItemBinding(@NonNull ZenbefenListItemFlexMultiToggleLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ZenbefenListItemFlexMultiToggleLayout getRoot() {
    return rootView;
  }

  /**
   * parent, when given, supplies layout parameters during inflation; the view is added to it only
   * if attachToParent is true, which then needs parent to be non-null.
   */
  @NonNull
  public static FlexMultiToggleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.flexMultiToggleItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlexMultiToggleItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException for any other root type.
    return new FlexMultiToggleItemBinding((ZenbefenListItemFlexMultiToggleLayout) rootView);
  }
}
