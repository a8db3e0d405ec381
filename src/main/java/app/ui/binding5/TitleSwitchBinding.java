/*
 * Wraps a layout whose root is itself a title-switch list item view; binding only casts that root,
 * and inflate can add the new root to the parent.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cc.zenbefen.theme.list.widget.ZenbefenListItemTitleSwitchLayout;

import app.resources5.LayoutIds;

public final class TitleSwitchBinding {
  @NonNull
  private final ZenbefenListItemTitleSwitchLayout rootView;

  private TitleSwitchBinding(@NonNull final ZenbefenListItemTitleSwitchLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static TitleSwitchBinding bind(@NonNull final View rootView) {
    // Null throws a NullPointerException naming rootView; any other view type fails the cast with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new TitleSwitchBinding((ZenbefenListItemTitleSwitchLayout) rootView);
  }

  @NonNull
  public static TitleSwitchBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout parameters; bind gets the new root
    // rather than parent.
    final View root = inflater.inflate(LayoutIds.titleSwitch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public ZenbefenListItemTitleSwitchLayout getRoot() {
    return rootView;
  }
}
