/*
 * Wraps a list-item view whose root is one custom number-input layout: inflate creates it,
 * optionally adds it to parent, and passes it to bind, which rejects null and casts it before
 * storing it for getRoot.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.list.widget.ZenbefenListItemNumberMinMaxDefaultValueInputLayout;

import app.resources5.LayoutIds;

/**
 * Wraps a layout whose root view is itself a ZenbefenListItemNumberMinMaxDefaultValueInputLayout, so
 * the binding holds no child views.
 */
public final class ListItemNumberMinMaxDefaultValueInputBinding {
  private final ZenbefenListItemNumberMinMaxDefaultValueInputLayout root;

  private ListItemNumberMinMaxDefaultValueInputBinding(
      @NonNull ZenbefenListItemNumberMinMaxDefaultValueInputLayout root) {
    this.root = root;
  }

  @NonNull
  public ZenbefenListItemNumberMinMaxDefaultValueInputLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemNumberMinMaxDefaultValueInputBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; when attachToParent is true,
    // parent.addView below runs and parent must then be non-null.
    View root = inflater.inflate(LayoutIds.listItemNumberMinMaxDefaultValueInput, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNumberMinMaxDefaultValueInputBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type makes this cast throw ClassCastException.
    return new ListItemNumberMinMaxDefaultValueInputBinding((ZenbefenListItemNumberMinMaxDefaultValueInputLayout) rootView);
  }
}
