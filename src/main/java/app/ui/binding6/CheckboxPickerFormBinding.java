/*
 * Wraps one inflated checkbox-picker form layout and holds typed references to fourteen child
 * views plus the root, so callers reach them without repeated lookups. Callers either call
 * inflate, which inflates Layouts.checkboxPickerForm and passes the new root to bind, or call bind
 * directly on a root they already have. bind looks up each required child in a fixed order and
 * throws on the first one absent, so a returned binding never holds a null looked-up field. The
 * root must be a CoordinatorLayout, and the coordinator field and getRoot both expose that same
 * root object.
 */
package app.ui.binding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import app.res.ids3.LayoutIds;
import app.res.ids3.Layouts;
import cc.zenbefen.theme.input.ZenbefenPickerLayout;
import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenIconIllustrationView;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

public final class CheckboxPickerFormBinding {
  /**
   * Kept private and returned through getRoot; bind fills it from the same cast root as
   * coordinator.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final ZenbefenMaterialAppBarLayout appBar;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView label;

  @NonNull
  public final ZenbefenIconIllustrationView illustration;

  @NonNull
  public final ZenbefenTextInputLayout primaryInputLayout;

  @NonNull
  public final ZenbefenTextInputLayout secondaryInputLayout;

  @NonNull
  public final ZenbefenPickerLayout pickerLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Not looked up by id: bind assigns the root view itself here, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView description;

  @NonNull
  public final Space spacer;

  @NonNull
  public final ZenbefenMaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, after every view has been found; it stores the
   * references as given.
   */
  private CheckboxPickerFormBinding(@NonNull CoordinatorLayout rootView, @NonNull Button button,
      @NonNull Button secondaryButton, @NonNull ZenbefenMaterialAppBarLayout appBar,
      @NonNull CheckBox checkBox, @NonNull TextView label,
      @NonNull ZenbefenIconIllustrationView illustration,
      @NonNull ZenbefenTextInputLayout primaryInputLayout,
      @NonNull ZenbefenTextInputLayout secondaryInputLayout, @NonNull ZenbefenPickerLayout pickerLayout,
      @NonNull ConstraintLayout container, @NonNull ScrollView scrollView,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView description, @NonNull Space spacer,
      @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.secondaryButton = secondaryButton;
    this.appBar = appBar;
    this.checkBox = checkBox;
    this.label = label;
    this.illustration = illustration;
    this.primaryInputLayout = primaryInputLayout;
    this.secondaryInputLayout = secondaryInputLayout;
    this.pickerLayout = pickerLayout;
    this.container = container;
    this.scrollView = scrollView;
    this.coordinator = coordinator;
    this.description = description;
    this.spacer = spacer;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false and adds the root by hand. This way parent still supplies
   * the layout params the root's attributes are resolved against, while bind receives the inflated
   * root itself rather than the parent.
   */
  @NonNull
  public static CheckboxPickerFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.checkboxPickerForm, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child in declaration order, and the first absent one ends the search.
   * With both button and label missing, only button's id is reported.
   */
  @NonNull
  public static CheckboxPickerFormBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing child breaks out with its id for the error below.
    int id;
    // Labeled block: a break skips the return inside and falls through to the exception after it,
    // so only the successful path returns from within.
    missingId: {
      id = LayoutIds.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Field secondaryButton is found under LayoutIds.checkboxSecondaryButton, not
      // LayoutIds.secondaryButton.
      id = LayoutIds.checkboxSecondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = LayoutIds.appBar;
      ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = LayoutIds.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = LayoutIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = LayoutIds.illustration;
      ZenbefenIconIllustrationView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = LayoutIds.primaryInputLayout;
      ZenbefenTextInputLayout primaryInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryInputLayout == null) {
        break missingId;
      }

      id = LayoutIds.secondaryInputLayout;
      ZenbefenTextInputLayout secondaryInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryInputLayout == null) {
        break missingId;
      }

      id = LayoutIds.pickerLayout;
      ZenbefenPickerLayout pickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickerLayout == null) {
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

      // Cast rather than lookup, so id keeps the scrollView value. A root that is not a
      // CoordinatorLayout throws ClassCastException here, before description, spacer and toolbar
      // are checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = LayoutIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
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

      // Reached only when all fourteen lookups succeeded; rootView is passed both as the root and,
      // via coordinator, as a public field.
      return new CheckboxPickerFormBinding((CoordinatorLayout) rootView, button, secondaryButton,
          appBar, checkBox, label, illustration, primaryInputLayout, secondaryInputLayout,
          pickerLayout, container, scrollView, coordinator, description, spacer, toolbar);
    }
    // id still holds the id of the lookup that failed, so getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a missing view as a NullPointerException at bind time, never as a null field
    // later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
