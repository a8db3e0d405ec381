/*
 * Binds the FragmentAppBar layout: a CoordinatorLayout root with an app bar, a toolbar and a
 * FragmentContainerView. inflate inflates without attaching, optionally adds the root to the
 * parent, then calls bind. bind resolves the three children by id in turn. The first one missing
 * has its resource name put into a NullPointerException, so a returned binding always has all
 * three.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import app.theme2.ContainerIds;
import app.theme2.LayoutResources;
import androidx.viewbinding.ViewBindings;

public final class FragmentAppBarBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ZenbefenMaterialAppBarLayout appBar;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ZenbefenMaterialToolbar toolbar;

  private FragmentAppBarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ZenbefenMaterialAppBarLayout appBar,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so the returned root is the layout's own root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutResources.FragmentAppBar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppBarBinding bind(@NonNull View rootView) {
    int id;
    // A break on the first missing view leaves its id in id for the message below.
    missingId: {
      id = ContainerIds.appBar;
      ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The fragment container is found under the contentLayout id, which the form bindings cast
      // to ConstraintLayout. The assignment casts whatever view has that id, so a different type
      // here throws ClassCastException.
      id = ContainerIds.contentLayout;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ContainerIds.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws.
      return new FragmentAppBarBinding((CoordinatorLayout) rootView, appBar, fragmentContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
