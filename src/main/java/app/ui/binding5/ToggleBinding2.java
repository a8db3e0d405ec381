/*
 * Binds a title TextView and a ZenbefenToggleLayout under one view. inflate attaches the toggle
 * layout's views to parent and binds parent, and bind stops with an exception naming the first id
 * it cannot find.
 */
package app.ui.binding5;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.theme.material.ZenbefenToggleLayout;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class ToggleBinding2 {
  private final View rootView;

  public final TextView text;

  public final ZenbefenToggleLayout toggle;

  private ToggleBinding2(View rootView, TextView text,
      ZenbefenToggleLayout toggle) {
    this.rootView = rootView;
    this.text = text;
    this.toggle = toggle;
  }

  public static ToggleBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, which is why parent, and not the inflated view,
    // is passed to bind.
    inflater.inflate(LayoutIds.toggle, parent);
    return bind(parent);
  }

  public static ToggleBinding2 bind(View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = ViewIds.title;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when the title view was found; if the toggle is missing, id now names
      // ViewIds.toggle for the message.
      id = ViewIds.toggle;
      ZenbefenToggleLayout toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      return new ToggleBinding2(rootView, text, toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
