package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.list.widget.ZenbefenListItemNumberInputLayout;

import app.resources5.LayoutIds;

/**
 * Wraps a layout whose root view is itself a ZenbefenListItemNumberInputLayout, so no child views are
 * held.
 */
public final class ListItemNumberInputBinding {
  private final ZenbefenListItemNumberInputLayout root;

  private ListItemNumberInputBinding(@NonNull ZenbefenListItemNumberInputLayout root) {
    this.root = root;
  }

  @NonNull
  public ZenbefenListItemNumberInputLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemNumberInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the view is added below only on request.
    View root = inflater.inflate(LayoutIds.listItemNumberInput, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNumberInputBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a ZenbefenListItemNumberInputLayout.
    return new ListItemNumberInputBinding((ZenbefenListItemNumberInputLayout) rootView);
  }
}
