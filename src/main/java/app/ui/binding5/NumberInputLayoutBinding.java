/*
 * Finds a single number-input widget in a layout and holds it in a public final field. inflate
 * attaches the layout to the given parent and binds against that parent.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.input.ZenbefenNumberInputLayout;

import app.resources5.ViewIds;
import app.resources5.LayoutIds;

public final class NumberInputLayoutBinding {
   private final View rootView;

   public final ZenbefenNumberInputLayout numberInput;

   private NumberInputLayoutBinding(View rootView, ZenbefenNumberInputLayout numberInput) {
      this.rootView = rootView;
      this.numberInput = numberInput;
   }

   /**
    * The widget is found with ViewIds.input and cast to ZenbefenNumberInputLayout. If the lookup
    * returns null, the exception message carries the resource name of that ID.
    */
   public static NumberInputLayoutBinding bind(View rootView) {
      int id = ViewIds.input;
      ZenbefenNumberInputLayout numberInput = (ZenbefenNumberInputLayout)ViewBindings.findChildViewById(rootView, id);
      if(numberInput != null) {
         return new NumberInputLayoutBinding(rootView, numberInput);
      } else {
         String missingId = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
   }

   /**
    * parent is required because inflate(id, parent) attaches the layout to it and bind then
    * searches parent for the input.
    */
   public static NumberInputLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      if(parent == null) {
         throw new NullPointerException("parent");
      } else {
         int id = LayoutIds.numberInputLayout;
         inflater.inflate(id, parent);
         return bind(parent);
      }
   }
}
