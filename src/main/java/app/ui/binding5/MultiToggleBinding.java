/*
 * Binds a TextView and a ZenbefenMultiToggleLayout that are children of one view. inflate attaches
 * the layout's views to parent and binds parent, and bind gives up at the first child it cannot
 * find.
 */
package app.ui.binding5;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.theme.material.ZenbefenMultiToggleLayout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class MultiToggleBinding {
  private final View rootView;

  /**
   * Found under ViewIds.subtitle.
   */
  public final TextView text;

  public final ZenbefenMultiToggleLayout toggle;

  private MultiToggleBinding(View rootView, TextView text,
      ZenbefenMultiToggleLayout toggle) {
    this.rootView = rootView;
    this.text = text;
    this.toggle = toggle;
  }

  public static MultiToggleBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.multiToggle, parent);
    return bind(parent);
  }

  public static MultiToggleBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      // The text view is looked up first, so when both children are missing the exception names
      // the subtitle id.
      id = ViewIds.subtitle;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.toggle;
      ZenbefenMultiToggleLayout toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      return new MultiToggleBinding(rootView, text, toggle);
    }
    // getResourceName gives the full resource name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
