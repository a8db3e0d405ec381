/*
 * Binds a chip and two text views of a list-item row, found by id under a root view, into public
 * final fields. inflate attaches the layout's views to the given parent and binds against that
 * parent; bind throws a NullPointerException naming the first missing id.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

import com.google.android.material.chip.Chip;

import androidx.viewbinding.ViewBindings;

public final class ListItemChipBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Chip state;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private ListItemChipBinding(@NonNull View rootView, @NonNull Chip chip,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.state = chip;
    this.title = titleText;
    this.subtitle = subtitleText;
  }

  @NonNull
  public static ListItemChipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.listItemChip, parent);
    return bind(parent);
  }

  @NonNull
  public static ListItemChipBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    missingId: {
      id = ViewIds.chip;
      Chip chip = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      // The local named titleText holds the view with id subtitle and subtitleText the one with id
      // title; the constructor call below passes them crosswise, so the title field ends up with
      // ViewIds.title and subtitle with ViewIds.subtitle.
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new ListItemChipBinding(rootView, chip, subtitleText, titleText);
    }
    // getResourceName turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
