/*
 * Holds typed references to the views of the app-bar list layout, whose root is a
 * CoordinatorLayout, so callers do not repeat lookups. inflate creates the layout and passes its
 * root to bind. bind finds each required child, throws if any is absent, and otherwise builds an
 * immutable holder. contentLayout and getRoot both return the root view itself.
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
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.res.ids2.Ids;
import app.res.ids2.Layouts;

import androidx.viewbinding.ViewBindings;

public final class AppBarStubListBinding {
  private final CoordinatorLayout rootView;

  public final ZenbefenMaterialAppBarLayout appBar;

  public final CoordinatorLayout contentLayout;

  public final RecyclerView list;

  public final ZenbefenCircularProgressLayout progress;

  public final SwipeRefreshLayout refreshLayout;

  public final ZenbefenMaterialToolbar toolbar;

  public final ViewStub stub;

  private AppBarStubListBinding(CoordinatorLayout rootView,
      ZenbefenMaterialAppBarLayout appBar, ViewStub stub,
      CoordinatorLayout contentLayout, RecyclerView list,
      ZenbefenCircularProgressLayout progress, SwipeRefreshLayout refreshLayout,
      ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.stub = stub;
    this.contentLayout = contentLayout;
    this.list = list;
    this.progress = progress;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static AppBarStubListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so parent only supplies layout parameters
    // and addView does the attaching. parent must therefore be non-null when attachToParent is
    // true.
    View root = inflater.inflate(Layouts.appBarStubList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppBarStubListBinding bind(View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a failed check breaks out of this
    // labeled block with id still naming the missing view. Checks run in a fixed order: if stub
    // and list are both absent, the error names stub.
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

      // contentLayout needs no lookup because it is the root itself. A root that is not a
      // CoordinatorLayout fails this cast with ClassCastException.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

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

      id = Ids.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AppBarStubListBinding((CoordinatorLayout) rootView, appBar, stub, contentLayout,
          list, progress, refreshLayout, toolbar);
    }
    // Only reached after a break. getResourceName converts the numeric ID into a readable
    // package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
