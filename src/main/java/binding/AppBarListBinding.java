/*
 * Typed view holder for the app_bar_list layout. inflate inflates the layout, optionally attaches
 * it to the parent, and hands the root to bind. bind finds each required child by id and returns a
 * binding with direct references. If a lookup fails, it throws NullPointerException naming the
 * missing resource id.
 */
package binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import com.zenbefen.android.R;

public final class AppBarListBinding {
  private final CoordinatorLayout rootView;

  public final ZenbefenMaterialAppBarLayout appBarLayout;

  /**
   * This is the same object as the root view, exposed under a separate field.
   */
  public final CoordinatorLayout coordinatorLayout;

  public final RecyclerView recyclerView;

  public final ZenbefenMaterialToolbar toolbar;

  private AppBarListBinding(CoordinatorLayout rootView,
      ZenbefenMaterialAppBarLayout appBarLayout,
      CoordinatorLayout coordinatorLayout, RecyclerView recyclerView,
      ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static AppBarListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand below, so the root is returned
    // rather than the parent.
    View root = inflater.inflate(R.layout.app_bar_list, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static AppBarListBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id it was looking for,
    // which the message below reports.
    missingId: {
      id = R.id.app_bar;
      ZenbefenMaterialAppBarLayout appBarLayout = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The root has to be a CoordinatorLayout; anything else throws ClassCastException here,
      // before the recycler and toolbar lookups.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.recycler;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three child lookups found a view.
      return new AppBarListBinding((CoordinatorLayout) rootView, appBarLayout, coordinatorLayout,
          recyclerView, toolbar);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
