/*
 * Wraps a title/subtitle list item with a switch as a single typed root view; callers read it
 * through getRoot.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.list.widget.ZenbefenListItemTitleSubtitleSwitchLayout;
import app.resources5.LayoutIds;

public final class TitleSubtitleSwitchItemBinding {
  @NonNull
  private final ZenbefenListItemTitleSubtitleSwitchLayout rootView;

  private TitleSubtitleSwitchItemBinding(@NonNull ZenbefenListItemTitleSubtitleSwitchLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ZenbefenListItemTitleSubtitleSwitchLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating detached lets parent provide layout parameters; the view joins parent only through
   * addView when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static TitleSubtitleSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.titleSubtitleSwitchItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleSubtitleSwitchItemBinding bind(@NonNull View rootView) {
    // A null rootView throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException results if the root is not a ZenbefenListItemTitleSubtitleSwitchLayout.
    return new TitleSubtitleSwitchItemBinding((ZenbefenListItemTitleSubtitleSwitchLayout) rootView);
  }
}
