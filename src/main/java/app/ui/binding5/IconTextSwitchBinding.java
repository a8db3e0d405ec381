/*
 * Finds the five children of a switch row (an icon, two text views, a switch and a value text) and
 * holds them in public final fields. inflate attaches the layout to the given parent and binds
 * against that parent. bind checks the children in a fixed order and throws on the first one
 * absent, naming its resource.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenMaterialIconView;
import cc.zenbefen.theme.material.ZenbefenMaterialTextView;
import cc.zenbefen.theme.material.ZenbefenSwitch;

import app.resources5.ViewIds;
import app.resources5.LayoutIds;

public final class IconTextSwitchBinding {
   private final View rootView;

   public final ZenbefenMaterialIconView icon;

   public final ZenbefenMaterialTextView text;

   public final TextView label;

   public final ZenbefenSwitch toggle;

   public final TextView valueText;

   /**
    * The constructor just stores each view. Callers must use the field names, which differ from
    * some lookup IDs: label comes from ViewIds.text and valueText from ViewIds.value.
    */
   private IconTextSwitchBinding(View rootView, ZenbefenMaterialIconView icon, ZenbefenMaterialTextView text, TextView label, ZenbefenSwitch toggle, TextView valueText) {
      this.rootView = rootView;
      this.icon = icon;
      this.text = text;
      this.label = label;
      this.toggle = toggle;
      this.valueText = valueText;
   }

   /**
    * The lookup order is toggleIcon, materialText, text, toggle, value, and id is overwritten
    * before each lookup. For example, if the first three are found but the switch is not, id is
    * ViewIds.toggle, the message names it, and value is never looked up.
    */
   public static IconTextSwitchBinding bind(View rootView) {
      int id = ViewIds.toggleIcon;
      ZenbefenMaterialIconView icon = (ZenbefenMaterialIconView)ViewBindings.findChildViewById(rootView, id);
      if(icon != null) {
         // This lookup casts to ZenbefenMaterialTextView, while the later ViewIds.text lookup
         // casts only to TextView.
         id = ViewIds.materialText;
         ZenbefenMaterialTextView text = (ZenbefenMaterialTextView)ViewBindings.findChildViewById(rootView, id);
         if(text != null) {
            id = ViewIds.text;
            TextView label = (TextView)ViewBindings.findChildViewById(rootView, id);
            if(label != null) {
               id = ViewIds.toggle;
               ZenbefenSwitch toggle = (ZenbefenSwitch)ViewBindings.findChildViewById(rootView, id);
               if(toggle != null) {
                  id = ViewIds.value;
                  TextView valueText = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if(valueText != null) {
                     return new IconTextSwitchBinding(rootView, icon, text, label, toggle, valueText);
                  }
               }
            }
         }
      }

      // Only reached when a lookup returned null. id then holds the ID whose lookup failed, turned
      // into a resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * parent must be non-null because inflate(id, parent) attaches the layout to it and bind then
    * searches parent.
    */
   public static IconTextSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      if(parent == null) {
         throw new NullPointerException("parent");
      } else {
         int id = LayoutIds.iconTextSwitch;
         inflater.inflate(id, parent);
         return bind(parent);
      }
   }
}
