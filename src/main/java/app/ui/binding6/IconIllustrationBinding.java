/*
 * Binds the icon-illustration layout: inflate builds the view tree from Layouts.iconIllustration
 * and hands the root to bind, which resolves seven children by id and wraps them with the root in
 * one object. A lookup that finds nothing aborts with an exception naming that id, so no binding
 * with a null looked-up field is returned. The root must be a CoordinatorLayout; getRoot and the
 * coordinator field both return it.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import app.res.ids3.LayoutIds;
import app.res.ids3.Layouts;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

public final class IconIllustrationBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ZenbefenMaterialAppBarLayout appBar;

  @NonNull
  public final ZenbefenIconIllustrationView illustration;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Same object as the root held for getRoot; bind casts the root rather than searching for it.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView title;

  @NonNull
  public final ZenbefenMaterialToolbar toolbar;

  private IconIllustrationBinding(@NonNull CoordinatorLayout rootView, @NonNull Button button,
      @NonNull ZenbefenMaterialAppBarLayout appBar,
      @NonNull ZenbefenIconIllustrationView illustration, @NonNull ConstraintLayout container,
      @NonNull ScrollView scrollView, @NonNull CoordinatorLayout coordinator,
      @NonNull TextView title, @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.appBar = appBar;
    this.illustration = illustration;
    this.container = container;
    this.scrollView = scrollView;
    this.coordinator = coordinator;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater gets parent for layout params but never attaches; adding the root manually keeps
   * the returned View the inflated root, which bind needs. A null parent with attachToParent true
   * throws NullPointerException.
   */
  @NonNull
  public static IconIllustrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.iconIllustration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconIllustrationBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing child breaks out with its id for the error below.
    int id;
    missingId: {
      // The button field is resolved through LayoutIds.iconButton; if the layout's button uses a
      // different id, every bind fails here first.
      id = LayoutIds.iconButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = LayoutIds.appBar;
      ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = LayoutIds.illustration;
      ZenbefenIconIllustrationView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = LayoutIds.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = LayoutIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // No id is assigned for this step, so a ClassCastException from a non-CoordinatorLayout root
      // carries no id; title and toolbar are not yet checked at that point.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = LayoutIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = LayoutIds.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reachable after seven successful lookups.
      return new IconIllustrationBinding((CoordinatorLayout) rootView, button, appBar, illustration,
          container, scrollView, coordinator, title, toolbar);
    }
    // Runs only after a break, with id holding the failed lookup's id, for example LayoutIds.title
    // if the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
