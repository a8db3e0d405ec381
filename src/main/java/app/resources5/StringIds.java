/*
 * Names seventy string resource ids of the shared views and lists; each is read with getString,
 * while count-dependent texts are in PluralIds and need getQuantityString.
 */
package app.resources5;

import com.zenbefen.android.R;

/**
 * String resources of the shared views and lists.
 */
public final class StringIds {

    /**
     * Upper-case names such as FORMAT_WAIT_DURATION and ICON_CLOCK_OUTLINED are the resource names
     * themselves, as with DimenIds.ICON_SIZE.
     */
    public static final int FORMAT_WAIT_DURATION = R.string.FORMAT_WAIT_DURATION;
    public static final int FORMAT_WAIT_TIME = R.string.FORMAT_WAIT_TIME;
    public static final int ICON_CLOCK_OUTLINED = R.string.ICON_CLOCK_OUTLINED;
    public static final int alignLeft = R.string.alignLeft;
    public static final int alignMiddle = R.string.alignMiddle;
    public static final int alignRight = R.string.alignRight;
    public static final int countryTitle = R.string.countryTitle;
    public static final int createButton = R.string.createButton;
    public static final int createIcon = R.string.createIcon;
    public static final int defaultHeader = R.string.defaultHeader;
    public static final int defaultTitle = R.string.defaultTitle;
    public static final int emptyMessage = R.string.emptyMessage;
    /**
     * Errors come in two name styles, such as errorEmpty and error_field_empty; each field is its
     * own resource, so editing one text leaves its namesake unchanged.
     */
    public static final int errorEmpty = R.string.errorEmpty;
    public static final int errorEmptyWithLabel = R.string.errorEmptyWithLabel;
    public static final int errorFormat = R.string.errorFormat;
    public static final int errorInvalid = R.string.errorInvalid;
    public static final int errorInvalidWithLabel = R.string.errorInvalidWithLabel;
    public static final int errorMinLength = R.string.errorMinLength;
    /**
     * If a text has format specifiers, getString(id, args) fills them in, while getString(id)
     * alone returns them as written.
     */
    public static final int error_field_empty = R.string.error_field_empty;
    public static final int error_field_empty_format = R.string.error_field_empty_format;
    public static final int error_field_empty_with_label = R.string.error_field_empty_with_label;
    public static final int error_field_invalid = R.string.error_field_invalid;
    public static final int error_field_invalid_with_label = R.string.error_field_invalid_with_label;
    public static final int error_invalid_field_format = R.string.error_invalid_field_format;
    public static final int error_invalid_phone_number = R.string.error_invalid_phone_number;
    public static final int error_min_length = R.string.error_min_length;
    public static final int error_required_field = R.string.error_required_field;
    public static final int error_required_field_format = R.string.error_required_field_format;
    public static final int fieldNameDefault = R.string.fieldNameDefault;
    public static final int forwardTitle = R.string.forwardTitle;
    public static final int hidePassword = R.string.hidePassword;
    public static final int hintFormat = R.string.hintFormat;
    public static final int hintWithLabel = R.string.hintWithLabel;
    public static final int hint_enter_format = R.string.hint_enter_format;
    public static final int hint_with_label = R.string.hint_with_label;
    /**
     * Strings named as icons here are texts; BaseShapeImageView.setIcon takes such a text and
     * parses it with ZenbefenIcons.IconSpec.parse, and a null text is passed on as null.
     */
    public static final int icon_password_eye = R.string.icon_password_eye;
    public static final int icon_password_eye_crossed = R.string.icon_password_eye_crossed;
    public static final int infoMessage = R.string.infoMessage;
    public static final int label = R.string.label;
    public static final int labelFormat = R.string.labelFormat;
    public static final int labelOptional = R.string.labelOptional;
    public static final int label_optional_format = R.string.label_optional_format;
    public static final int minMaxError = R.string.minMaxError;
    public static final int noneOption = R.string.noneOption;
    public static final int noneTitle = R.string.noneTitle;
    public static final int notificationIconFirst = R.string.notificationIconFirst;
    public static final int notificationIconSecond = R.string.notificationIconSecond;
    public static final int notificationLabelFirst = R.string.notificationLabelFirst;
    public static final int notificationLabelSecond = R.string.notificationLabelSecond;
    /**
     * The five strength texts are separate fields, and R does not promise consecutive ids, so a
     * level is mapped to its id explicitly, e.g. level 3 to password_strength_level_3, and not by
     * adding it to password_strength_level_0.
     */
    public static final int password_strength_level_0 = R.string.password_strength_level_0;
    public static final int password_strength_level_1 = R.string.password_strength_level_1;
    public static final int password_strength_level_2 = R.string.password_strength_level_2;
    public static final int password_strength_level_3 = R.string.password_strength_level_3;
    public static final int password_strength_level_4 = R.string.password_strength_level_4;
    public static final int phone_number_label = R.string.phone_number_label;
    public static final int picker_end_icon = R.string.picker_end_icon;
    public static final int picker_hint_format = R.string.picker_hint_format;
    public static final int placeholder = R.string.placeholder;
    public static final int progressText = R.string.progressText;
    /**
     * separatorLtr and separatorRtl, and also startLtr and startRtl, are separate resources, so
     * the caller picks which id of each pair to read.
     */
    public static final int separatorLtr = R.string.separatorLtr;
    public static final int separatorRtl = R.string.separatorRtl;
    public static final int showPassword = R.string.showPassword;
    public static final int startLtr = R.string.startLtr;
    public static final int startRtl = R.string.startRtl;
    /**
     * successMessage holds the resource named successIcon, so it is found under that name in the
     * string resources.
     */
    public static final int successMessage = R.string.successIcon;
    public static final int sunrise = R.string.sunrise;
    public static final int sunset = R.string.sunset;
    public static final int textInputHint = R.string.textInputHint;
    public static final int timeZoneTitle = R.string.timeZoneTitle;
    public static final int upgrade = R.string.upgrade;

    /**
     * Constants only, so the class is never instantiated.
     */
    private StringIds() {
    }
}
