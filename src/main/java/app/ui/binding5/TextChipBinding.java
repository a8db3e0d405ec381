/*
 * Binds a label, a material text view, a chip and two text views found as children of one view.
 * inflate attaches the layout's views to parent and binds parent. bind looks up the five ids in a
 * fixed order and throws with the name of the first id whose view is missing.
 */
package app.ui.binding5;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenbefen.theme.material.ZenbefenMaterialTextView;

import com.google.android.material.chip.Chip;

import app.resources5.LayoutIds;
import app.resources5.ViewIds;

public final class TextChipBinding {
  private final View rootView;

  /**
   * Found under ViewIds.label.
   */
  public final TextView text;

  public final ZenbefenMaterialTextView materialText;

  public final Chip chip;

  /**
   * Found under ViewIds.subtitle.
   */
  public final TextView firstText;

  /**
   * Found under ViewIds.title.
   */
  public final TextView secondText;

  private TextChipBinding(View rootView, TextView text,
      ZenbefenMaterialTextView materialText, Chip chip,
      TextView firstText, TextView secondText) {
    this.rootView = rootView;
    this.text = text;
    this.materialText = materialText;
    this.chip = chip;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  public static TextChipBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A null parent is rejected because the views are attached to parent and then searched for
    // there.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.textChip, parent);
    return bind(parent);
  }

  public static TextChipBinding bind(View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = ViewIds.label;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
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

      return new TextChipBinding(rootView, text, materialText, chip, firstText, secondText);
    }
    // Reached only by a break; id is the last one assigned before it. For example, id is
    // ViewIds.chip when the label and material text were found but the chip was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
