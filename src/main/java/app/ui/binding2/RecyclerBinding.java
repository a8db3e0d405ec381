/*
 * Binds a FrameLayout root that holds a single RecyclerView. inflate inflates LayoutIds.recycler
 * and passes the root to bind. bind casts the root, finds the one child, and throws naming the id
 * if it is absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.provisioning2.LayoutIds;
import app.provisioning2.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class RecyclerBinding {
  /**
   * Set to the root itself, so it equals getRoot().
   */
  public final FrameLayout frameView;

  private final FrameLayout rootView;

  public final RecyclerView recyclerView;

  private RecyclerBinding(FrameLayout rootView, FrameLayout frameView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.frameView = frameView;
    this.recyclerView = recyclerView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps root as the layout root. parent must be non-null if attachToParent
    // is true.
    View root = inflater.inflate(LayoutIds.recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only one child is required, so the exception can only ever name ViewIds.recyclerView.
   */
  public static RecyclerBinding bind(View rootView) {
    int id;
    missingId: {
      // The cast comes before the lookup. A root that is not a FrameLayout throws
      // ClassCastException even when the RecyclerView exists.
      FrameLayout frameView = (FrameLayout) rootView;

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new RecyclerBinding((FrameLayout) rootView, frameView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
