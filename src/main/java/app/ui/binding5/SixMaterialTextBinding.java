/*
 * Binds six ZenbefenMaterialTextView children of one view, each under its own id from firstText to
 * sixthText. inflate attaches the layout's views to parent and binds parent; bind can also run on
 * a view that already contains them. bind checks the ids in order and throws on the first null
 * lookup, so a binding is built only when all six were found. The local id holds the id being
 * checked at the moment a break leaves the block.
 */
package app.ui.binding5;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenbefen.theme.material.ZenbefenMaterialTextView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class SixMaterialTextBinding {
  private final View rootView;

  public final ZenbefenMaterialTextView firstText;

  public final ZenbefenMaterialTextView secondText;

  public final ZenbefenMaterialTextView thirdText;

  public final ZenbefenMaterialTextView fourthText;

  public final ZenbefenMaterialTextView fifthText;

  public final ZenbefenMaterialTextView sixthText;

  private SixMaterialTextBinding(View rootView,
      ZenbefenMaterialTextView firstText, ZenbefenMaterialTextView secondText,
      ZenbefenMaterialTextView thirdText, ZenbefenMaterialTextView fourthText,
      ZenbefenMaterialTextView fifthText, ZenbefenMaterialTextView sixthText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
  }

  public static SixMaterialTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // Needed because the layout is attached to parent and bind searches parent for the six views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.sixMaterialText, parent);
    return bind(parent);
  }

  public static SixMaterialTextBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      // Each step sets id before its lookup, so a break at that step carries the right id out of
      // the block.
      id = ViewIds.firstText;
      ZenbefenMaterialTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.secondText;
      ZenbefenMaterialTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.thirdText;
      ZenbefenMaterialTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ViewIds.fourthText;
      ZenbefenMaterialTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ViewIds.fifthText;
      ZenbefenMaterialTextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = ViewIds.sixthText;
      ZenbefenMaterialTextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      return new SixMaterialTextBinding(rootView, firstText, secondText, thirdText, fourthText,
          fifthText, sixthText);
    }
    // For example, if the first three lookups succeed and fourthText is missing, id is
    // ViewIds.fourthText and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
