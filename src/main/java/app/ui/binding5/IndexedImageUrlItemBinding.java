/*
 * Wraps the root of the indexed image URL row, typed as ZenbefenListItemIndexedImageUrlLayout.
 * inflate creates the row and passes it through the same bind step that callers can use on an
 * existing view.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemIndexedImageUrlLayout;

import app.resources5.LayoutIds;

public final class IndexedImageUrlItemBinding {
  private final ZenbefenListItemIndexedImageUrlLayout rootView;

  private IndexedImageUrlItemBinding(ZenbefenListItemIndexedImageUrlLayout rootView) {
    this.rootView = rootView;
  }

  public ZenbefenListItemIndexedImageUrlLayout getRoot() {
    return rootView;
  }

  public static IndexedImageUrlItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.indexedImageUrlItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IndexedImageUrlItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view came from a layout whose root is a different
    // type.
    return new IndexedImageUrlItemBinding((ZenbefenListItemIndexedImageUrlLayout) rootView);
  }
}
