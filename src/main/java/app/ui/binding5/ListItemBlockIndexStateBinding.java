/*
 * Gives typed access to a list-item view whose root is one custom layout: inflate creates the view
 * and passes it to bind, which rejects null, casts it and stores it for getRoot.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.list.widget.ZenbefenListItemBlockIndexStateLayout;

import app.resources5.LayoutIds;

/**
 * Wraps a layout whose root view is itself a ZenbefenListItemBlockIndexStateLayout, so the binding
 * holds no child views.
 */
public final class ListItemBlockIndexStateBinding {
  private final ZenbefenListItemBlockIndexStateLayout root;

  private ListItemBlockIndexStateBinding(@NonNull ZenbefenListItemBlockIndexStateLayout root) {
    this.root = root;
  }

  @NonNull
  public ZenbefenListItemBlockIndexStateLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemBlockIndexStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params without adding the
    // view; the explicit addView below does the attaching and then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.listItemBlockIndexState, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBlockIndexStateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is of any other view type.
    return new ListItemBlockIndexStateBinding((ZenbefenListItemBlockIndexStateLayout) rootView);
  }
}
