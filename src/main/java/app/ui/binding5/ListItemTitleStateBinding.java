package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.list.widget.ZenbefenListItemTitleStateLayout;

import app.resources5.LayoutIds;

/**
 * Wraps a layout whose root view is itself a ZenbefenListItemTitleStateLayout, so no child views are
 * held.
 */
public final class ListItemTitleStateBinding {
  private final ZenbefenListItemTitleStateLayout root;

  private ListItemTitleStateBinding(@NonNull ZenbefenListItemTitleStateLayout root) {
    this.root = root;
  }

  @NonNull
  public ZenbefenListItemTitleStateLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemTitleStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the view is added below only on request.
    View root = inflater.inflate(LayoutIds.listItemTitleState, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTitleStateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a ZenbefenListItemTitleStateLayout.
    return new ListItemTitleStateBinding((ZenbefenListItemTitleStateLayout) rootView);
  }
}
