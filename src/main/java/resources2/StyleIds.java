/*
 * Holds one fixed integer style identifier as a compile-time constant.
 */
package resources2;

public final class StyleIds {
    public static final int defaultStyle = 2131820552;
}
