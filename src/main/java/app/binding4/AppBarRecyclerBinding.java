/*
 * Gives typed access to a layout with an app bar, toolbar, swipe-to-refresh container and list,
 * all under a CoordinatorLayout root. inflate creates the tree and delegates to bind, which checks
 * four required children in order and builds the holder only when none is absent.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import app.ids.LayoutIds;
import app.ids.LetterIds;

public final class AppBarRecyclerBinding {
  private final CoordinatorLayout rootView;

  public final ZenbefenMaterialAppBarLayout appBar;

  /**
   * Holds the root view itself, assigned in bind, not a child found by ID.
   */
  public final CoordinatorLayout contentLayout;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  public final ZenbefenMaterialToolbar toolbar;

  private AppBarRecyclerBinding(CoordinatorLayout rootView, ZenbefenMaterialAppBarLayout appBar,
      CoordinatorLayout contentLayout, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
      ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static AppBarRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and then added by hand, so bind always receives the layout's own root
    // even when attaching.
    View root = inflater.inflate(LayoutIds.appBarRecycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppBarRecyclerBinding bind(View rootView) {
    int id;
    missingId: {
      id = LetterIds.appBar;
      // Returns null when no view below the root carries this ID. A view with the ID but a class
      // other than the app bar type fails with ClassCastException on assignment.
      ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = LetterIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = LetterIds.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = LetterIds.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AppBarRecyclerBinding((CoordinatorLayout) rootView, appBar, contentLayout,
          recyclerView, refreshLayout, toolbar);
    }
    // Only reached through a break, when id names the first child that could not be found. The
    // exception is a NullPointerException carrying that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
