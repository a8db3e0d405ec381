/*
 * Binds a text label and a FlexboxLayout found inside a parent view. inflate attaches the layout's
 * views to the non-null parent and passes that parent to bind. bind looks up the label first and
 * the flex container second, throwing with the first missing id.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;
import com.google.android.flexbox.FlexboxLayout;

public final class FlexTextBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FlexboxLayout toggleGroup;

  @NonNull
  public final TextView label;

  /**
   * toggleGroup is filled from the view looked up under ViewIds.flexLayout, and label from the one
   * under ViewIds.text.
   */
  private FlexTextBinding(@NonNull View rootView, @NonNull TextView label,
      @NonNull FlexboxLayout flexLayout) {
    this.rootView = rootView;
    this.label = label;
    this.toggleGroup = flexLayout;
  }

  @NonNull
  public static FlexTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent, so its
    // return value is not kept and bind runs on parent directly.
    inflater.inflate(LayoutIds.flexText, parent);
    return bind(parent);
  }

  @NonNull
  public static FlexTextBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = ViewIds.text;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.flexLayout;
      FlexboxLayout flexLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexLayout == null) {
        break missingId;
      }

      return new FlexTextBinding(rootView, label, flexLayout);
    }
    // If id has no resource name, getResourceName throws Resources.NotFoundException rather than
    // this NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
