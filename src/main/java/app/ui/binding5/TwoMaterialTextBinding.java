/*
 * Binds two ZenbefenMaterialTextView children of an existing view. There is no inflate here, so
 * callers must pass bind a view that already contains them.
 */
package app.ui.binding5;

import androidx.viewbinding.ViewBindings;

import android.view.View;

import cc.zenbefen.theme.material.ZenbefenMaterialTextView;

import app.resources5.ViewIds;

public final class TwoMaterialTextBinding {
  private final View rootView;

  /**
   * Found under ViewIds.materialText.
   */
  public final ZenbefenMaterialTextView firstText;

  /**
   * Found under ViewIds.secondaryText.
   */
  public final ZenbefenMaterialTextView secondText;

  private TwoMaterialTextBinding(View rootView,
      ZenbefenMaterialTextView firstText, ZenbefenMaterialTextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  public static TwoMaterialTextBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = ViewIds.materialText;
      ZenbefenMaterialTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.secondaryText;
      ZenbefenMaterialTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new TwoMaterialTextBinding(rootView, firstText, secondText);
    }
    // id is the lookup that returned null, so the message names materialText if the first view is
    // missing, and secondaryText otherwise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
