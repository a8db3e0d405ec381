/*
 * Wraps one inflated screen layout that combines an app bar and toolbar, a refreshable list, a
 * progress layout and three alternative empty-state views, giving callers typed final references
 * to each. inflate builds the view tree and passes its root to bind, and bind can also be called
 * directly on a root inflated elsewhere. bind resolves every required child by ID in a fixed order
 * and constructs the holder only if all of them are present, so a returned binding never holds
 * null.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenCircularProgressLayout;
import cc.zenbefen.theme.material.ZenbefenIconEmptyLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import app.ids.LayoutIds;
import app.ids.LetterIds;

public final class AppBarEmptyStateBinding {
  private final CoordinatorLayout rootView;

  public final ZenbefenMaterialAppBarLayout appBar;

  /**
   * Not a separate child view: bind assigns the root itself here, so this field and getRoot()
   * refer to the same CoordinatorLayout.
   */
  public final CoordinatorLayout contentLayout;

  public final ZenbefenIconEmptyLayout emptyView1;

  public final ZenbefenIconEmptyLayout emptyView2;

  public final ZenbefenIconEmptyLayout emptyView3;

  public final RecyclerView recyclerView;

  public final ZenbefenCircularProgressLayout progressLayout;

  public final SwipeRefreshLayout refreshLayout;

  public final ZenbefenMaterialToolbar toolbar;

  private AppBarEmptyStateBinding(CoordinatorLayout rootView, ZenbefenMaterialAppBarLayout appBar,
      CoordinatorLayout contentLayout, ZenbefenIconEmptyLayout emptyView1,
      ZenbefenIconEmptyLayout emptyView2, ZenbefenIconEmptyLayout emptyView3, RecyclerView recyclerView,
      ZenbefenCircularProgressLayout progressLayout, SwipeRefreshLayout refreshLayout,
      ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.emptyView1 = emptyView1;
    this.emptyView2 = emptyView2;
    this.emptyView3 = emptyView3;
    this.recyclerView = recyclerView;
    this.progressLayout = progressLayout;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static AppBarEmptyStateBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout parameters for it. Attaching is
    // done by hand, so the root, not the parent, reaches bind. With attachToParent true, a null
    // parent makes addView throw.
    View root = inflater.inflate(LayoutIds.appBarEmptyState, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppBarEmptyStateBinding bind(View rootView) {
    // Updated before each lookup, so after a break it still holds the ID that was not found.
    int id;
    missingId: {
      id = LetterIds.appBar;
      ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // This cast runs right after the app bar check, so a root of another type throws
      // ClassCastException before the later children are even looked up.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = LetterIds.firstEmptyLayout;
      ZenbefenIconEmptyLayout emptyView1 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView1 == null) {
        break missingId;
      }

      id = LetterIds.secondEmptyLayout;
      ZenbefenIconEmptyLayout emptyView2 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView2 == null) {
        break missingId;
      }

      id = LetterIds.thirdEmptyLayout;
      ZenbefenIconEmptyLayout emptyView3 = ViewBindings.findChildViewById(rootView, id);
      if (emptyView3 == null) {
        break missingId;
      }

      id = LetterIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = LetterIds.progressLayout;
      ZenbefenCircularProgressLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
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

      return new AppBarEmptyStateBinding((CoordinatorLayout) rootView, appBar, contentLayout,
          emptyView1, emptyView2, emptyView3, recyclerView, progressLayout, refreshLayout, toolbar);
    }
    // Converts the ID to its resource name so the message names the view instead of giving a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
