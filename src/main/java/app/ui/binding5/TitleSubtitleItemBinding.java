package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.list.widget.ZenbefenListItemTitleSubtitleLayout;
import app.resources5.LayoutIds;

/**
 * View binding for the title/subtitle item layout.
 *
 * <p>To get an instance of this class, call one of the following:
 *
 * <ul>
 * <li>{@link #inflate(LayoutInflater, ViewGroup, boolean)} for inflating the layout resource(s)
 * <li>{@link #bind(View)} for binding to the existing layout resource(s)
 * </ul>
 *
 */
public final class TitleSubtitleItemBinding {
  private final ZenbefenListItemTitleSubtitleLayout rootView;

  private TitleSubtitleItemBinding(ZenbefenListItemTitleSubtitleLayout rootView) {
    this.rootView = rootView;
  }

  public ZenbefenListItemTitleSubtitleLayout getRoot() {
    return rootView;
  }

  /**
   * A null root throws NullPointerException naming rootView before any cast.
   */
  public static TitleSubtitleItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than ZenbefenListItemTitleSubtitleLayout fails this cast.
    return new TitleSubtitleItemBinding((ZenbefenListItemTitleSubtitleLayout) rootView);
  }

  public static TitleSubtitleItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; a null parent works only with attachToParent false.
    View root = inflater.inflate(LayoutIds.titleSubtitleItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
