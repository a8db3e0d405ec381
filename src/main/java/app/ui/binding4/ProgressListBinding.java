/*
 * Binds a CoordinatorLayout-rooted list layout containing a ViewStub, RecyclerView, circular
 * progress layout and SwipeRefreshLayout. inflate creates the hierarchy and calls bind. bind
 * verifies every required child before returning an instance, so any returned binding has all five
 * references set.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.theme.material.ZenbefenCircularProgressLayout;

import app.res.ids2.Ids;
import app.res.ids2.Layouts;

import androidx.viewbinding.ViewBindings;

public final class ProgressListBinding {
  private final CoordinatorLayout rootView;

  public final RecyclerView list;

  public final ZenbefenCircularProgressLayout progress;

  public final SwipeRefreshLayout refreshLayout;

  public final ViewStub stub;

  private ProgressListBinding(CoordinatorLayout rootView, ViewStub stub,
      RecyclerView list, ZenbefenCircularProgressLayout progress,
      SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.stub = stub;
    this.list = list;
    this.progress = progress;
    this.refreshLayout = refreshLayout;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ProgressListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching is controlled by attachToParent alone; parent must
    // be non-null if that flag is true.
    View root = inflater.inflate(Layouts.progressList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProgressListBinding bind(View rootView) {
    int id;
    // The search order is stub, list, progress, refreshLayout. The first null result exits the
    // labeled block with id set to that view's ID, and the later checks are skipped.
    missingId: {
      id = Ids.stub;
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      id = Ids.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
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

      // The root is cast to CoordinatorLayout here, so a root of another type fails with
      // ClassCastException even when all children were found.
      return new ProgressListBinding((CoordinatorLayout) rootView, stub, list, progress,
          refreshLayout);
    }
    // The ID that failed is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
