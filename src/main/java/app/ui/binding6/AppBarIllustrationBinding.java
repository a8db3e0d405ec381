/*
 * Binds an illustration screen with a CoordinatorLayout root to typed fields for its button, app
 * bar, illustration, container, scroll view, text and toolbar. inflate creates the tree and
 * delegates to bind. bind checks each required child in a fixed order and reports the first absent
 * one by its resource name. The constructor is reached only from bind, so a returned object never
 * holds a null field.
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

import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import app.res.ids3.LayoutIds;
import app.res.ids3.Layouts;

/**
 * ViewBinding for {@code R.layout.layout_appbar_illustration}
 */
@SuppressWarnings("unused")
public final class AppBarIllustrationBinding {
  /**
   * The same object as the coordinator field; both are the root passed to bind.
   */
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

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ZenbefenMaterialToolbar toolbar;

  /**
   * Private, so callers must go through bind or inflate, which check every view before
   * construction.
   */
  private AppBarIllustrationBinding(@NonNull CoordinatorLayout rootView, @NonNull Button button,
      @NonNull ZenbefenMaterialAppBarLayout appBar,
      @NonNull ZenbefenIconIllustrationView illustration, @NonNull ConstraintLayout container,
      @NonNull ScrollView scrollView, @NonNull CoordinatorLayout coordinator,
      @NonNull TextView textView, @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.appBar = appBar;
    this.illustration = illustration;
    this.container = container;
    this.scrollView = scrollView;
    this.coordinator = coordinator;
    this.textView = textView;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated without attaching, so it still gets layout params from parent, and is
   * then added only when attachToParent is true. That case needs a non-null parent, and the root
   * stays attached even if bind then throws.
   */
  @NonNull
  public static AppBarIllustrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.layout_appbar_illustration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a CoordinatorLayout containing the required ids. A root of
   * another class fails at the cast further down with ClassCastException.
   */
  @NonNull
  public static AppBarIllustrationBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first required view id that was not found.
    int id;
    // id is set before each search, so leaving early keeps the id that failed, and only the first
    // missing view in this order is named.
    missingId: {
      // The button field comes from the illustrationButton id. A view of another class under that
      // id throws ClassCastException at this assignment.
      id = LayoutIds.illustrationButton;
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

      // The root is reused as the coordinator without a lookup, after the first five children are
      // found.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = LayoutIds.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = LayoutIds.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All seven lookups succeeded by this point.
      return new AppBarIllustrationBinding((CoordinatorLayout) rootView, button, appBar,
          illustration, container, scrollView, coordinator, textView, toolbar);
    }
    // Example: if only the toolbar is missing, the first six lookups pass, id ends as
    // LayoutIds.toolbar, and that name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so callers see a missing view as a null failure
    // rather than as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
