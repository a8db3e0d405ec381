/*
 * Binds a linear progress indicator and two text views of a list-item row, found by id under a
 * root view. inflate attaches the layout's views to the given parent and binds from that parent;
 * bind fails with a NullPointerException that names the first missing child.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cc.zenbefen.theme.material.ZenbefenMaterialTextView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBindings;

public final class ListItemProgressBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  /**
   * Holds the text view found under ViewIds.title.
   */
  @NonNull
  public final TextView label;

  /**
   * Holds the view found under ViewIds.header, which must be a ZenbefenMaterialTextView.
   */
  @NonNull
  public final ZenbefenMaterialTextView title;

  private ListItemProgressBinding(@NonNull View rootView,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull TextView statusText,
      @NonNull ZenbefenMaterialTextView title) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
    this.label = statusText;
    this.title = title;
  }

  @NonNull
  public static ListItemProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.listItemProgress, parent);
    return bind(parent);
  }

  @NonNull
  public static ListItemProgressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // Lookups run header, progress, title; a break leaves id at the failed lookup, so a row with
    // no progress view reports ViewIds.progress.
    missingId: {
      id = ViewIds.header;
      ZenbefenMaterialTextView title = (ZenbefenMaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.progress;
      LinearProgressIndicator progressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Arguments follow the constructor order progress, label, title, which differs from the
      // lookup order above.
      return new ListItemProgressBinding(rootView, progressIndicator, statusText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
