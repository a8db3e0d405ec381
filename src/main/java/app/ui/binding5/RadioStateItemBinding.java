/*
 * Wraps a radio-state list item view so callers get it typed from getRoot, whether it was inflated
 * here or passed to bind.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.list.widget.ZenbefenListItemRadioStateLayout;
import app.resources5.LayoutIds;

public final class RadioStateItemBinding {
  @NonNull
  private final ZenbefenListItemRadioStateLayout rootView;

  private RadioStateItemBinding(@NonNull ZenbefenListItemRadioStateLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ZenbefenListItemRadioStateLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it after the
   * detached inflation.
   */
  @NonNull
  public static RadioStateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.radioStateItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioStateItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class makes this cast throw ClassCastException.
    return new RadioStateItemBinding((ZenbefenListItemRadioStateLayout) rootView);
  }
}
