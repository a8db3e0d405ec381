package app.provisioning2;

/**
 * Holds a fixed int constant and the provisioningAnimationTextColor attribute id taken from
 * R.attr.
 */
public final class AppColors {
    public static final int resourceId = 2130968781;
    public static final int ANIMATION_TEXT_FALLBACK = com.zenbefen.android.R.attr.provisioningAnimationTextColor;
}
