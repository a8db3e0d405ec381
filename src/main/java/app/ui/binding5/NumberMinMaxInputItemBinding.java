package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemNumberMinMaxInputLayout;
import app.resources5.LayoutIds;

/**
 * View binding for the number min/max input item layout.
 *
 * <p>To get an instance of this class, call one of the following:
 *
 * <ul>
 * <li>{@link #inflate(LayoutInflater, ViewGroup, boolean)} for inflating the layout resource(s)
 * <li>{@link #bind(View)} for binding to the existing layout resource(s)
 * </ul>
 *
 */
public final class NumberMinMaxInputItemBinding {
  private final ZenbefenListItemNumberMinMaxInputLayout rootView;

  private NumberMinMaxInputItemBinding(ZenbefenListItemNumberMinMaxInputLayout rootView) {
    this.rootView = rootView;
  }

  public ZenbefenListItemNumberMinMaxInputLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike the multi-view bindings, no children are looked up; the root alone must be the list
   * item layout type.
   */
  public static NumberMinMaxInputItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type fails this cast with ClassCastException.
    return new NumberMinMaxInputItemBinding((ZenbefenListItemNumberMinMaxInputLayout) rootView);
  }

  public static NumberMinMaxInputItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the root is added below only when requested.
    View root = inflater.inflate(LayoutIds.numberMinMaxInputItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
