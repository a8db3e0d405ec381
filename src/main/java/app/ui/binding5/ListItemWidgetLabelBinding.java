/*
 * Wraps a layout whose root is itself a widget-label list item view; binding only casts that root,
 * and inflate can add the new root to the parent.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cc.zenbefen.theme.list.widget.ZenbefenListItemWidgetLabelLayout;

import app.resources5.LayoutIds;

public final class ListItemWidgetLabelBinding {
  @NonNull
  private final ZenbefenListItemWidgetLabelLayout rootView;

  private ListItemWidgetLabelBinding(@NonNull final ZenbefenListItemWidgetLabelLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ListItemWidgetLabelBinding bind(@NonNull final View rootView) {
    // Null throws a NullPointerException naming rootView; any other view type makes the cast throw
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ListItemWidgetLabelBinding((ZenbefenListItemWidgetLabelLayout) rootView);
  }

  @NonNull
  public static ListItemWidgetLabelBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false so parent only gives layout parameters; adding the root is left to
    // attachToParent.
    final View root = inflater.inflate(LayoutIds.listItemWidgetLabel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public ZenbefenListItemWidgetLabelLayout getRoot() {
    return rootView;
  }
}
