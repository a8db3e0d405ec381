/*
 * Wraps the root of the text input color row, a ZenbefenListItemTextInputColorLayout, and exposes
 * it through getRoot. inflate creates the row and passes it to bind.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemTextInputColorLayout;

import app.resources5.LayoutIds;

public final class TextInputColorBinding {
  private final ZenbefenListItemTextInputColorLayout rootView;

  private TextInputColorBinding(ZenbefenListItemTextInputColorLayout rootView) {
    this.rootView = rootView;
  }

  public ZenbefenListItemTextInputColorLayout getRoot() {
    return rootView;
  }

  public static TextInputColorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.textInputColor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextInputColorBinding bind(View rootView) {
    // A null view is reported here by name; a view of another type fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TextInputColorBinding((ZenbefenListItemTextInputColorLayout) rootView);
  }
}
