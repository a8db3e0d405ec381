/*
 * Binds two colour circle buttons and a text view found under one root view by the
 * startColorButton, endColorButton and text ids. bind looks them up in that order and throws
 * naming the first id that has no match. inflate attaches the layout's views to the parent and
 * binds using the parent as root.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenColorCircleButton;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class TwoCircleButtonTextBinding {
  @NonNull
  private final View rootView;

  /**
   * Holds the view found under ViewIds.startColorButton.
   */
  @NonNull
  public final ZenbefenColorCircleButton firstButton;

  /**
   * Holds the view found under ViewIds.endColorButton.
   */
  @NonNull
  public final ZenbefenColorCircleButton secondButton;

  /**
   * Holds the view found under ViewIds.text, not under a title id.
   */
  @NonNull
  public final TextView title;

  private TwoCircleButtonTextBinding(@NonNull final View rootView,
      @NonNull final ZenbefenColorCircleButton firstButton,
      @NonNull final ZenbefenColorCircleButton secondButton, @NonNull final TextView text) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.title = text;
  }

  @NonNull
  public static TwoCircleButtonTextBinding bind(@NonNull final View rootView) {
    // Left at the id whose lookup failed; e.g. with both buttons present and no text view, the
    // message names ViewIds.text.
    int resId;
    resId = ViewIds.startColorButton;
    final ZenbefenColorCircleButton firstButton = (ZenbefenColorCircleButton) ViewBindings.findChildViewById(rootView, resId);
    if (firstButton != null) {
      resId = ViewIds.endColorButton;
      final ZenbefenColorCircleButton secondButton = (ZenbefenColorCircleButton) ViewBindings.findChildViewById(rootView, resId);
      if (secondButton != null) {
        resId = ViewIds.text;
        final TextView text = (TextView) ViewBindings.findChildViewById(rootView, resId);
        if (text != null) {
          return new TwoCircleButtonTextBinding(rootView, firstButton, secondButton, text);
        }
      }
    }
    // Reached only after a null lookup; the id's resource name goes into the message.
    final String resourceId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
  }

  @NonNull
  public static TwoCircleButtonTextBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching the inflated views to parent is why bind is run on parent.
    inflater.inflate(LayoutIds.twoCircleButtonText, parent);
    return bind(parent);
  }
}
