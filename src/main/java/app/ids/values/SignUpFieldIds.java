package app.ids.values;

import com.zenbefen.android.R;

/**
 * The labels (string ids) of the sign-up, profile and organization field lists: the sections and
 * the rows the field factory makes itself.
 */
public final class SignUpFieldIds {
    public static final int SECTION_PERSONAL = R.string.signup_section_personal;
    public static final int SECTION_ORGANIZATION = R.string.signup_section_organization;
    public static final int ADDRESS = R.string.signup_field_address;
    public static final int SYMPTOMS = R.string.signup_field_symptoms;
    public static final int ORG_NAME = R.string.signup_field_org_name;
    public static final int ORG_DESCRIPTION = R.string.signup_field_org_description;
    public static final int ORG_TYPE = R.string.signup_field_org_type;
    public static final int TIME_ZONE = R.string.signup_field_time_zone;
    public static final int ORG_CONTACT = R.string.signup_field_org_contact;
    public static final int ORG_CONTACT_NAME = R.string.signup_field_org_contact_name;
    public static final int ORG_CONTACT_EMAIL = R.string.signup_field_org_contact_email;

    private SignUpFieldIds() {
    }
    /** The illustration texts of the custom text fields (8-10, 15-17) and the user's own (41-43). */
    public static final int illustrationText = R.string.signup_field_custom_illustration;
    public static final int secondaryIllustrationText = R.string.signup_field_custom_illustration_user;
    /** The select fields' picker titles: any option list, the time zone. */
    public static final int action_select = R.string.signup_action_select;
    public static final int action_time_zone = R.string.signup_action_time_zone;
    /** The meta-field editors (device setup, device screen): the illustration's default glyph and the picker's prompt. */
    public static final int defaultIcon = R.string.metafield_default_icon;
    public static final int defaultIconLabel = R.string.metafield_default_icon;
    public static final int hint = R.string.metafield_select_hint;
    /** The contact meta field's street labels: one street line, line 1 when line 2 is shown, line 2. */
    public static final int streetAddressLabel = R.string.metafield_street_address;
    public static final int streetAddressWithLine2Label = R.string.metafield_street_address_line1;
    public static final int streetAddress2Label = R.string.metafield_street_address_line2;
}
