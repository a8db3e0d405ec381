/*
 * Keeps one radio number-input list item view as the binding's typed root; there are no child
 * fields.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.zenbefen.theme.list.widget.ZenbefenListItemRadioNumberInputLayout;
import app.resources5.LayoutIds;

public final class RadioNumberInputItemBinding {
  @NonNull
  private final ZenbefenListItemRadioNumberInputLayout rootView;

  private RadioNumberInputItemBinding(@NonNull ZenbefenListItemRadioNumberInputLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ZenbefenListItemRadioNumberInputLayout getRoot() {
    return rootView;
  }

  /**
   * inflate creates the view without attaching it, letting parent supply layout parameters, and
   * adds it to parent only on request; bind then wraps that same view.
   */
  @NonNull
  public static RadioNumberInputItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.radioNumberInputItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioNumberInputItemBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the root is a ZenbefenListItemRadioNumberInputLayout.
    return new RadioNumberInputItemBinding((ZenbefenListItemRadioNumberInputLayout) rootView);
  }
}
