/*
 * Wraps the root of the two-state text input row, a ZenbefenListItemTextInputTwoStatesLayout.
 * inflate creates the row from LayoutIds.textInputTwoStatesItem, and bind checks it for null and
 * casts it.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemTextInputTwoStatesLayout;

import app.resources5.LayoutIds;

public final class TextInputTwoStatesItemBinding {
  private final ZenbefenListItemTextInputTwoStatesLayout rootView;

  private TextInputTwoStatesItemBinding(ZenbefenListItemTextInputTwoStatesLayout rootView) {
    this.rootView = rootView;
  }

  public ZenbefenListItemTextInputTwoStatesLayout getRoot() {
    return rootView;
  }

  public static TextInputTwoStatesItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.textInputTwoStatesItem, parent, false);
    // With attachToParent true the row joins parent as its last child, so parent must be non-null
    // in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextInputTwoStatesItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new TextInputTwoStatesItemBinding(
        (ZenbefenListItemTextInputTwoStatesLayout) rootView);
  }
}
