/*
 * Binds a CoordinatorLayout-rooted screen holding an app bar with toolbar, a view stub, a list, a
 * progress layout and a refresh layout. inflate builds it from Layouts.toolbarList and passes the
 * root to bind. bind resolves six children by id in a fixed order, returning a fully filled
 * binding or throwing with the name of the first absent view.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenCircularProgressLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import resources.Ids;
import resources.Layouts;

public final class ToolbarListBinding {
  /**
   * The view bind received, exposed only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ZenbefenMaterialAppBarLayout appBar;

  @NonNull
  public final ViewStub stub;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ZenbefenCircularProgressLayout progress;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ZenbefenMaterialToolbar toolbar;

  /**
   * Private, so a binding with a null field cannot be built outside bind.
   */
  private ToolbarListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ZenbefenMaterialAppBarLayout appBar, @NonNull ViewStub stub,
      @NonNull RecyclerView recyclerView, @NonNull ZenbefenCircularProgressLayout progress,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.stub = stub;
    this.recyclerView = recyclerView;
    this.progress = progress;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root rather than the parent; addView
    // below attaches it if asked, and fails when parent is null.
    View root = inflater.inflate(Layouts.toolbarList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarListBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor call and goes straight to the throw,
    // carrying the id of the lookup that failed.
    missingId: {
      id = Ids.appBar;
      ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = Ids.stub;
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      // Each lookup searches the root's children; a view with this id elsewhere in the window is
      // not found.
      id = Ids.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = Ids.progress;
      ZenbefenCircularProgressLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = Ids.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = Ids.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Built only after all six lookups succeeded; a root that is not a CoordinatorLayout throws
      // ClassCastException here.
      return new ToolbarListBinding((CoordinatorLayout) rootView, appBar, stub, recyclerView,
          progress, refreshLayout, toolbar);
    }
    // getResourceName gives the package:type/name form of the missing id, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
