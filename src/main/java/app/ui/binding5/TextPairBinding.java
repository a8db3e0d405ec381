/*
 * Binds a label TextView and a ZenbefenMaterialTextView found under one view. inflate attaches the
 * layout's views to parent and binds parent, and bind throws with the resource name of the first
 * missing id.
 */
package app.ui.binding5;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.theme.material.ZenbefenMaterialTextView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class TextPairBinding {
  private final View rootView;

  public final TextView text;

  /**
   * Found under ViewIds.title.
   */
  public final ZenbefenMaterialTextView materialText;

  private TextPairBinding(View rootView, TextView text,
      ZenbefenMaterialTextView materialText) {
    this.rootView = rootView;
    this.text = text;
    this.materialText = materialText;
  }

  public static TextPairBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The layout is attached to parent, and parent is what bind searches, so it cannot be null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.textPair, parent);
    return bind(parent);
  }

  public static TextPairBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      // The label is checked first, so if both views are missing the message names the label id.
      id = ViewIds.label;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.title;
      ZenbefenMaterialTextView materialText = ViewBindings.findChildViewById(rootView, id);
      if (materialText == null) {
        break missingId;
      }

      return new TextPairBinding(rootView, text, materialText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
