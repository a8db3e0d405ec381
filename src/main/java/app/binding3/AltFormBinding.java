/*
 * Binds the altForm layout to typed fields: its CoordinatorLayout root plus an icon button, app
 * bar, toolbar, two text input layouts, title and subtitle texts, a chip group, a scroll view and
 * a progress indicator, among others. Callers can use inflate, which builds the hierarchy and
 * hands it to bind, or call bind on a root they already have. bind looks each child up by id and
 * throws on the first one that is absent, so a returned binding has all fields set.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialIconButton;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import res.Ids;
import res.Layouts;

/**
 * Only bind creates instances, since the constructor is private, and the final fields never
 * change, so a binding keeps the views found when it was built.
 */
public final class AltFormBinding {
  /**
   * Exposed through getRoot; bind casts the root to CoordinatorLayout, so a layout with another
   * root type fails there with a ClassCastException.
   */
  private final CoordinatorLayout rootView;

  public final ZenbefenMaterialIconButton iconButton;

  public final ZenbefenMaterialAppBarLayout appBarLayout;

  public final TextView titleText;

  public final Flow flow;

  public final ZenbefenTextInputLayout firstInputLayout;

  public final ZenbefenTextInputLayout secondInputLayout;

  public final TextView subtitleText;

  public final ConstraintLayout constraintLayout;

  public final ChipGroup chipGroup;

  public final ScrollView scrollView;

  public final LinearLayout linearLayout;

  public final CircularProgressIndicator progressIndicator;

  public final ZenbefenMaterialToolbar toolbar;

  private AltFormBinding(CoordinatorLayout rootView, ZenbefenMaterialIconButton iconButton,
      ZenbefenMaterialAppBarLayout appBarLayout, TextView titleText, Flow flow,
      ZenbefenTextInputLayout firstInputLayout, ZenbefenTextInputLayout secondInputLayout,
      TextView subtitleText, ConstraintLayout constraintLayout, ChipGroup chipGroup,
      ScrollView scrollView, LinearLayout linearLayout,
      CircularProgressIndicator progressIndicator, ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.iconButton = iconButton;
    this.appBarLayout = appBarLayout;
    this.titleText = titleText;
    this.flow = flow;
    this.firstInputLayout = firstInputLayout;
    this.secondInputLayout = secondInputLayout;
    this.subtitleText = subtitleText;
    this.constraintLayout = constraintLayout;
    this.chipGroup = chipGroup;
    this.scrollView = scrollView;
    this.linearLayout = linearLayout;
    this.progressIndicator = progressIndicator;
    this.toolbar = toolbar;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static AltFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without attaching the
    // view; the root is added by hand below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(Layouts.altForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the fresh hierarchy means a layout missing any required view throws here instead of
    // returning.
    return bind(root);
  }

  public static AltFormBinding bind(View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    missingId: {
      id = Ids.iconButton;
      // findChildViewById returns null when no view below rootView has the id; the fixed order of
      // lookups only decides which missing id gets reported first.
      ZenbefenMaterialIconButton iconButton = ViewBindings.findChildViewById(rootView, id);
      if (iconButton == null) {
        break missingId;
      }

      id = Ids.appBarLayout;
      ZenbefenMaterialAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = Ids.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Ids.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = Ids.firstInputLayout;
      ZenbefenTextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      // This field is filled from the alternateInputLayout id, so that id must exist in the layout
      // for bind to succeed.
      id = Ids.alternateInputLayout;
      ZenbefenTextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = Ids.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = Ids.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = Ids.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = Ids.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = Ids.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = Ids.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = Ids.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups found a view, so no public field is null.
      return new AltFormBinding((CoordinatorLayout) rootView, iconButton, appBarLayout, titleText,
          flow, firstInputLayout, secondInputLayout, subtitleText, constraintLayout, chipGroup,
          scrollView, linearLayout, progressIndicator, toolbar);
    }
    // Example: if iconButton, appBarLayout and titleText are found but flow is not, the break
    // leaves id equal to Ids.flow, and the message names that resource as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
