/*
 * Binds a text view and a linear progress indicator found by id under one root view. bind looks up
 * progressText, then progress, and throws naming the first id with no match. inflate attaches the
 * layout's views to the parent and binds against the parent.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class ProgressIndicatorBinding {
  @NonNull
  private final View rootView;

  /**
   * Holds the view found under ViewIds.progressText.
   */
  @NonNull
  public final TextView textView;

  /**
   * Holds the view found under ViewIds.progress.
   */
  @NonNull
  public final LinearProgressIndicator progressIndicator;

  private ProgressIndicatorBinding(@NonNull final View rootView,
      @NonNull final TextView textView,
      @NonNull final LinearProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.textView = textView;
    this.progressIndicator = progressIndicator;
  }

  @NonNull
  public static ProgressIndicatorBinding bind(@NonNull final View rootView) {
    // Tracks the current lookup so the exception names the one that failed; with no progressText
    // view it stays at that id and progress is never looked up.
    int resId;
    resId = ViewIds.progressText;
    final TextView textView = (TextView) ViewBindings.findChildViewById(rootView, resId);
    if (textView != null) {
      resId = ViewIds.progress;
      final LinearProgressIndicator progressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, resId);
      if (progressIndicator != null) {
        return new ProgressIndicatorBinding(rootView, textView, progressIndicator);
      }
    }
    // Only reached after a null lookup; getResourceName gives the id's full name for the message.
    final String resourceId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
  }

  @NonNull
  public static ProgressIndicatorBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent makes parent the root that bind searches.
    inflater.inflate(LayoutIds.progressIndicator, parent);
    return bind(parent);
  }
}
