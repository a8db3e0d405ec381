/*
 * Holds a title/subtitle/value list item view as the typed root returned by getRoot, created by
 * inflate or supplied to bind.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.list.widget.ZenbefenListItemTitleSubtitleValueLayout;
import app.resources5.LayoutIds;

public final class TitleSubtitleValueItemBinding {
  @NonNull
  private final ZenbefenListItemTitleSubtitleValueLayout rootView;

  private TitleSubtitleValueItemBinding(@NonNull ZenbefenListItemTitleSubtitleValueLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ZenbefenListItemTitleSubtitleValueLayout getRoot() {
    return rootView;
  }

  /**
   * parent is optional for inflation itself but required when attachToParent is true, because
   * addView is then called on it.
   */
  @NonNull
  public static TitleSubtitleValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.titleSubtitleValueItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleSubtitleValueItemBinding bind(@NonNull View rootView) {
    // Checked explicitly so a null root fails with a NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast rejects any other root class with ClassCastException.
    return new TitleSubtitleValueItemBinding((ZenbefenListItemTitleSubtitleValueLayout) rootView);
  }
}
