/*
 * Finds the four child views of a check-box row (a check box, a color swatch and two text views)
 * and holds them in public final fields. inflate adds the layout's content straight into the given
 * parent and then calls bind on that same parent, so the parent is the view searched for the
 * children. bind looks the children up in a fixed order and stops at the first one missing, naming
 * its resource in the error.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.material.ZenbefenColorView;
import cc.zenbefen.theme.material.ZenbefenMaterialCheckBox;

import app.resources5.ViewIds;
import app.resources5.LayoutIds;

public final class CheckBoxColorTextBinding {
   private final View rootView;

   public final ZenbefenMaterialCheckBox check;

   public final ZenbefenColorView color;

   public final TextView title;

   public final TextView subtitle;

   /**
    * The text and value arguments are stored as title and subtitle, so callers reach them under
    * those field names.
    */
   private CheckBoxColorTextBinding(View rootView, ZenbefenMaterialCheckBox checkBox, ZenbefenColorView color, TextView text, TextView value) {
      this.rootView = rootView;
      this.check = checkBox;
      this.color = color;
      this.title = text;
      this.subtitle = value;
   }

   /**
    * Before each lookup its ID is stored in id, so on failure id still holds the ID of the first
    * child not found. For example, if checkBox and color are found but text is not, the message
    * names ViewIds.text and value is never searched for.
    */
   public static CheckBoxColorTextBinding bind(View rootView) {
      int id = ViewIds.checkBox;
      ZenbefenMaterialCheckBox checkBox = (ZenbefenMaterialCheckBox)ViewBindings.findChildViewById(rootView, id);
      if(checkBox != null) {
         id = ViewIds.color;
         ZenbefenColorView color = (ZenbefenColorView)ViewBindings.findChildViewById(rootView, id);
         if(color != null) {
            id = ViewIds.text;
            TextView text = (TextView)ViewBindings.findChildViewById(rootView, id);
            if(text != null) {
               id = ViewIds.value;
               TextView value = (TextView)ViewBindings.findChildViewById(rootView, id);
               if(value != null) {
                  return new CheckBoxColorTextBinding(rootView, checkBox, color, text, value);
               }
            }
         }
      }

      // getResourceName turns the numeric ID into its full resource name for the exception
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * parent must not be null because the two-argument inflate attaches the layout to it, and bind
    * then searches parent instead of a separately returned root.
    */
   public static CheckBoxColorTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      if(parent == null) {
         throw new NullPointerException("parent");
      } else {
         int id = LayoutIds.checkBoxColorText;
         inflater.inflate(id, parent);
         return bind(parent);
      }
   }
}
