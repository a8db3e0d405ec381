/*
 * Binds the children of a slider list-item row: a ConstraintLayout barrier and group, a space, a
 * check box, a Material slider and five text views, all looked up by id under a root view. inflate
 * adds the layout's views into the given parent and binds from that parent; bind can also wrap an
 * existing view. Several fields take their view from an id that differs from the field name, as
 * noted on those fields. The first absent child ends binding with a NullPointerException naming
 * its id.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;

import cc.zenbefen.theme.material.ZenbefenMaterialCheckBox;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import com.google.android.material.slider.Slider;

import androidx.viewbinding.ViewBindings;

public final class ListItemSliderBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ZenbefenMaterialCheckBox checkBox;

  @NonNull
  public final Group group;

  @NonNull
  public final Slider slider;

  @NonNull
  public final Space space;

  /**
   * Holds the view found under ViewIds.startLabel.
   */
  @NonNull
  public final TextView subtitleText;

  /**
   * Holds the view found under ViewIds.endLabel.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Holds the view found under ViewIds.title.
   */
  @NonNull
  public final TextView unitText;

  /**
   * Holds the view found under ViewIds.subtitle.
   */
  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView hintText;

  private ListItemSliderBinding(@NonNull View rootView, @NonNull Barrier barrier,
      @NonNull ZenbefenMaterialCheckBox checkBox, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull Slider slider, @NonNull Group group,
      @NonNull Space space, @NonNull TextView valueText, @NonNull TextView unitText,
      @NonNull TextView hintText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.checkBox = checkBox;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.slider = slider;
    this.group = group;
    this.space = space;
    this.valueText = valueText;
    this.unitText = unitText;
    this.hintText = hintText;
  }

  @NonNull
  public static ListItemSliderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate attaches the views, so bind searches parent's children.
    inflater.inflate(LayoutIds.listItemSlider, parent);
    return bind(parent);
  }

  @NonNull
  public static ListItemSliderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // Ten lookups run in the order barrier, checkable, startLabel, endLabel, slider, group, space,
    // subtitle, title, hint; a break leaves id at the failed one, so a row missing only the space
    // reports ViewIds.space.
    missingId: {
      id = ViewIds.barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.checkable;
      ZenbefenMaterialCheckBox checkBox = (ZenbefenMaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ViewIds.startLabel;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.endLabel;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.slider;
      Slider slider = (Slider) ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = ViewIds.group;
      Group group = (Group) ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.space;
      Space space = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView unitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = ViewIds.hint;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The constructor's parameter order matches the lookup order, so each local lands in the
      // field of the same name.
      return new ListItemSliderBinding(rootView, barrier, checkBox, subtitleText, titleText, slider,
          group, space, valueText, unitText, hintText);
    }
    // getResourceName converts the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
