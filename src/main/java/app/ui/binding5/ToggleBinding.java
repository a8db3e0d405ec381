/*
 * Binds a text view and a toggle layout found inside a parent. inflate attaches the layout's views
 * to the non-null parent and runs bind on that parent. bind finds the text view and then the
 * toggle, throwing with the first missing id.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenToggleLayout;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class ToggleBinding {
  @NonNull
  private final View rootView;

  /**
   * Filled with the TextView found under ViewIds.title.
   */
  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ZenbefenToggleLayout toggle;

  private ToggleBinding(@NonNull View rootView, @NonNull TextView label,
      @NonNull ZenbefenToggleLayout toggle) {
    this.rootView = rootView;
    this.subtitle = label;
    this.toggle = toggle;
  }

  @NonNull
  public static ToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent the two-argument inflate attaches the views, so the parent itself is
    // what bind searches.
    inflater.inflate(LayoutIds.toggle, parent);
    return bind(parent);
  }

  @NonNull
  public static ToggleBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = ViewIds.title;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.toggle;
      ZenbefenToggleLayout toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      return new ToggleBinding(rootView, label, toggle);
    }
    // The id is turned into its resource name for the message; an id with no resource makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
