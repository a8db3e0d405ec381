/*
 * Binds an icon, an image, a material text view and two text views found inside one layout.
 * inflate attaches the layout's views to parent and binds against parent. bind can also be called
 * on any view that already holds these children. The lookups run in a fixed order and stop at the
 * first miss, and the id of that miss names the exception.
 */
package app.ui.binding5;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.theme.material.ZenbefenImageView;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;
import cc.zenbefen.theme.material.ZenbefenMaterialTextView;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class IconImageTextBinding2 {
  private final View rootView;

  public final ZenbefenMaterialIconView icon;

  public final ZenbefenImageView image;

  /**
   * Holds the view found under ViewIds.materialText.
   */
  public final ZenbefenMaterialTextView label;

  /**
   * Holds the view found under ViewIds.subtitle.
   */
  public final TextView title;

  /**
   * Holds the view found under ViewIds.title.
   */
  public final TextView subtitle;

  private IconImageTextBinding2(View rootView, ZenbefenMaterialIconView icon,
      ZenbefenImageView image, ZenbefenMaterialTextView materialText,
      TextView firstText, TextView secondText) {
    this.rootView = rootView;
    this.icon = icon;
    this.image = image;
    this.label = materialText;
    this.title = firstText;
    this.subtitle = secondText;
  }

  public static IconImageTextBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.iconImageText, parent);
    return bind(parent);
  }

  public static IconImageTextBinding2 bind(View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = ViewIds.icon;
      ZenbefenMaterialIconView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.image;
      ZenbefenImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.materialText;
      ZenbefenMaterialTextView materialText = ViewBindings.findChildViewById(rootView, id);
      if (materialText == null) {
        break missingId;
      }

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

      // The constructor renames its arguments: materialText becomes label, firstText becomes title
      // and secondText becomes subtitle.
      return new IconImageTextBinding2(rootView, icon, image, materialText, firstText,
          secondText);
    }
    // id still holds the lookup that failed, so the message names that resource; for example, it
    // names the image id when only the icon was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
