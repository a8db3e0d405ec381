/*
 * Maps a password form layout, rooted in a CoordinatorLayout, to typed fields that include a text
 * input, a password input, two buttons and a spacer. inflate creates the tree and passes it to
 * bind, which resolves ten children by id in a fixed order and casts the root as the coordinator.
 * The first child it cannot find stops binding with a NullPointerException naming that id. Since
 * only bind calls the private constructor, every field of a returned object is non-null.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.input.ZenbefenPasswordInputLayout;
import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import app.res.ids3.LayoutIds;
import app.res.ids3.Layouts;

/**
 * ViewBinding for {@code R.layout.layout_appbar_password_form}
 */
@SuppressWarnings("unused")
public final class AppBarPasswordFormBinding {
  /**
   * Same reference as coordinator; getRoot hands it to callers for setContentView or adding to a
   * parent.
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
  public final ZenbefenTextInputLayout textInput;

  @NonNull
  public final ZenbefenPasswordInputLayout passwordInput;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Filled from the passwordFormSecondButton id, separate from the button field's
   * passwordFormButton id.
   */
  @NonNull
  public final Button secondButton;

  /**
   * A plain Space view that is required like the others, so a layout without it fails to bind.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final ZenbefenMaterialToolbar toolbar;

  /**
   * Private, so instances exist only after bind has checked all twelve arguments' sources.
   */
  private AppBarPasswordFormBinding(@NonNull CoordinatorLayout rootView, @NonNull Button button,
      @NonNull ZenbefenMaterialAppBarLayout appBar,
      @NonNull ZenbefenIconIllustrationView illustration,
      @NonNull ZenbefenTextInputLayout textInput,
      @NonNull ZenbefenPasswordInputLayout passwordInput, @NonNull ConstraintLayout container,
      @NonNull ScrollView scrollView, @NonNull CoordinatorLayout coordinator,
      @NonNull Button secondButton, @NonNull Space spacer, @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.appBar = appBar;
    this.illustration = illustration;
    this.textInput = textInput;
    this.passwordInput = passwordInput;
    this.container = container;
    this.scrollView = scrollView;
    this.coordinator = coordinator;
    this.secondButton = secondButton;
    this.spacer = spacer;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflation uses parent only to build layout params. The root is added when attachToParent is
   * true, which needs a non-null parent, and it stays added even if bind throws.
   */
  @NonNull
  public static AppBarPasswordFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.layout_appbar_password_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CoordinatorLayout, or the cast after the scroll view lookup throws
   * ClassCastException.
   */
  @NonNull
  public static AppBarPasswordFormBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the first required view id that was not found.
    int id;
    // Each step records its id before searching, so the message names the first missing view in
    // this order even when several are absent.
    missingId: {
      // The button field comes from passwordFormButton. A view of a different class under that id
      // throws ClassCastException at this assignment.
      id = LayoutIds.passwordFormButton;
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

      id = LayoutIds.textInput;
      ZenbefenTextInputLayout textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      // The view under this id must be a ZenbefenPasswordInputLayout, distinct from the
      // ZenbefenTextInputLayout found just before.
      id = LayoutIds.passwordInput;
      ZenbefenPasswordInputLayout passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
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

      // The coordinator is taken from the root, so it needs no null check. It is reached only
      // after seven successful lookups.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = LayoutIds.passwordFormSecondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = LayoutIds.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = LayoutIds.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Ten lookups and one cast have succeeded by this point.
      return new AppBarPasswordFormBinding((CoordinatorLayout) rootView, button, appBar, illustration,
          textInput, passwordInput, container, scrollView, coordinator, secondButton, spacer,
          toolbar);
    }
    // Example: with only the spacer missing, nine lookups pass, id is left as LayoutIds.spacer,
    // and its resource name fills the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException marks a required view absent from the inflated tree, and no binding is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
