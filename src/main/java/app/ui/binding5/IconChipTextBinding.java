/*
 * Collects five views from one inflated layout: an icon, a material text view, a chip and two text
 * views. inflate places the layout's views directly inside parent, and bind looks them up under
 * that parent in a fixed order. The exception therefore names whichever missing id is checked
 * first. Only bind calls the private constructor, so a binding exists only once all five views
 * were found.
 */
package app.ui.binding5;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.theme.material.ZenbefenMaterialIconView;
import cc.zenbefen.theme.material.ZenbefenMaterialTextView;

import com.google.android.material.chip.Chip;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class IconChipTextBinding {
  private final View rootView;

  public final ZenbefenMaterialIconView icon;

  public final ZenbefenMaterialTextView materialText;

  public final Chip chip;

  public final TextView firstText;

  public final TextView secondText;

  private IconChipTextBinding(View rootView, ZenbefenMaterialIconView icon,
      ZenbefenMaterialTextView materialText, Chip chip,
      TextView firstText, TextView secondText) {
    this.rootView = rootView;
    this.icon = icon;
    this.materialText = materialText;
    this.chip = chip;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  public static IconChipTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind is given
    // parent rather than the returned view.
    inflater.inflate(LayoutIds.iconChipText, parent);
    return bind(parent);
  }

  public static IconChipTextBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = ViewIds.icon;
      ZenbefenMaterialIconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.materialText;
      ZenbefenMaterialTextView materialText = ViewBindings.findChildViewById(rootView, id);
      if (materialText == null) {
        break missingId;
      }

      id = ViewIds.chip;
      Chip chip = ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }

      // firstText takes the view with id subtitle, and secondText, checked next, takes the one
      // with id title.
      id = ViewIds.subtitle;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new IconChipTextBinding(rootView, icon, materialText, chip, firstText, secondText);
    }
    // This point is reached only through a break, with id holding the lookup that returned null;
    // getResourceName turns that id into a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
