/*
 * Finds the check box, icon and two text views of a check-box row and holds them in public final
 * fields. inflate places the layout inside the given parent and binds against that parent. bind
 * searches for the four children one after another and fails on the first one absent.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialCheckBox;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;

import app.resources5.ViewIds;
import app.resources5.LayoutIds;

public final class CheckBoxIconTextBinding {
   private final View rootView;

   public final ZenbefenMaterialCheckBox checkBox;

   public final ZenbefenMaterialIconView icon;

   public final TextView text;

   public final TextView value;

   private CheckBoxIconTextBinding(View rootView, ZenbefenMaterialCheckBox checkBox, ZenbefenMaterialIconView icon, TextView text, TextView value) {
      this.rootView = rootView;
      this.checkBox = checkBox;
      this.icon = icon;
      this.text = text;
      this.value = value;
   }

   /**
    * Each ID is written to id just before its lookup, so the failure path reports the child that
    * stopped the chain. For example, if checkBox is found but icon is not, the message names
    * ViewIds.icon and neither text view is looked up.
    */
   public static CheckBoxIconTextBinding bind(View rootView) {
      int id = ViewIds.checkBox;
      ZenbefenMaterialCheckBox checkBox = (ZenbefenMaterialCheckBox)ViewBindings.findChildViewById(rootView, id);
      if(checkBox != null) {
         id = ViewIds.icon;
         ZenbefenMaterialIconView icon = (ZenbefenMaterialIconView)ViewBindings.findChildViewById(rootView, id);
         if(icon != null) {
            id = ViewIds.text;
            TextView text = (TextView)ViewBindings.findChildViewById(rootView, id);
            if(text != null) {
               id = ViewIds.value;
               TextView value = (TextView)ViewBindings.findChildViewById(rootView, id);
               if(value != null) {
                  return new CheckBoxIconTextBinding(rootView, checkBox, icon, text, value);
               }
            }
         }
      }

      // Reached only when some lookup returned null. The numeric ID is turned into its resource
      // name so the message is readable.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * inflate(id, parent) attaches the new views to parent, which is why parent is required and is
    * the view passed to bind.
    */
   public static CheckBoxIconTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      if(parent == null) {
         throw new NullPointerException("parent");
      } else {
         int id = LayoutIds.checkBoxIconText;
         inflater.inflate(id, parent);
         return bind(parent);
      }
   }
}
