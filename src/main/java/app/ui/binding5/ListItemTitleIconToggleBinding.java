/*
 * Wraps a list-item view whose root is one custom title-icon-toggle layout, created by inflate or
 * handed to bind, and returns it through getRoot.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.list.widget.ZenbefenListItemTitleIconToggleLayout;

import app.resources5.LayoutIds;

/**
 * Wraps a layout whose root view is itself a ZenbefenListItemTitleIconToggleLayout, so no child views
 * are held.
 */
public final class ListItemTitleIconToggleBinding {
  private final ZenbefenListItemTitleIconToggleLayout root;

  private ListItemTitleIconToggleBinding(@NonNull ZenbefenListItemTitleIconToggleLayout root) {
    this.root = root;
  }

  @NonNull
  public ZenbefenListItemTitleIconToggleLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemTitleIconToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the view layout params from parent without
    // adding it; the explicit addView below then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.listItemTitleIconToggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTitleIconToggleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is of any other view type.
    return new ListItemTitleIconToggleBinding((ZenbefenListItemTitleIconToggleLayout) rootView);
  }
}
