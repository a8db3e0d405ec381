/*
 * Binds a screen made of an app bar, toolbar, swipe-to-refresh container and a list of the
 * GroupTemplateRecyclerView type. inflate creates the tree and hands its root to bind. bind looks
 * up the children in the order app bar, refresh layout, list, toolbar, and the first one absent
 * decides which ID the error names.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.dashboard.views.weltera.GroupTemplateRecyclerView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import app.ids.LayoutIds;
import app.ids.LetterIds;

public final class GroupTemplateListBinding {
  private final CoordinatorLayout rootView;

  public final ZenbefenMaterialAppBarLayout appBar;

  public final GroupTemplateRecyclerView groupRecyclerView;

  public final SwipeRefreshLayout refreshLayout;

  public final ZenbefenMaterialToolbar toolbar;

  /**
   * Parameters follow the lookup order in bind, with the refresh layout before the list, which
   * differs from the field order above.
   */
  private GroupTemplateListBinding(CoordinatorLayout rootView, ZenbefenMaterialAppBarLayout appBar,
      SwipeRefreshLayout refreshLayout, GroupTemplateRecyclerView groupRecyclerView,
      ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.refreshLayout = refreshLayout;
    this.groupRecyclerView = groupRecyclerView;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static GroupTemplateListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent while not attaching lets it shape the root's layout parameters. The root
    // is added afterwards only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.groupTemplateList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GroupTemplateListBinding bind(View rootView) {
    int id;
    missingId: {
      id = LetterIds.appBar;
      ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = LetterIds.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = LetterIds.groupTemplateList;
      // The view under this ID must be a GroupTemplateRecyclerView. Any other list class there
      // would fail the generic cast with ClassCastException.
      GroupTemplateRecyclerView groupRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (groupRecyclerView == null) {
        break missingId;
      }

      id = LetterIds.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new GroupTemplateListBinding((CoordinatorLayout) rootView, appBar, refreshLayout,
          groupRecyclerView, toolbar);
    }
    // Builds the error from the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
