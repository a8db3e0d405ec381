/*
 * Collects four child views of a color button input layout into final fields so callers reach them
 * without repeated lookups. inflate adds the layout's views into a caller-supplied parent and then
 * hands that parent to bind. bind finds each child by id in a fixed order and either builds the
 * binding or throws, naming the first id it could not find.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenColorCircleButton;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;
import cc.zenbefen.theme.material.ZenbefenMaterialTextView;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class ColorButtonInputBinding {
  /**
   * Holds the view the children were looked up in; after inflate this is the parent passed in, not
   * a newly created view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ZenbefenColorCircleButton color;

  @NonNull
  public final ZenbefenMaterialIconView icon;

  @NonNull
  public final ZenbefenTextInputLayout input;

  @NonNull
  public final ZenbefenMaterialTextView label;

  /**
   * Private so instances come only from bind, after every child has been found non-null.
   */
  private ColorButtonInputBinding(@NonNull View rootView, @NonNull ZenbefenColorCircleButton button,
      @NonNull ZenbefenMaterialIconView icon, @NonNull ZenbefenTextInputLayout inputLayout,
      @NonNull ZenbefenMaterialTextView text) {
    this.rootView = rootView;
    this.color = button;
    this.icon = icon;
    this.input = inputLayout;
    this.label = text;
  }

  /**
   * parent is required despite the annotation: the two-argument inflate attaches the new views to
   * it, and bind searches it for the children.
   */
  @NonNull
  public static ColorButtonInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.colorButtonInput, parent);
    return bind(parent);
  }

  @NonNull
  public static ColorButtonInputBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = ViewIds.colorButton;
      ZenbefenColorCircleButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ZenbefenMaterialIconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.inputLayout;
      ZenbefenTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds.text;
      ZenbefenMaterialTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ColorButtonInputBinding(rootView, button, icon, inputLayout, text);
    }
    // getResourceName turns the numeric id into its resource name for the message; if no resource
    // has that id it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
