/*
 * Binds a linear-layout root, a recycler view and two text views, found by the list, title and
 * text ids. bind looks up the list first, then casts the root, then looks up the two texts,
 * throwing a NullPointerException naming the first missing id. rootView and contentLayout end up
 * as the same object. inflate builds a detached root, optionally adds it to the parent, and binds
 * that root.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class RecyclerLinearBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view found under ViewIds.list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView, since bind takes it from the root.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private RecyclerLinearBinding(@NonNull final LinearLayout rootView,
      @NonNull final RecyclerView recyclerView, @NonNull final LinearLayout contentLayout,
      @NonNull final TextView firstText, @NonNull final TextView secondText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @NonNull
  public static RecyclerLinearBinding bind(@NonNull final View rootView) {
    // Left at the id that failed: with the list and title found but no text view, the message
    // names ViewIds.text.
    int resId;
    resId = ViewIds.list;
    final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, resId);
    if (recyclerView != null) {
      // The root layout doubles as the content layout.
      final LinearLayout contentLayout = (LinearLayout) rootView;
      resId = ViewIds.title;
      final TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, resId);
      if (firstText != null) {
        resId = ViewIds.text;
        final TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, resId);
        if (secondText != null) {
          return new RecyclerLinearBinding((LinearLayout) rootView, recyclerView, contentLayout, firstText, secondText);
        }
      }
    }
    // Only reached after a null lookup; resId's resource name is put into the message.
    final String resourceId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceId));
  }

  @NonNull
  public static RecyclerLinearBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // Inflated detached so parent only gives layout parameters; the root is added to parent only
    // when attachToParent is true.
    final View root = inflater.inflate(LayoutIds.recyclerLinear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
