/*
 * Finds two number inputs in a layout and holds them in public final fields. inflate attaches the
 * layout to the given parent and binds against it. bind throws with the resource name of the first
 * input it cannot find.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.input.ZenbefenNumberInputLayout;

import app.resources5.ViewIds;
import app.resources5.LayoutIds;

public final class TwoNumberInputBinding {
   private final View rootView;

   public final ZenbefenNumberInputLayout firstInput;

   public final ZenbefenNumberInputLayout secondInput;

   private TwoNumberInputBinding(View rootView, ZenbefenNumberInputLayout firstInput, ZenbefenNumberInputLayout secondInput) {
      this.rootView = rootView;
      this.firstInput = firstInput;
      this.secondInput = secondInput;
   }

   /**
    * The field firstInput is looked up with ViewIds.secondInput, and the field secondInput with
    * ViewIds.thirdInput. id follows these lookups: if the first one returns null, the message
    * names ViewIds.secondInput, and if only the second is missing it names ViewIds.thirdInput.
    */
   public static TwoNumberInputBinding bind(View rootView) {
      int id = ViewIds.secondInput;
      ZenbefenNumberInputLayout firstInput = (ZenbefenNumberInputLayout)ViewBindings.findChildViewById(rootView, id);
      if(firstInput != null) {
         id = ViewIds.thirdInput;
         ZenbefenNumberInputLayout secondInput = (ZenbefenNumberInputLayout)ViewBindings.findChildViewById(rootView, id);
         if(secondInput != null) {
            return new TwoNumberInputBinding(rootView, firstInput, secondInput);
         }
      }

      // Reached when either lookup returned null. The numeric ID is turned into its resource name
      // for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * The layout is attached to parent and parent is the view bind searches, so null is rejected
    * before inflating.
    */
   public static TwoNumberInputBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      if(parent == null) {
         throw new NullPointerException("parent");
      } else {
         int id = LayoutIds.twoNumberInput;
         inflater.inflate(id, parent);
         return bind(parent);
      }
   }
}
