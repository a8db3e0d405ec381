/*
 * Binds a screen layout whose root is a CoordinatorLayout holding an app bar, a RecyclerView and a
 * toolbar. inflate creates the layout under an optional parent and passes its root to bind. bind
 * looks up the three children in order and either returns a binding with all of them or throws,
 * naming the first missing id.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class CoordinatorBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ZenbefenMaterialAppBarLayout appBar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ZenbefenMaterialToolbar toolbar;

  private CoordinatorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ZenbefenMaterialAppBarLayout appBar, @NonNull RecyclerView list,
      @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.list = list;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root picks up parent's layout parameters without being added;
    // the explicit addView below does the attaching, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.coordinator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = ViewIds.appBar;
      // findChildViewById searches the root's descendants and returns null, not an exception, when
      // the id is absent, which is what drives the break.
      ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout and throws ClassCastException
      // otherwise, after all three lookups have succeeded.
      return new CoordinatorBinding((CoordinatorLayout) rootView, appBar, list, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
