/*
 * Binds a CoordinatorLayout screen holding an app bar, toolbar, refresh container and list to
 * typed final fields. Unlike the similar bindings, it keeps no extra reference to the root beyond
 * getRoot(). inflate creates the views and passes the root to bind, which requires all four
 * children.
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

public final class AppBarRefreshBinding {
  private final CoordinatorLayout rootView;

  public final ZenbefenMaterialAppBarLayout appBar;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  public final ZenbefenMaterialToolbar toolbar;

  private AppBarRefreshBinding(CoordinatorLayout rootView, ZenbefenMaterialAppBarLayout appBar,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static AppBarRefreshBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent only controls the manual addView below. Inflation itself never attaches, so
    // bind sees the inflated root rather than the parent.
    View root = inflater.inflate(LayoutIds.appBarRefresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppBarRefreshBinding bind(View rootView) {
    int id;
    // Leaving this labeled block by break skips the return and falls through to the exception. The
    // normal path leaves it only by returning.
    missingId: {
      id = LetterIds.appBar;
      ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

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

      // The root is cast only here, after every child was found, so a root that is not a
      // CoordinatorLayout fails with ClassCastException and not with the missing-view error.
      return new AppBarRefreshBinding((CoordinatorLayout) rootView, appBar, recyclerView,
          refreshLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
