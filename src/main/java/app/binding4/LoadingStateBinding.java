/*
 * Binds a loading or status panel made of an icon, a title, a message and a Material circular
 * progress indicator inside a FrameLayout root. inflate creates the panel and passes the root to
 * bind. bind returns a holder only if all four children exist, and otherwise throws with the
 * missing ID's name.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialIconView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import app.ids.LayoutIds;
import app.ids.LetterIds;

public final class LoadingStateBinding {
  private final FrameLayout rootView;

  public final ZenbefenMaterialIconView iconView;

  public final CircularProgressIndicator progressIndicator;

  public final TextView messageText;

  public final TextView titleText;

  /**
   * Parameters come in lookup order, with the message before the title, unlike the field order.
   */
  private LoadingStateBinding(FrameLayout rootView, ZenbefenMaterialIconView iconView,
      TextView messageText, TextView titleText, CircularProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.messageText = messageText;
    this.titleText = titleText;
    this.progressIndicator = progressIndicator;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static LoadingStateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Not attached during inflation, so bind always gets the panel's own FrameLayout.
    // attachToParent adds it afterwards and then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.loadingState, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadingStateBinding bind(View rootView) {
    int id;
    missingId: {
      id = LetterIds.stateIcon;
      ZenbefenMaterialIconView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = LetterIds.stateMessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = LetterIds.stateTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = LetterIds.stateProgress;
      // Typed as the Material library's indicator, so the layout must declare that class or a
      // subclass under this ID.
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // Casting here means a root other than a FrameLayout fails with ClassCastException, but only
      // after all children were found.
      return new LoadingStateBinding((FrameLayout) rootView, iconView, messageText, titleText,
          progressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
