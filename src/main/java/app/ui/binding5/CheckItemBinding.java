package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemCheckLayout;
import app.resources5.LayoutIds;

/**
 * View binding for the check item layout.
 *
 * <p>To get an instance of this class, call one of the following:
 *
 * <ul>
 * <li>{@link #inflate(LayoutInflater, ViewGroup, boolean)} for inflating the layout resource(s)
 * <li>{@link #bind(View)} for binding to the existing layout resource(s)
 * </ul>
 *
 */
public final class CheckItemBinding {
  private final ZenbefenListItemCheckLayout rootView;

  private CheckItemBinding(ZenbefenListItemCheckLayout rootView) {
    this.rootView = rootView;
  }

  public ZenbefenListItemCheckLayout getRoot() {
    return rootView;
  }

  /**
   * A null root throws NullPointerException; no child views are looked up.
   */
  public static CheckItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a ZenbefenListItemCheckLayout or this cast throws.
    return new CheckItemBinding((ZenbefenListItemCheckLayout) rootView);
  }

  public static CheckItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; a null parent is fine unless attachToParent is true.
    View root = inflater.inflate(LayoutIds.checkItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
