/*
 * Finds a single password-input widget in a layout and holds it in a public final field. inflate
 * attaches the layout to the given parent and binds against that parent.
 */
package app.ui.binding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import cc.zenbefen.theme.input.ZenbefenPasswordInputLayout;

import app.resources5.ViewIds;
import app.resources5.LayoutIds;

public final class PasswordInputBinding {
   private final View rootView;

   public final ZenbefenPasswordInputLayout passwordInput;

   private PasswordInputBinding(View rootView, ZenbefenPasswordInputLayout passwordInput) {
      this.rootView = rootView;
      this.passwordInput = passwordInput;
   }

   /**
    * The widget is found with ViewIds.input, the same ID the number-input binding uses, but it is
    * cast to ZenbefenPasswordInputLayout. A missing view raises NullPointerException naming that
    * ID.
    */
   public static PasswordInputBinding bind(View rootView) {
      int id = ViewIds.input;
      ZenbefenPasswordInputLayout passwordInput = (ZenbefenPasswordInputLayout)ViewBindings.findChildViewById(rootView, id);
      if(passwordInput != null) {
         return new PasswordInputBinding(rootView, passwordInput);
      } else {
         String missingId = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
   }

   /**
    * parent must be non-null because the layout is attached to it and parent is then the root
    * passed to bind.
    */
   public static PasswordInputBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      if(parent == null) {
         throw new NullPointerException("parent");
      } else {
         int id = LayoutIds.passwordInput;
         inflater.inflate(id, parent);
         return bind(parent);
      }
   }
}
