/*
 * One fixed int resource identifier, stringResId, kept as a shared constant.
 */
package resources;

public final class StringResIds {
    public static final int stringResId = 2131034121;
}
