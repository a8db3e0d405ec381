/*
 * Two fixed integer resource identifiers exposed as named constants.
 */
package resourceids;

public final class PluralIds {

    public static final int pluralId1 = 2131953584;
    public static final int pluralId2 = 2131953585;
}
