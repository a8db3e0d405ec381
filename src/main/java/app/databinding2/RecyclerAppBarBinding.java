/*
 * Binds the RecyclerAppBar layout: a CoordinatorLayout root with an app bar, a RecyclerView and a
 * toolbar. inflate inflates without attaching, optionally adds the root to the parent, and passes
 * it to bind. bind resolves the three children by id in order. The first one it cannot find has
 * its resource name put into a NullPointerException, so a binding always holds all three views.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import app.theme2.ContainerIds;
import app.theme2.LayoutResources;
import androidx.viewbinding.ViewBindings;

public final class RecyclerAppBarBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ZenbefenMaterialAppBarLayout appBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ZenbefenMaterialToolbar toolbar;

  private RecyclerAppBarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ZenbefenMaterialAppBarLayout appBar, @NonNull RecyclerView recyclerView,
      @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so the returned root is the inflated view; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(LayoutResources.RecyclerAppBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerAppBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking on a null result leaves the failed id for the
    // message.
    missingId: {
      id = ContainerIds.appBar;
      ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ContainerIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ContainerIds.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws.
      return new RecyclerAppBarBinding((CoordinatorLayout) rootView, appBar, recyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
