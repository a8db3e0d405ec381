/*
 * Gives typed access to the root of the indexed number input color row, a
 * ZenbefenListItemIndexedNumberInputColorLayout. inflate builds the row, and bind wraps it without
 * looking up any children.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemIndexedNumberInputColorLayout;

import app.resources5.LayoutIds;

public final class IndexedNumberInputColorBinding {
  private final ZenbefenListItemIndexedNumberInputColorLayout rootView;

  private IndexedNumberInputColorBinding(
      ZenbefenListItemIndexedNumberInputColorLayout rootView) {
    this.rootView = rootView;
  }

  public ZenbefenListItemIndexedNumberInputColorLayout getRoot() {
    return rootView;
  }

  public static IndexedNumberInputColorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed only so its layout parameters apply to the new row; with false the row
    // stays detached until the addView below.
    View root = inflater.inflate(LayoutIds.indexedNumberInputColor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IndexedNumberInputColorBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IndexedNumberInputColorBinding(
        (ZenbefenListItemIndexedNumberInputColorLayout) rootView);
  }
}
