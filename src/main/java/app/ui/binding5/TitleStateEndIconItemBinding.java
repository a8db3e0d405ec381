package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemTitleStateEndIconLayout;
import app.resources5.LayoutIds;

/**
 * View binding for the title/state/end icon item layout.
 *
 * <p>To get an instance of this class, call one of the following:
 *
 * <ul>
 * <li>{@link #inflate(LayoutInflater, ViewGroup, boolean)} for inflating the layout resource(s)
 * <li>{@link #bind(View)} for binding to the existing layout resource(s)
 * </ul>
 *
 */
public final class TitleStateEndIconItemBinding {
  private final ZenbefenListItemTitleStateEndIconLayout rootView;

  private TitleStateEndIconItemBinding(ZenbefenListItemTitleStateEndIconLayout rootView) {
    this.rootView = rootView;
  }

  public ZenbefenListItemTitleStateEndIconLayout getRoot() {
    return rootView;
  }

  /**
   * Only the root is checked; a null root throws NullPointerException naming rootView.
   */
  public static TitleStateEndIconItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ZenbefenListItemTitleStateEndIconLayout fails this cast.
    return new TitleStateEndIconItemBinding((ZenbefenListItemTitleStateEndIconLayout) rootView);
  }

  public static TitleStateEndIconItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the caller's flag decides whether the view joins parent.
    View root = inflater.inflate(LayoutIds.titleStateEndIconItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
