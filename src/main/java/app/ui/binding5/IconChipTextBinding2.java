/*
 * Finds an icon, a Material Chip and a text view in a row layout and holds them in public final
 * fields. inflate attaches the layout to the given parent and binds against it. bind requires all
 * three children and reports the first one it cannot find.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialIconView;

import com.google.android.material.chip.Chip;

import app.resources5.ViewIds;
import app.resources5.LayoutIds;

public final class IconChipTextBinding2 {
   private final View rootView;

   public final ZenbefenMaterialIconView icon;

   public final Chip chip;

   public final TextView label;

   private IconChipTextBinding2(View rootView, ZenbefenMaterialIconView icon, Chip chip, TextView label) {
      this.rootView = rootView;
      this.icon = icon;
      this.chip = chip;
      this.label = label;
   }

   /**
    * The label field is looked up with ViewIds.value, not an ID named after it. id is updated
    * before each lookup so the error path knows which child was missing. For example, if icon is
    * found but chip is not, the message names ViewIds.chip.
    */
   public static IconChipTextBinding2 bind(View rootView) {
      int id = ViewIds.icon;
      ZenbefenMaterialIconView icon = (ZenbefenMaterialIconView)ViewBindings.findChildViewById(rootView, id);
      if(icon != null) {
         id = ViewIds.chip;
         Chip chip = (Chip)ViewBindings.findChildViewById(rootView, id);
         if(chip != null) {
            id = ViewIds.value;
            TextView label = (TextView)ViewBindings.findChildViewById(rootView, id);
            if(label != null) {
               return new IconChipTextBinding2(rootView, icon, chip, label);
            }
         }
      }

      // Builds the message from the resource name of the failing ID.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * parent is required because the layout is attached to it by the two-argument inflate and
    * parent is then the root for bind.
    */
   public static IconChipTextBinding2 inflate(LayoutInflater inflater, ViewGroup parent) {
      if(parent == null) {
         throw new NullPointerException("parent");
      } else {
         int id = LayoutIds.iconChipText;
         inflater.inflate(id, parent);
         return bind(parent);
      }
   }
}
