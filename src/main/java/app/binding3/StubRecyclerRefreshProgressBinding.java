/*
 * Binds the stubRecyclerRefreshProgress layout, whose CoordinatorLayout root holds an app bar,
 * toolbar, ViewStub, RecyclerView, circular progress layout and SwipeRefreshLayout, to final
 * public fields. inflate builds the hierarchy and always goes through bind. bind looks up the six
 * children by id in a fixed order and throws on the first missing one, naming its resource.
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

public final class StubRecyclerRefreshProgressBinding {
  private final CoordinatorLayout rootView;

  public final ZenbefenMaterialAppBarLayout appBarLayout;

  /**
   * The stub reference is captured at bind time; since a ViewStub leaves its parent once inflated,
   * binding needs the stub still in the hierarchy.
   */
  public final ViewStub stub;

  public final RecyclerView recyclerView;

  public final ZenbefenCircularProgressLayout progressLayout;

  public final SwipeRefreshLayout swipeRefresh;

  public final ZenbefenMaterialToolbar toolbar;

  private StubRecyclerRefreshProgressBinding(CoordinatorLayout rootView,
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

  public static StubRecyclerRefreshProgressBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the new root detached, with parent used only for layout parameters;
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(Layouts.stubRecyclerRefreshProgress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StubRecyclerRefreshProgressBinding bind(View rootView) {
    int id;
    // A miss breaks out of this block with id still holding the failed lookup; the constructor is
    // reached only when all six views exist.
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

      id = Ids.progressLayout;
      ZenbefenCircularProgressLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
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

      // The cast requires the layout's root to be a CoordinatorLayout and throws
      // ClassCastException otherwise.
      return new StubRecyclerRefreshProgressBinding((CoordinatorLayout) rootView, appBarLayout,
          stub, recyclerView, progressLayout, swipeRefresh, toolbar);
    }
    // Example: with appBarLayout, stub and recyclerView found but no progressLayout, id equals
    // Ids.progressLayout and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
