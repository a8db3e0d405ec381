/*
 * Declares an empty final class with no members or behaviour.
 */
package cc.zenbefen.theme.input;

public final class PhoneNumberInputPlaceholder {
}
