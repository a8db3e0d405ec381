/*
 * Holds one fixed integer resource identifier as a named constant.
 */
package resourceids;

public final class DimenIds {

    public static final int dimenId = 2131165319;
}
