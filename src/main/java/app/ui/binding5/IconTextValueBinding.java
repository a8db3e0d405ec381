/*
 * Finds an icon and two text views in a value row and holds them in public final fields. inflate
 * attaches the layout to the given parent and binds against that parent. bind requires all three
 * children and reports the first one it cannot find.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialIconView;

import app.resources5.ViewIds;
import app.resources5.LayoutIds;

public final class IconTextValueBinding {
   private final View rootView;

   public final ZenbefenMaterialIconView icon;

   public final TextView title;

   public final TextView subtitle;

   /**
    * The text and value arguments are stored as title and subtitle.
    */
   private IconTextValueBinding(View rootView, ZenbefenMaterialIconView icon, TextView text, TextView value) {
      this.rootView = rootView;
      this.icon = icon;
      this.title = text;
      this.subtitle = value;
   }

   /**
    * The icon comes from ViewIds.icon, unlike the label row that uses ViewIds.labelIcon. id
    * records the current lookup, so if icon and text are found but value is not, the message names
    * ViewIds.value.
    */
   public static IconTextValueBinding bind(View rootView) {
      int id = ViewIds.icon;
      ZenbefenMaterialIconView icon = (ZenbefenMaterialIconView)ViewBindings.findChildViewById(rootView, id);
      if(icon != null) {
         id = ViewIds.text;
         TextView text = (TextView)ViewBindings.findChildViewById(rootView, id);
         if(text != null) {
            id = ViewIds.value;
            TextView value = (TextView)ViewBindings.findChildViewById(rootView, id);
            if(value != null) {
               return new IconTextValueBinding(rootView, icon, text, value);
            }
         }
      }

      // The numeric ID is turned into its resource name for the exception text.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * A null parent is rejected because it both receives the inflated views and is the root that
    * bind searches.
    */
   public static IconTextValueBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      if(parent == null) {
         throw new NullPointerException("parent");
      } else {
         int id = LayoutIds.iconTextValue;
         inflater.inflate(id, parent);
         return bind(parent);
      }
   }
}
