/*
 * Finds the color swatch and two text views of a row layout and holds them in public final fields.
 * inflate adds the layout into the given parent and then binds against that parent, and bind
 * requires all three children.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenColorView;

import app.resources5.ViewIds;
import app.resources5.LayoutIds;

public final class ColorTextValueBinding {
   private final View rootView;

   public final ZenbefenColorView color;

   public final TextView text;

   public final TextView value;

   private ColorTextValueBinding(View rootView, ZenbefenColorView color, TextView text, TextView value) {
      this.rootView = rootView;
      this.color = color;
      this.text = text;
      this.value = value;
   }

   /**
    * Lookups run in the order color, text, value, and id tracks the one being tried. For example,
    * if color and text exist but value does not, id is ViewIds.value when the exception is built.
    */
   public static ColorTextValueBinding bind(View rootView) {
      int id = ViewIds.color;
      ZenbefenColorView color = (ZenbefenColorView)ViewBindings.findChildViewById(rootView, id);
      if(color != null) {
         id = ViewIds.text;
         TextView text = (TextView)ViewBindings.findChildViewById(rootView, id);
         if(text != null) {
            id = ViewIds.value;
            TextView value = (TextView)ViewBindings.findChildViewById(rootView, id);
            if(value != null) {
               return new ColorTextValueBinding(rootView, color, text, value);
            }
         }
      }

      // The resource name of the first missing ID goes into a NullPointerException, so a wrong
      // layout fails at bind time.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * A null parent is rejected because the layout is attached to it and parent is the view bind
    * searches.
    */
   public static ColorTextValueBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      if(parent == null) {
         throw new NullPointerException("parent");
      } else {
         int id = LayoutIds.colorTextValue;
         inflater.inflate(id, parent);
         return bind(parent);
      }
   }
}
