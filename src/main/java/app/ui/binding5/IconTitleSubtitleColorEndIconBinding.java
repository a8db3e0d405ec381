/*
 * Wraps a layout whose root is itself a list item view combining an icon, title, subtitle, colour
 * and end icon, so binding only casts that root and looks up no children. inflate builds the root
 * without attaching it, optionally adds it to the parent, then binds it.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cc.zenbefen.theme.list.widget.ZenbefenListItemIconTitleSubtitleColorEndIconLayout;

import app.resources5.LayoutIds;

public final class IconTitleSubtitleColorEndIconBinding {
  @NonNull
  private final ZenbefenListItemIconTitleSubtitleColorEndIconLayout rootView;

  private IconTitleSubtitleColorEndIconBinding(
      @NonNull final ZenbefenListItemIconTitleSubtitleColorEndIconLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static IconTitleSubtitleColorEndIconBinding bind(@NonNull final View rootView) {
    // Null throws a NullPointerException naming rootView; a root of another type makes the cast
    // throw ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new IconTitleSubtitleColorEndIconBinding((ZenbefenListItemIconTitleSubtitleColorEndIconLayout) rootView);
  }

  @NonNull
  public static IconTitleSubtitleColorEndIconBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false so parent only provides layout parameters; the root is added only when
    // attachToParent is true.
    final View root = inflater.inflate(LayoutIds.iconTitleSubtitleColorEndIcon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public ZenbefenListItemIconTitleSubtitleColorEndIconLayout getRoot() {
    return rootView;
  }
}
