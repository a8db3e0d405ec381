/*
 * Finds an icon and two text views in a label row and holds them in public final fields. inflate
 * attaches the layout to the given parent and binds against it. bind fails with a
 * NullPointerException naming the first child it cannot find.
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

public final class IconTextLabelBinding {
   private final View rootView;

   public final ZenbefenMaterialIconView icon;

   public final TextView title;

   public final TextView subtitle;

   /**
    * The text and value arguments are stored as title and subtitle.
    */
   private IconTextLabelBinding(View rootView, ZenbefenMaterialIconView icon, TextView text, TextView value) {
      this.rootView = rootView;
      this.icon = icon;
      this.title = text;
      this.subtitle = value;
   }

   /**
    * Here the icon is looked up with ViewIds.labelIcon, while the two text views use ViewIds.text
    * and ViewIds.value. For example, a layout that has only text and value still fails on the
    * first lookup, with ViewIds.labelIcon in the message.
    */
   public static IconTextLabelBinding bind(View rootView) {
      int id = ViewIds.labelIcon;
      ZenbefenMaterialIconView icon = (ZenbefenMaterialIconView)ViewBindings.findChildViewById(rootView, id);
      if(icon != null) {
         id = ViewIds.text;
         TextView text = (TextView)ViewBindings.findChildViewById(rootView, id);
         if(text != null) {
            id = ViewIds.value;
            TextView value = (TextView)ViewBindings.findChildViewById(rootView, id);
            if(value != null) {
               return new IconTextLabelBinding(rootView, icon, text, value);
            }
         }
      }

      // The resource name of the ID held in id makes the message point at the layout's missing
      // child.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * The layout is attached to parent and parent is what bind searches, so a null parent is
    * rejected first.
    */
   public static IconTextLabelBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      if(parent == null) {
         throw new NullPointerException("parent");
      } else {
         int id = LayoutIds.iconTextLabel;
         inflater.inflate(id, parent);
         return bind(parent);
      }
   }
}
