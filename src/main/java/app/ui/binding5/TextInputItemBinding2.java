/*
 * Gives typed access to the root of the text input row, a ZenbefenListItemTextInputLayout, without
 * looking up any child views.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemTextInputLayout;

import app.resources5.LayoutIds;

public final class TextInputItemBinding2 {
  private final ZenbefenListItemTextInputLayout rootView;

  private TextInputItemBinding2(ZenbefenListItemTextInputLayout rootView) {
    this.rootView = rootView;
  }

  public ZenbefenListItemTextInputLayout getRoot() {
    return rootView;
  }

  public static TextInputItemBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the row take layout parameters from parent;
    // the addView below attaches it only when asked.
    View root = inflater.inflate(LayoutIds.textInputItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextInputItemBinding2 bind(View rootView) {
    // Guards bind for callers that pass a view directly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TextInputItemBinding2((ZenbefenListItemTextInputLayout) rootView);
  }
}
