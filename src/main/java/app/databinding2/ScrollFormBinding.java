/*
 * Binds the ScrollForm layout, a CoordinatorLayout root with six required children: app bar, text
 * input, a content ConstraintLayout, a ScrollView, a RecyclerView and a toolbar. inflate inflates
 * without attaching, optionally adds the root to the parent, and calls bind. bind finds the
 * children by id in a fixed order and stops at the first missing one. That id's resource name goes
 * into a NullPointerException, so a returned binding has every view.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import app.theme2.ContainerIds;
import app.theme2.LayoutResources;
import androidx.viewbinding.ViewBindings;

public final class ScrollFormBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ZenbefenMaterialAppBarLayout appBar;

  @NonNull
  public final ZenbefenTextInputLayout textInputLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ZenbefenMaterialToolbar toolbar;

  private ScrollFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ZenbefenMaterialAppBarLayout appBar, @NonNull ZenbefenTextInputLayout textInputLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull ScrollView scrollView,
      @NonNull RecyclerView recyclerView, @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.textInputLayout = textInputLayout;
    this.constraintLayout = constraintLayout;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachToParent true needs a non-null parent for the
    // next step.
    View root = inflater.inflate(LayoutResources.ScrollForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left by break at the first missing view, with id holding the id that
    // failed.
    missingId: {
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

      // The contentLayout id is cast to ConstraintLayout here; another view type under that id
      // throws ClassCastException.
      id = ContainerIds.contentLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = ContainerIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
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
      return new ScrollFormBinding((CoordinatorLayout) rootView, appBar, textInputLayout, constraintLayout, scrollView, recyclerView, toolbar);
    }
    // The failed numeric id becomes its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
