/*
 * Binds a CoordinatorLayout-rooted list layout with a button, app bar, toolbar, list and refresh
 * layout into final fields. inflate builds the view tree and delegates to bind. bind checks that
 * every required child exists before constructing the binding, so a returned instance never holds
 * null fields.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialButton;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import app.res.ids2.Ids;
import app.res.ids2.Layouts;

import androidx.viewbinding.ViewBindings;

public final class ButtonAppBarListBinding {
  private final CoordinatorLayout rootView;

  public final ZenbefenMaterialAppBarLayout appBar;

  public final ZenbefenMaterialButton button;

  public final ZenbefenMaterialToolbar toolbar;

  public final RecyclerView list;

  public final SwipeRefreshLayout refreshLayout;

  private ButtonAppBarListBinding(CoordinatorLayout rootView,
      ZenbefenMaterialButton button, ZenbefenMaterialAppBarLayout appBar,
      RecyclerView list, SwipeRefreshLayout refreshLayout,
      ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.button = button;
    this.toolbar = toolbar;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ButtonAppBarListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false and then calling addView means the root is attached at most once. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(Layouts.buttonAppBarList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ButtonAppBarListBinding bind(View rootView) {
    int id;
    // The lookup order is button, appBar, list, refreshLayout, toolbar, and the first missing one
    // stops the search. For example, a layout lacking only toolbar passes four checks and breaks
    // with id equal to Ids.toolbar.
    missingId: {
      id = Ids.button;
      ZenbefenMaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = Ids.appBar;
      ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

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

      id = Ids.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The constructor parameter order differs from the field order, so arguments must be matched
      // by position here.
      return new ButtonAppBarListBinding((CoordinatorLayout) rootView, button, appBar, list,
          refreshLayout, toolbar);
    }
    // The exception reports the resource name of whichever ID was last assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
