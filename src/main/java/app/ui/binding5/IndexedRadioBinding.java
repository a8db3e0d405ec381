/*
 * Wraps the root of the indexed radio row layout as a ZenbefenListItemIndexedRadioLayout. The
 * binding holds no child views, so getRoot is its only accessor.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemIndexedRadioLayout;

import app.resources5.LayoutIds;

public final class IndexedRadioBinding {
  private final ZenbefenListItemIndexedRadioLayout rootView;

  private IndexedRadioBinding(ZenbefenListItemIndexedRadioLayout rootView) {
    this.rootView = rootView;
  }

  public ZenbefenListItemIndexedRadioLayout getRoot() {
    return rootView;
  }

  public static IndexedRadioBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.indexedRadio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both paths end in bind, so a row inflated here is checked the same way as a view passed in
    // directly.
    return bind(root);
  }

  public static IndexedRadioBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IndexedRadioBinding((ZenbefenListItemIndexedRadioLayout) rootView);
  }
}
