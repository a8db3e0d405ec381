/*
 * Sets the PhoneNumberUtil dependency by assigning it directly to a field of
 * ZenbefenPhoneNumberInputLayout, without any null check.
 */
package cc.zenbefen.theme.input;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

public final class ZenbefenPhoneNumberInputLayoutMembersInjector {
  public static void injectPhoneNumberUtil(ZenbefenPhoneNumberInputLayout instance,
      PhoneNumberUtil phoneNumberUtil) {
    instance.phoneNumberUtil = phoneNumberUtil;
  }
}
