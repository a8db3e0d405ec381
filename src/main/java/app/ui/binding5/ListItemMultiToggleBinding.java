package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.list.widget.ZenbefenListItemMultiToggleLayout;

import app.resources5.LayoutIds;

/**
 * Wraps a layout whose root view is itself a ZenbefenListItemMultiToggleLayout, so no child views are
 * held.
 */
public final class ListItemMultiToggleBinding {
  private final ZenbefenListItemMultiToggleLayout root;

  private ListItemMultiToggleBinding(@NonNull ZenbefenListItemMultiToggleLayout root) {
    this.root = root;
  }

  @NonNull
  public ZenbefenListItemMultiToggleLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemMultiToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the view is added below only when asked.
    View root = inflater.inflate(LayoutIds.listItemMultiToggle, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMultiToggleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a ZenbefenListItemMultiToggleLayout.
    return new ListItemMultiToggleBinding((ZenbefenListItemMultiToggleLayout) rootView);
  }
}
