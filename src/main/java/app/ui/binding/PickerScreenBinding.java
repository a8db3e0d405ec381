/*
 * Gives typed access to the children of a picker screen under a CoordinatorLayout root: a button,
 * app bar, icon, content layout, title, two picker layouts, spacer, subtitle and toolbar.
 * inflate() builds the layout detached, adds it to the parent if asked, then calls bind(). bind()
 * looks up ten children by id in declaration order and casts the root to the coordinator after the
 * content lookup. The first missing child stops the search and causes a NullPointerException that
 * names that child's id resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;
import cc.zenbefen.theme.input.ZenbefenPickerLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;
import id.LayoutIds;
import id.ViewIds;

public final class PickerScreenBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ZenbefenMaterialAppBarLayout appBar;

  @NonNull
  public final ZenbefenMaterialIconView icon;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Refers to the same view as rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView title;

  /**
   * pickerStart and pickerEnd share a type and differ only by their ids, so swapping
   * ViewIds.pickerStart and ViewIds.pickerEnd would swap the two fields.
   */
  @NonNull
  public final ZenbefenPickerLayout pickerStart;

  @NonNull
  public final ZenbefenPickerLayout pickerEnd;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ZenbefenMaterialToolbar toolbar;

  private PickerScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull Button button,
      @NonNull ZenbefenMaterialAppBarLayout appBar, @NonNull ZenbefenMaterialIconView icon,
      @NonNull ConstraintLayout content, @NonNull CoordinatorLayout coordinator,
      @NonNull TextView title, @NonNull ZenbefenPickerLayout pickerStart,
      @NonNull ZenbefenPickerLayout pickerEnd, @NonNull Space spacer, @NonNull TextView subtitle,
      @NonNull ZenbefenMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.appBar = appBar;
    this.icon = icon;
    this.content = content;
    this.coordinator = coordinator;
    this.title = title;
    this.pickerStart = pickerStart;
    this.pickerEnd = pickerEnd;
    this.spacer = spacer;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerScreenBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id left at the id just tried. For example, if everything up
    // to pickerStart is found but pickerEnd is missing, the message names ViewIds.pickerEnd and
    // the spacer, subtitle and toolbar are never searched.
    missingId: {
      id = ViewIds.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      ZenbefenMaterialAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ZenbefenMaterialIconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // This cast replaces a lookup, so it cannot reach the missing-id path. If the root is not a
      // CoordinatorLayout it throws ClassCastException instead.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.pickerStart;
      ZenbefenPickerLayout pickerStart = ViewBindings.findChildViewById(rootView, id);
      if (pickerStart == null) {
        break missingId;
      }

      id = ViewIds.pickerEnd;
      ZenbefenPickerLayout pickerEnd = ViewBindings.findChildViewById(rootView, id);
      if (pickerEnd == null) {
        break missingId;
      }

      id = ViewIds.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      ZenbefenMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root appears twice, as rootView and as coordinator.
      return new PickerScreenBinding((CoordinatorLayout) rootView, button, appBar, icon, content,
          coordinator, title, pickerStart, pickerEnd, spacer, subtitle, toolbar);
    }
    // Reached only through a break, so id is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PickerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(LayoutIds.pickerScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
