/*
 * Binds the views of the ButtonForm layout, a CoordinatorLayout root with six required children,
 * to typed final fields. inflate inflates without attaching, optionally adds the root to the
 * parent, then calls bind. bind finds each child by id in a fixed order. The first child it cannot
 * find stops the search, and its id's resource name goes into a NullPointerException. Only a fully
 * resolved set of views yields a binding.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import app.theme2.ContainerIds;
import app.theme2.LayoutResources;
import androidx.viewbinding.ViewBindings;

public final class ButtonFormBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Button button;

  @NonNull
  public final ZenbefenMaterialAppBarLayout appBar;

  @NonNull
  public final ZenbefenTextInputLayout textInputLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ZenbefenMaterialToolbar toolbar;

  private ButtonFormBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout container,
      @NonNull Button button, @NonNull ZenbefenMaterialAppBarLayout appBar,
      @NonNull ZenbefenTextInputLayout textInputLayout, @NonNull ConstraintLayout constraintLayout,
      @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.button = button;
    this.appBar = appBar;
    this.textInputLayout = textInputLayout;
    this.constraintLayout = constraintLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(LayoutResources.ButtonForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonFormBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to the id that failed, for the message after the
    // block.
    missingId: {
      id = ContainerIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ContainerIds.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ContainerIds.appBar;
      ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ContainerIds.textInputLayout;
      ZenbefenTextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // Unlike the other lookups, this one passes the contentLayout id directly and assigns id
      // only on failure, so the message still names contentLayout. The view under that id is cast
      // to ConstraintLayout, so a different view type there throws ClassCastException.
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, ContainerIds.contentLayout);
      if (constraintLayout == null) {
        id = ContainerIds.contentLayout;
        break missingId;
      }

      id = ContainerIds.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws.
      return new ButtonFormBinding((CoordinatorLayout) rootView, container, button, appBar, textInputLayout, constraintLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
