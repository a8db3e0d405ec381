/*
 * Binds the recyclerRefresh layout, a CoordinatorLayout root with its app bar and toolbar, a
 * RecyclerView and a SwipeRefreshLayout, and exposes these as final fields. inflate creates the
 * hierarchy and calls bind, which fetches the four children by id in a fixed order and throws on
 * the first that is missing, so a returned binding has no null field.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import res.Ids;
import res.Layouts;

public final class RecyclerRefreshBinding {
  private final CoordinatorLayout rootView;

  public final ZenbefenMaterialAppBarLayout appBarLayout;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefresh;

  public final ZenbefenMaterialToolbar toolbar;

  private RecyclerRefreshBinding(CoordinatorLayout rootView,
      ZenbefenMaterialAppBarLayout appBarLayout, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh, ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static RecyclerRefreshBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, with parent only guiding layout parameters; attachment happens below and
    // needs a non-null parent.
    View root = inflater.inflate(Layouts.recyclerRefresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerRefreshBinding bind(View rootView) {
    // Tracks the id being looked up, so the error after a break names the absent view.
    int id;
    missingId: {
      id = Ids.appBarLayout;
      ZenbefenMaterialAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = Ids.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = Ids.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = Ids.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new RecyclerRefreshBinding((CoordinatorLayout) rootView, appBarLayout, recyclerView,
          swipeRefresh, toolbar);
    }
    // Example: if the RecyclerView is found but the SwipeRefreshLayout is not, id is
    // Ids.swipeRefresh here and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
