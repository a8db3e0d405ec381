/*
 * Binds a switch and title and subtitle text views of a list-item row, found by id under a root
 * view. inflate attaches the layout's views to the given parent and binds from that parent; bind
 * throws a NullPointerException naming the first missing child.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cc.zenbefen.theme.material.ZenbefenSwitch;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class ListItemTextSwitchBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ZenbefenSwitch switchbox;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ListItemTextSwitchBinding(@NonNull View rootView, @NonNull ZenbefenSwitch toggleSwitch,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.switchbox = toggleSwitch;
    this.subtitle = subtitleText;
    this.title = titleText;
  }

  @NonNull
  public static ListItemTextSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.listItemTextSwitch, parent);
    return bind(parent);
  }

  @NonNull
  public static ListItemTextSwitchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // Lookups run subtitle, toggle, title, and a break leaves id at the failed lookup; for
    // instance a row without the switch reports ViewIds.toggle.
    missingId: {
      id = ViewIds.subtitle;
      // Local titleText holds the subtitle-id view and subtitleText the title-id view; the
      // constructor call passes them in swapped positions, so the subtitle field gets
      // ViewIds.subtitle and title gets ViewIds.title.
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.toggle;
      ZenbefenSwitch toggleSwitch = (ZenbefenSwitch) ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new ListItemTextSwitchBinding(rootView, toggleSwitch, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
