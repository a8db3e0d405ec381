/*
 * Binds the coordinator_layout layout to seventeen typed fields. Both inflate overloads create the
 * layout unattached and pass its root to bind. bind looks up sixteen required child views by id in
 * field order and returns the binding only when every lookup succeeds; the first missing id is
 * reported in a NullPointerException. The root must be a CoordinatorLayout, and it fills both
 * rootView and the coordinatorLayout field.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.input.ZenbefenPickerLayout;
import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialButton;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

import res.Ids;
import res.Layouts;

public final class CoordinatorLayoutBinding {
  /**
   * Same object as coordinatorLayout, since bind passes the root for both.
   */
  private final CoordinatorLayout rootView;

  public final Button button;

  /**
   * A ZenbefenMaterialButton under id material_button, separate from the plain Button under id
   * button.
   */
  public final ZenbefenMaterialButton materialButton;

  public final ZenbefenMaterialAppBarLayout appBarLayout;

  public final ZenbefenTextInputLayout textInputLayout1;

  public final ZenbefenTextInputLayout textInputLayout2;

  public final ZenbefenTextInputLayout textInputLayout3;

  public final ZenbefenTextInputLayout textInputLayout4;

  public final ZenbefenPickerLayout pickerLayout1;

  public final ZenbefenTextInputLayout textInputLayout5;

  public final Group group;

  public final ZenbefenMaterialIconView iconView;

  public final LinearLayout linearLayout;

  /**
   * Found by id constraint_layout among the root's descendants. It is not the root, which is a
   * CoordinatorLayout.
   */
  public final ConstraintLayout constraintLayout;

  public final ScrollView scrollView;

  /**
   * Not looked up by id. bind fills it with the root itself, so it is the same view getRoot
   * returns.
   */
  public final CoordinatorLayout coordinatorLayout;

  public final ZenbefenPickerLayout pickerLayout2;

  public final ZenbefenMaterialToolbar toolbar;

  private CoordinatorLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull Button button,
      @NonNull ZenbefenMaterialButton materialButton,
      @NonNull ZenbefenMaterialAppBarLayout appBarLayout,
      @NonNull ZenbefenTextInputLayout textInputLayout1,
      @NonNull ZenbefenTextInputLayout textInputLayout2,
      @NonNull ZenbefenTextInputLayout textInputLayout3,
      @NonNull ZenbefenTextInputLayout textInputLayout4, @NonNull ZenbefenPickerLayout pickerLayout1,
      @NonNull ZenbefenTextInputLayout textInputLayout5, @NonNull Group group,
      @NonNull ZenbefenMaterialIconView iconView, @NonNull LinearLayout linearLayout,
      @NonNull ConstraintLayout constraintLayout, @NonNull ScrollView scrollView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ZenbefenPickerLayout pickerLayout2,
      @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.materialButton = materialButton;
    this.appBarLayout = appBarLayout;
    this.textInputLayout1 = textInputLayout1;
    this.textInputLayout2 = textInputLayout2;
    this.textInputLayout3 = textInputLayout3;
    this.textInputLayout4 = textInputLayout4;
    this.pickerLayout1 = pickerLayout1;
    this.textInputLayout5 = textInputLayout5;
    this.group = group;
    this.iconView = iconView;
    this.linearLayout = linearLayout;
    this.constraintLayout = constraintLayout;
    this.scrollView = scrollView;
    this.coordinatorLayout = coordinatorLayout;
    this.pickerLayout2 = pickerLayout2;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, addView is skipped, so the layout is inflated
    // without parent layout parameters and returned unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root that bind expects. When
    // attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(Layouts.coordinator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorLayoutBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block and reports the id that was not found.
    int id;
    // id is assigned before each lookup, so after a break it still holds the id that failed. For
    // example, if every view through text_input_4 is found but picker_1 is not, the message names
    // picker_1 and the remaining eight lookups never run.
    missingId: {
      id = Ids.button;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = Ids.material_button;
      ZenbefenMaterialButton materialButton = (ZenbefenMaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (materialButton == null) {
        break missingId;
      }

      id = Ids.app_bar;
      ZenbefenMaterialAppBarLayout appBarLayout = (ZenbefenMaterialAppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = Ids.text_input_1;
      ZenbefenTextInputLayout textInputLayout1 = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout1 == null) {
        break missingId;
      }

      id = Ids.text_input_2;
      ZenbefenTextInputLayout textInputLayout2 = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout2 == null) {
        break missingId;
      }

      id = Ids.text_input_3;
      ZenbefenTextInputLayout textInputLayout3 = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout3 == null) {
        break missingId;
      }

      id = Ids.text_input_4;
      ZenbefenTextInputLayout textInputLayout4 = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout4 == null) {
        break missingId;
      }

      // picker_1 is checked between text_input_4 and text_input_5, matching field order. This
      // lookup order decides which missing id is reported when several are absent.
      id = Ids.picker_1;
      ZenbefenPickerLayout pickerLayout1 = (ZenbefenPickerLayout) ViewBindings.findChildViewById(rootView, id);
      if (pickerLayout1 == null) {
        break missingId;
      }

      id = Ids.text_input_5;
      ZenbefenTextInputLayout textInputLayout5 = (ZenbefenTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout5 == null) {
        break missingId;
      }

      id = Ids.group;
      Group group = (Group) ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      // icon is also an id that ConstraintMapBinding looks up, but each lookup searches only under
      // the given root, so the two layouts do not clash.
      id = Ids.icon;
      ZenbefenMaterialIconView iconView = (ZenbefenMaterialIconView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = Ids.linear_layout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = Ids.constraint_layout;
      ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = Ids.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // This unchecked cast runs before the picker_2 and toolbar lookups. A root of the wrong type
      // therefore throws ClassCastException here, even if those views are missing, and no later
      // missing id gets reported.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = Ids.picker_2;
      ZenbefenPickerLayout pickerLayout2 = (ZenbefenPickerLayout) ViewBindings.findChildViewById(rootView, id);
      if (pickerLayout2 == null) {
        break missingId;
      }

      id = Ids.toolbar;
      ZenbefenMaterialToolbar toolbar = (ZenbefenMaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned views. The root is cast again for the
      // rootView field.
      return new CoordinatorLayoutBinding((CoordinatorLayout) rootView, button, materialButton,
          appBarLayout, textInputLayout1, textInputLayout2, textInputLayout3, textInputLayout4,
          pickerLayout1, textInputLayout5, group, iconView, linearLayout, constraintLayout,
          scrollView, coordinatorLayout, pickerLayout2, toolbar);
    }
    // Runs only after a break, since a full match returns inside the block. The failing id is
    // turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
