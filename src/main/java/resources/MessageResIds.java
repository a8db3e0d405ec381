/*
 * Two fixed int resource identifiers, titleResId and messageResId, kept as shared constants.
 */
package resources;

public final class MessageResIds {
    public static final int titleResId = 2131689482;
    public static final int messageResId = 2131689502;
}
