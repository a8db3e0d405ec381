/*
 * Wraps a radio list item with min/max number inputs as a single typed root view, reached through
 * getRoot.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.list.widget.ZenbefenListItemRadioNumberMinMaxInputLayout;
import app.resources5.LayoutIds;

public final class RadioMinMaxItemBinding {
  @NonNull
  private final ZenbefenListItemRadioNumberMinMaxInputLayout rootView;

  private RadioMinMaxItemBinding(@NonNull ZenbefenListItemRadioNumberMinMaxInputLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ZenbefenListItemRadioNumberMinMaxInputLayout getRoot() {
    return rootView;
  }

  /**
   * The view is inflated detached and only added afterwards when attachToParent is true, so a null
   * parent works only with attachToParent false.
   */
  @NonNull
  public static RadioMinMaxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.radioMinMaxItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioMinMaxItemBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException named rootView rather than passing null on
    // to the cast and constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is another type.
    return new RadioMinMaxItemBinding((ZenbefenListItemRadioNumberMinMaxInputLayout) rootView);
  }
}
