/*
 * Binds a layout that holds a Chip and a TextView. inflate adds the layout's views directly into
 * parent, and bind then looks both views up under parent, failing with the resource name of the
 * first id it cannot find.
 */
package app.ui.binding5;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.chip.Chip;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class ChipTextBinding {
  private final View rootView;

  public final Chip chip;

  public final TextView text;

  private ChipTextBinding(View rootView, Chip chip, TextView text) {
    this.rootView = rootView;
    this.chip = chip;
    this.text = text;
  }

  public static ChipTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The layout is attached to parent, and parent is also the view that bind searches, so a null
    // parent cannot work.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.chipText, parent);
    return bind(parent);
  }

  public static ChipTextBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = ViewIds.chip;
      Chip chip = ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }

      id = ViewIds.title;
      // The text field is found under ViewIds.title.
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ChipTextBinding(rootView, chip, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
