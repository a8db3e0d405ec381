/*
 * Collects a colour circle button, a text input layout and a text view found by id under one root
 * view. bind checks them in a fixed order and throws at the first absent id, naming it. inflate
 * adds the layout's views to the parent and binds against that parent.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenColorCircleButton;
import cc.zenbefen.theme.material.ZenbefenMaterialTextView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class CircleButtonInputTextBinding {
  @NonNull
  private final View rootView;

  /**
   * Holds the view found under ViewIds.colorButton.
   */
  @NonNull
  public final ZenbefenColorCircleButton color;

  @NonNull
  public final ZenbefenTextInputLayout input;

  /**
   * Holds the view found under ViewIds.message, not under an id called label.
   */
  @NonNull
  public final ZenbefenMaterialTextView label;

  private CircleButtonInputTextBinding(@NonNull final View rootView,
      @NonNull final ZenbefenColorCircleButton button,
      @NonNull final ZenbefenTextInputLayout inputLayout,
      @NonNull final ZenbefenMaterialTextView materialText) {
    this.rootView = rootView;
    this.color = button;
    this.input = inputLayout;
    this.label = materialText;
  }

  @NonNull
  public static CircleButtonInputTextBinding bind(@NonNull final View rootView) {
    // Tracks the id being looked up, so the error path reports the one that failed; with the
    // button and input layout present but no message view, it names ViewIds.message.
    int resId;
    resId = ViewIds.colorButton;
    final ZenbefenColorCircleButton button = (ZenbefenColorCircleButton) ViewBindings.findChildViewById(rootView, resId);
    if (button != null) {
      resId = ViewIds.inputLayout;
      final ZenbefenTextInputLayout inputLayout = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, resId);
      if (inputLayout != null) {
        resId = ViewIds.message;
        final ZenbefenMaterialTextView materialText = (ZenbefenMaterialTextView) ViewBindings.findChildViewById(rootView, resId);
        if (materialText != null) {
          return new CircleButtonInputTextBinding(rootView, button, inputLayout, materialText);
        }
      }
    }
    // Only reached after a null lookup; the message carries the resource name of the id left in
    // resId.
    final String resourceId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
  }

  @NonNull
  public static CircleButtonInputTextBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views directly under parent, which is why the binding's root is parent
    // itself.
    inflater.inflate(LayoutIds.circleButtonInputText, parent);
    return bind(parent);
  }
}
