/*
 * Binds an icon, a text input layout, a text view and a visibility check box placed inside a
 * parent. inflate attaches the layout's views to the non-null parent and passes that parent to
 * bind. bind looks up the four ids in a fixed order and throws naming the first one absent, so a
 * returned binding always has all four views.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;
import cc.zenbefen.theme.material.ZenbefenMaterialTextView;
import cc.zenbefen.theme.material.ZenbefenVisibilityCheckBox;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class VisibilityInputBinding {
  /**
   * After inflate this is the caller's parent rather than a new view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ZenbefenMaterialIconView icon;

  @NonNull
  public final ZenbefenTextInputLayout inputLayout;

  @NonNull
  public final ZenbefenMaterialTextView text;

  /**
   * Filled from the check box found under ViewIds.visibilityCheckBox.
   */
  @NonNull
  public final ZenbefenVisibilityCheckBox visibility;

  private VisibilityInputBinding(@NonNull View rootView, @NonNull ZenbefenMaterialIconView icon,
      @NonNull ZenbefenTextInputLayout inputLayout, @NonNull ZenbefenMaterialTextView text,
      @NonNull ZenbefenVisibilityCheckBox checkBox) {
    this.rootView = rootView;
    this.icon = icon;
    this.inputLayout = inputLayout;
    this.text = text;
    this.visibility = checkBox;
  }

  @NonNull
  public static VisibilityInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so its returned value is parent itself and is
    // not kept.
    inflater.inflate(LayoutIds.visibilityInput, parent);
    return bind(parent);
  }

  @NonNull
  public static VisibilityInputBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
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

      // Checked last, so a missing check box is reported only when the three earlier views were
      // found.
      id = ViewIds.visibilityCheckBox;
      ZenbefenVisibilityCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      return new VisibilityInputBinding(rootView, icon, inputLayout, text, checkBox);
    }
    // id holds the last id tried; getResourceName converts it to a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
