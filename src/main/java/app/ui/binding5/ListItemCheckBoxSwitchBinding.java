/*
 * Finds the check box, switch and two text views of a list-item row and keeps them as public final
 * fields. inflate adds the layout's views straight into the given parent and then calls bind on
 * that parent, so the lookups run from the parent. bind can also be used on any view that already
 * holds these children. Binding fails with a NullPointerException naming the first child id that
 * is absent.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cc.zenbefen.theme.material.ZenbefenMaterialCheckBox;
import cc.zenbefen.theme.material.ZenbefenSwitch;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class ListItemCheckBoxSwitchBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ZenbefenMaterialCheckBox check;

  @NonNull
  public final ZenbefenSwitch switchbox;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ListItemCheckBoxSwitchBinding(@NonNull View rootView,
      @NonNull ZenbefenMaterialCheckBox checkBox, @NonNull ZenbefenSwitch toggleSwitch,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.check = checkBox;
    this.switchbox = toggleSwitch;
    this.subtitle = subtitleText;
    this.title = titleText;
  }

  @NonNull
  public static ListItemCheckBoxSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument inflate attaches the new views to parent, which is
    // why bind receives parent rather than a separate inflated root.
    inflater.inflate(LayoutIds.listItemCheckBoxSwitch, parent);
    return bind(parent);
  }

  @NonNull
  public static ListItemCheckBoxSwitchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // Each break leaves the block with id still set to the lookup that failed; for example, if
    // checkable and subtitle are found but toggle is not, the message names ViewIds.toggle.
    missingId: {
      id = ViewIds.checkable;
      ZenbefenMaterialCheckBox checkBox = (ZenbefenMaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.toggle;
      ZenbefenSwitch toggleSwitch = (ZenbefenSwitch) ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ListItemCheckBoxSwitchBinding(rootView, checkBox, toggleSwitch, subtitleText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
