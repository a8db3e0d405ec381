package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.list.widget.ZenbefenListItemTitleIndexLayout;

import app.resources5.LayoutIds;

/**
 * Wraps a layout whose root view is itself a ZenbefenListItemTitleIndexLayout, so no child views are
 * held.
 */
public final class ListItemTitleIndexBinding {
  private final ZenbefenListItemTitleIndexLayout root;

  private ListItemTitleIndexBinding(@NonNull ZenbefenListItemTitleIndexLayout root) {
    this.root = root;
  }

  @NonNull
  public ZenbefenListItemTitleIndexLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemTitleIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the view is added below only on request.
    View root = inflater.inflate(LayoutIds.listItemTitleIndex, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTitleIndexBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a ZenbefenListItemTitleIndexLayout.
    return new ListItemTitleIndexBinding((ZenbefenListItemTitleIndexLayout) rootView);
  }
}
