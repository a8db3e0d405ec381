/*
 * Binds the minimal pull-to-refresh list layout: a CoordinatorLayout root holding a RecyclerView
 * and a SwipeRefreshLayout. inflate creates the tree and defers to bind. bind either returns a
 * binding with both children set or throws naming the absent one.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res.ids2.Layouts;
import app.res.ids2.Ids;

import androidx.viewbinding.ViewBindings;

public final class RefreshListBinding {
  private final CoordinatorLayout rootView;

  public final RecyclerView list;

  public final SwipeRefreshLayout refreshLayout;

  private RefreshListBinding(CoordinatorLayout rootView, RecyclerView list,
      SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static RefreshListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; addView attaches it only when requested, and
    // parent must be non-null in that case.
    View root = inflater.inflate(Layouts.refreshList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RefreshListBinding bind(View rootView) {
    int id;
    // list is checked before refreshLayout, so if both are absent the exception names list.
    missingId: {
      id = Ids.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = Ids.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed, so a wrong root type surfaces as
      // ClassCastException rather than a missing-view error.
      return new RefreshListBinding((CoordinatorLayout) rootView, list, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
