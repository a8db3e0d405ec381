/*
 * Gives typed access to the app bar, circular progress view and toolbar of a coordinator-layout
 * screen. inflate builds the view tree from the layout resource and passes it to bind. bind looks
 * up the three children by id and either builds the binding or throws, naming the first id it
 * could not find. Because the constructor is private, every instance comes from bind.
 */
package app.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cc.zenbefen.theme.material.ZenbefenCircularProgressLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import app.ids.LayoutIds;
import ids.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class CircularProgressBinding {
  private final CoordinatorLayout rootView;

  public final ZenbefenMaterialAppBarLayout appBar;

  public final ZenbefenCircularProgressLayout progress;

  public final ZenbefenMaterialToolbar toolbar;

  /**
   * Only bind calls this, and only after all three lookups returned non-null, so none of the
   * public fields is ever null.
   */
  private CircularProgressBinding(CoordinatorLayout rootView,
      ZenbefenMaterialAppBarLayout appBar,
      ZenbefenCircularProgressLayout progress, ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.progress = progress;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static CircularProgressBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, but the parent still supplies
    // matching layout params. Attaching happens below only on request. A null parent with
    // attachToParent true fails in addView.
    View root = inflater.inflate(LayoutIds.circularProgress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CircularProgressBinding bind(View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = ViewIds.appBar;
      ZenbefenMaterialAppBarLayout appBar = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.progress;
      ZenbefenCircularProgressLayout progress = (ZenbefenCircularProgressLayout) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root of any class other than CoordinatorLayout makes this cast throw ClassCastException
      // once all three children are found.
      return new CircularProgressBinding((CoordinatorLayout) rootView, appBar, progress, toolbar);
    }
    // getResourceName turns the saved int into the full "package:type/entry" name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
