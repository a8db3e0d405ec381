/*
 * Binds a layout whose root is a CoordinatorLayout holding an app bar, a circular progress layout
 * and a toolbar. inflate always inflates unattached, adds the root to the parent only on request,
 * and then calls bind. bind looks up the three children in order and either returns a binding
 * holding them or throws naming the first id that was absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cc.zenbefen.theme.material.ZenbefenCircularProgressLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import id.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ToolbarProgressBinding {
  private final CoordinatorLayout rootView;

  public final ZenbefenMaterialAppBarLayout appBar;

  public final ZenbefenCircularProgressLayout progress;

  public final ZenbefenMaterialToolbar toolbar;

  private ToolbarProgressBinding(CoordinatorLayout rootView,
      ZenbefenMaterialAppBarLayout appBar, ZenbefenCircularProgressLayout progress,
      ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ToolbarProgressBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(id.LayoutIds.toolbarProgress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order app bar, progress, toolbar; the first null jumps out of the labeled
   * block, so later ids are never searched and id still names the one that failed.
   */
  public static ToolbarProgressBinding bind(View rootView) {
    // When a child view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = ViewIds.appBar;
      ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.progress;
      ZenbefenCircularProgressLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three were found; a root that is not a CoordinatorLayout fails in
      // this cast rather than in the missing-view path.
      return new ToolbarProgressBinding((CoordinatorLayout) rootView, appBar, progress, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
