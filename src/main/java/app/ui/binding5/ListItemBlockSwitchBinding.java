package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.list.widget.ZenbefenListItemBlockSwitchLayout;

import app.resources5.LayoutIds;

/**
 * Wraps a layout whose root view is itself a ZenbefenListItemBlockSwitchLayout, so no child views are
 * held.
 */
public final class ListItemBlockSwitchBinding {
  private final ZenbefenListItemBlockSwitchLayout root;

  private ListItemBlockSwitchBinding(@NonNull ZenbefenListItemBlockSwitchLayout root) {
    this.root = root;
  }

  @NonNull
  public ZenbefenListItemBlockSwitchLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemBlockSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the view is added below only on request.
    View root = inflater.inflate(LayoutIds.listItemBlockSwitch, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBlockSwitchBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a ZenbefenListItemBlockSwitchLayout.
    return new ListItemBlockSwitchBinding((ZenbefenListItemBlockSwitchLayout) rootView);
  }
}
