/*
 * Gives typed access to the children of a screen whose root is a CoordinatorLayout: a button, app
 * bar, text input, icon button, illustration, content layout, scroll view, spacer and toolbar.
 * inflate() builds the layout detached, adds it to the parent if asked, then calls bind(). bind()
 * looks up nine children by id in declaration order and stops at the first one it cannot find,
 * throwing a NullPointerException that names that id's resource. The coordinator field is not
 * looked up: it is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;
import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialButton;
import cc.zenbefen.theme.material.ZenbefenMaterialIconButton;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import id.LayoutIds;
import id.ViewIds;

public final class CoordinatorScreenBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ZenbefenMaterialButton button;

  @NonNull
  public final ZenbefenMaterialAppBarLayout appBar;

  @NonNull
  public final ZenbefenTextInputLayout inputLayout;

  @NonNull
  public final ZenbefenMaterialIconButton iconButton;

  @NonNull
  public final ZenbefenIconIllustrationView illustration;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Holds the same object as rootView, exposed publicly under the coordinator name.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final Space spacer;

  @NonNull
  public final ZenbefenMaterialToolbar toolbar;

  private CoordinatorScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ZenbefenMaterialButton button, @NonNull ZenbefenMaterialAppBarLayout appBar,
      @NonNull ZenbefenTextInputLayout inputLayout, @NonNull ZenbefenMaterialIconButton iconButton,
      @NonNull ZenbefenIconIllustrationView illustration, @NonNull ConstraintLayout content,
      @NonNull ScrollView scrollView, @NonNull CoordinatorLayout coordinator,
      @NonNull Space spacer, @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.appBar = appBar;
    this.inputLayout = inputLayout;
    this.iconButton = iconButton;
    this.illustration = illustration;
    this.content = content;
    this.scrollView = scrollView;
    this.coordinator = coordinator;
    this.spacer = spacer;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorScreenBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block with id left at the last id tried. For
    // example, if the button, app bar and text input are found but the icon button is not, the
    // error names ViewIds.iconButton and no later child is searched.
    missingId: {
      id = ViewIds.button;
      ZenbefenMaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.inputLayout;
      ZenbefenTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds.iconButton;
      ZenbefenMaterialIconButton iconButton = ViewBindings.findChildViewById(rootView, id);
      if (iconButton == null) {
        break missingId;
      }

      id = ViewIds.illustration;
      ZenbefenIconIllustrationView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = ViewIds.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Taken by casting the root instead of by lookup, so this step cannot fail the missing-id
      // check. It throws ClassCastException instead if the root is not a CoordinatorLayout.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = ViewIds.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as coordinator.
      return new CoordinatorScreenBinding((CoordinatorLayout) rootView, button, appBar, inputLayout,
          iconButton, illustration, content, scrollView, coordinator, spacer, toolbar);
    }
    // Only reached through a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CoordinatorScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(LayoutIds.coordinatorScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
