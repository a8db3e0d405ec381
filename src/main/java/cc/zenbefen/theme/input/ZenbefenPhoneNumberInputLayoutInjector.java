package cc.zenbefen.theme.input;

/**
 * Implemented by the view component to fill the injectable fields of ZenbefenPhoneNumberInputLayout.
 */
public interface ZenbefenPhoneNumberInputLayoutInjector {
  void injectZenbefenPhoneNumberInputLayout(ZenbefenPhoneNumberInputLayout zenbefenPhoneNumberInputLayout);
}
