/*
 * Binds a small layout whose ConstraintLayout root holds a button and two text views. inflate
 * creates it from Layouts.twoTextButton and passes it to bind, which finds the three children by
 * id and, if one is absent, throws naming it before any binding is built. Unlike the screen
 * bindings it has no coordinator field, and getRoot returns the ConstraintLayout.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.res.ids3.LayoutIds;
import app.res.ids3.Layouts;

public final class TwoTextButtonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  private TwoTextButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull TextView primaryText, @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.button = button;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating without attaching keeps root as the layout's own view; a true attachToParent then
   * adds it to parent, which must not be null.
   */
  @NonNull
  public static TwoTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.twoTextButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoTextButtonBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing child breaks out with its id for the error below.
    int id;
    missingId: {
      // The button is found under LayoutIds.twoTextButton.
      id = LayoutIds.twoTextButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = LayoutIds.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = LayoutIds.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all three lookups, and another root
      // type throws ClassCastException.
      return new TwoTextButtonBinding((ConstraintLayout) rootView, button, primaryText,
          secondaryText);
    }
    // id is whichever lookup broke out, shown by resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
