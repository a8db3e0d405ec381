/*
 * Binds the recyclerToolbar layout's CoordinatorLayout root, app bar, RecyclerView and toolbar to
 * final fields. inflate creates the hierarchy and passes it to bind, which looks up the three
 * children by id and throws a NullPointerException naming the first one absent instead of
 * returning a partial binding.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import res.Ids;
import res.Layouts;

public final class RecyclerToolbarBinding {
  private final CoordinatorLayout rootView;

  public final ZenbefenMaterialAppBarLayout appBarLayout;

  public final RecyclerView recyclerView;

  public final ZenbefenMaterialToolbar toolbar;

  private RecyclerToolbarBinding(CoordinatorLayout rootView,
      ZenbefenMaterialAppBarLayout appBarLayout, RecyclerView recyclerView,
      ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static RecyclerToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false; the root joins parent only through the addView below, which requires
    // parent to be non-null.
    View root = inflater.inflate(Layouts.recyclerToolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecyclerToolbarBinding bind(View rootView) {
    int id;
    // Each miss breaks out here with id still set to the failed lookup; only a full set of three
    // views reaches the constructor.
    missingId: {
      id = Ids.appBarLayout;
      ZenbefenMaterialAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = Ids.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = Ids.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new RecyclerToolbarBinding((CoordinatorLayout) rootView, appBarLayout, recyclerView,
          toolbar);
    }
    // getResourceName converts the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
