/*
 * Binds the stubRecyclerRefresh layout, a CoordinatorLayout root with an app bar, toolbar,
 * ViewStub, RecyclerView, circular progress layout and SwipeRefreshLayout, to final fields.
 * inflate creates the hierarchy and hands it to bind, which fetches six children by id in order
 * and throws on the first absent one, so a returned binding has every field set.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenCircularProgressLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import res.Ids;
import res.Layouts;

public final class StubRecyclerRefreshBinding {
  private final CoordinatorLayout rootView;

  public final ZenbefenMaterialAppBarLayout appBarLayout;

  /**
   * Holds the ViewStub found at bind time; an inflated ViewStub removes itself from its parent, so
   * bind expects a hierarchy whose stub is still in place.
   */
  public final ViewStub stub;

  public final RecyclerView recyclerView;

  public final ZenbefenCircularProgressLayout progressLayout;

  public final SwipeRefreshLayout swipeRefresh;

  public final ZenbefenMaterialToolbar toolbar;

  private StubRecyclerRefreshBinding(CoordinatorLayout rootView,
      ZenbefenMaterialAppBarLayout appBarLayout, ViewStub stub, RecyclerView recyclerView,
      ZenbefenCircularProgressLayout progressLayout, SwipeRefreshLayout swipeRefresh,
      ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.stub = stub;
    this.recyclerView = recyclerView;
    this.progressLayout = progressLayout;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static StubRecyclerRefreshBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, so parent only shapes layout parameters; when attachToParent is true, the
    // addView below requires a non-null parent.
    View root = inflater.inflate(Layouts.stubRecyclerRefresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StubRecyclerRefreshBinding bind(View rootView) {
    int id;
    missingId: {
      id = Ids.appBarLayout;
      ZenbefenMaterialAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = Ids.stub;
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      id = Ids.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // progressLayout is looked up under the loadingLayout id, so that id must be present in this
      // layout.
      id = Ids.loadingLayout;
      ZenbefenCircularProgressLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // Likewise, swipeRefresh comes from the refreshLayout id.
      id = Ids.refreshLayout;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = Ids.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new StubRecyclerRefreshBinding((CoordinatorLayout) rootView, appBarLayout, stub,
          recyclerView, progressLayout, swipeRefresh, toolbar);
    }
    // Example: if appBarLayout and stub are found but the RecyclerView is not, id is
    // Ids.recyclerView here and the message ends with its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
