/*
 * Binds a CoordinatorLayout-rooted layout holding an app bar and toolbar, a view stub, a list, a
 * progress layout and a refresh layout. inflate builds the tree from Layouts.appBarRefreshList and
 * then calls bind. bind resolves six children by id in order and throws on the first one that is
 * absent, so a returned binding never holds a null field.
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

public final class AppBarRefreshListBinding {
  /**
   * Root passed to bind, cast to CoordinatorLayout there; returned unchanged by getRoot.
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
   * Only bind calls this, after checking every argument for null.
   */
  private AppBarRefreshListBinding(@NonNull CoordinatorLayout rootView,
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
  public static AppBarRefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false even when attachToParent is true, because addView below does the
    // attaching; the parent is still used for layout params, and a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(Layouts.appBarRefreshList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarRefreshListBinding bind(@NonNull View rootView) {
    int id;
    // Each found view stays local to the block; leaving the block early skips construction and
    // falls through to the throw with id holding the last value assigned, which is the missing
    // view's id.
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

      // Lookups run in declaration order, so if both recyclerView and toolbar are missing only
      // recyclerView is reported.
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

      // The cast is checked only here, after every lookup, so a wrong root type with all ids
      // present surfaces as ClassCastException rather than the missing-view message.
      return new AppBarRefreshListBinding((CoordinatorLayout) rootView, appBar, stub, recyclerView,
          progress, refreshLayout, toolbar);
    }
    // Builds a readable name for the missing id before throwing; the exception type is
    // NullPointerException even though the cause is a layout mismatch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
