/*
 * Contract for a controller attached to a text input layout that reads, formats, validates,
 * resolves and normalizes its value.
 */
package app;

import cc.zenbefen.theme.input.ZenbefenTextInputLayout;

public interface InputLayoutController {

    void attachInputLayout(ZenbefenTextInputLayout inputLayout);

    String getValue();

    String formatValue(String value);

    boolean isValid();

    String resolveValue(String value);

    String normalizeValue(String value);
}
