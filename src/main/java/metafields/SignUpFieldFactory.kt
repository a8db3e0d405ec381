/*
 * Builds the ordered lists of form entries for the user, account, organization and
 * organization-type sign-up screens from the SignUpMetaField arrays held in AppSettings. Each
 * builder looks up configured meta fields by numeric id with SignUpMetaField.findById and wraps
 * them in AppMetaField, SignUpField, OptionsMetaField or group types; the account and organization
 * builders also fill in current values from the Account or Organization. Address ids are folded
 * into one MetaFieldGroup, and in two builders a pair of ids becomes one PairMetaField, so each
 * group stands in the list where its members would have been. Before lookup, the builders sort the
 * settings arrays in place with Array.sort.
 */
package metafields

import com.zenbefen.android.model.core.Account
import com.zenbefen.android.model.core.AppSettings
import com.zenbefen.android.model.core.SignUpMetaField
import com.zenbefen.android.model.core.organization.Organization
import com.zenbefen.android.model.core.organization.OrganizationType
import com.zenbefen.android.model.core.organization.PartnerOrganization
import app.ids.values.SignUpFieldIds

/**
 * Keeps no state between calls; each method builds and returns a new list.
 */
object SignUpFieldFactory {

    /**
     * Returns an empty list when settings is null or collectUserMetadata is not true, because
     * metaFields then stays null and the final loop is skipped.
     */
    fun userFields(settings: AppSettings?): ArrayList<AppMetaField> {
        val fields = ArrayList<AppMetaField>()

        val sectionPersonal = SignUpFieldIds.SECTION_PERSONAL
        // This is the array the final loop walks, so its order decides the order of the result.
        var metaFields: Array<SignUpMetaField>? = null

        // address is the group that replaces its member fields in the result; addButton, when
        // present, decides at which member's position the group is inserted.
        var address: GroupMetaField? = null
        var addButton: SignUpMetaField? = null

        // symptomsFields is the pair built from ids 30 and 31, and symptoms is the member whose
        // position the pair takes.
        var symptomsFields: GroupMetaField? = null
        var symptoms: SignUpMetaField? = null

        if (settings != null && settings.collectUserMetadata == true) {
            metaFields = settings.userMetaFields

            // Array.sort reorders the array in place, using the element type's own comparison,
            // rather than returning a sorted copy.
            settings.userMetaFields?.sort()

            // address parts are collected into a single group
            var addressFields = arrayOf<AppMetaField>()

            // The lookups run in a fixed order (35, 39, 36, 38, 37), which sets the member order
            // inside the group; accountFields pairs these same ids with the full address, zip,
            // city, state and country.
            addButton = SignUpMetaField.findById(settings.userMetaFields, 35)
            if (addButton != null) {
                addressFields += AppMetaField(addButton)
            }

            SignUpMetaField.findById(settings.userMetaFields, 39)?.let {
                addressFields += AppMetaField(it)
            }

            SignUpMetaField.findById(settings.userMetaFields, 36)?.let {
                addressFields += AppMetaField(it)
            }

            SignUpMetaField.findById(settings.userMetaFields, 38)?.let {
                addressFields += AppMetaField(it)
            }

            SignUpMetaField.findById(settings.userMetaFields, 37)?.let {
                addressFields += AppMetaField(it)
            }

            // The group is built only when at least one of the five ids is configured; a missing
            // addButton or one with a null or empty name falls back to the SignUpFieldIds.ADDRESS
            // constant, otherwise the addButton name is passed and -1 takes the place of that
            // constant.
            if (addressFields.isNotEmpty()) {
                address = if (addButton?.name.isNullOrEmpty()) {
                    MetaFieldGroup(
                        111,
                        null,
                        SignUpFieldIds.ADDRESS,
                        addressFields,
                        null,
                        sectionPersonal
                    )
                } else {
                    // The !! cannot throw here: a null addButton gives a null name, which
                    // isNullOrEmpty treats as empty, so that case always takes the first branch.
                    MetaFieldGroup(
                        111,
                        addButton?.name!!,
                        -1,
                        addressFields,
                        null,
                        sectionPersonal
                    )
                }
            }
            // checking for symptoms
            val symptomsMin = SignUpMetaField.findById(
                settings.userMetaFields,
                30
            )
            val symptomsMax = SignUpMetaField.findById(
                settings.userMetaFields,
                31
            )
            // Both ends are required; if only one of 30 and 31 is configured, no pair is made and
            // that field is later added on its own by the final else branch.
            if (symptomsMin != null && symptomsMax != null) {
                // Remembered so that the pair is emitted once, at the position of the id 30 field.
                symptoms = symptomsMin
                symptomsFields = PairMetaField(
                    100,
                    SignUpFieldIds.SYMPTOMS,
                    arrayOf(AppMetaField(symptomsMin), AppMetaField(symptomsMax)),
                    sectionPersonal
                )
            }
        }

        if (metaFields != null) {
            for (field in metaFields) {
                // Members of the address group are never added singly; the group takes their place
                // exactly once.
                if (address != null && AppMetaField.findInArray<AppMetaField>(address.fields, field.id) != null) {
                    // With an addButton, the group goes where that field sits in the array;
                    // without one, it goes at its first member, and the contains check stops
                    // repeats. Example: ids [36, 35, 40, 14, 30, 31] with addButton 35 give: 36
                    // skipped, group at 35, SignUpField for 40, 14 dropped, pair at 30, 31
                    // skipped.
                    if (addButton != null) {
                        if (field == addButton) {
                            fields.add(address)
                        }
                    } else {
                        if (!fields.contains(address)) {
                            fields.add(address)
                        }
                    }
                } else if (symptomsFields != null && AppMetaField.findInArray<AppMetaField>(symptomsFields.fields, field.id) != null) {
                    if (field == symptoms) {
                        fields.add(symptomsFields)
                    }
                } else {
                    // Ids 18 and 40 become SignUpField entries, ids 14 and 34 are left out of the
                    // result, and every other id becomes a plain AppMetaField in the personal
                    // section.
                    when (field.id) {
                        18, 40 -> fields.add(
                            SignUpField(field, null, sectionPersonal)
                        )
                        14, 34 -> {}
                        else -> fields.add(AppMetaField(field, null, sectionPersonal))
                    }
                }
            }
        }
        return fields
    }

    /**
     * Entries are pre-filled from account and appended in a fixed order: the title, nickname and
     * phone entries, then the address group, then custom values. Array position does not place the
     * address group.
     */
    fun accountFields(appSettings: AppSettings, account: Account): ArrayList<AppMetaField> {
        val fields = ArrayList<AppMetaField>()

        // These stay empty and null when collectUserMetadata is not true, so the custom-value loop
        // at the end then adds nothing, even if account has custom fields.
        var customFields = intArrayOf()
        var customMetaFields: Array<SignUpMetaField>? = null
        if (appSettings.collectUserMetadata == true) {
            // Partner users take their title and phone entries (ids 13 and 18) and custom ids 15,
            // 16 and 17 from orgMetaFields; other users use userMetaFields with ids 32, 33 and 40
            // and custom ids 41, 42 and 43.
            if (account.isPartnerUser()) {
                appSettings.orgMetaFields?.sort()

                SignUpMetaField.findById(
                    appSettings.orgMetaFields,
                    13
                )?.let {
                    fields.add(AppMetaField(it, account.title,))
                }

                SignUpMetaField.findById(
                    appSettings.orgMetaFields,
                    18
                )?.let {
                    fields.add(SignUpField(it, account.phoneNumber,))
                }

                customFields = intArrayOf(15, 16, 17)
                customMetaFields = appSettings.orgMetaFields

            } else {
                appSettings.userMetaFields?.sort()

                SignUpMetaField.findById(
                    appSettings.userMetaFields,
                    32
                )?.let {
                    fields.add(AppMetaField(it, account.title,))
                }

                SignUpMetaField.findById(
                    appSettings.userMetaFields,
                    33
                )?.let {
                    fields.add(AppMetaField(it, account.nickname,))
                }

                SignUpMetaField.findById(
                    appSettings.userMetaFields,
                    40
                )?.let {
                    fields.add(SignUpField(it, account.phoneNumber,))
                }

                customFields = intArrayOf(41, 42, 43)
                customMetaFields = appSettings.userMetaFields
            }

            // In both branches the address entries come from userMetaFields, and each member
            // carries the matching part of account.address; a null address leaves every member
            // value null.
            var addressFields = arrayOf<AppMetaField>()

            val addressButtonField = SignUpMetaField.findById(
                appSettings.userMetaFields,
                35
            )
            addressButtonField?.let {
                addressFields += AppMetaField(it, account.address?.fullAddress,)
            }

            SignUpMetaField.findById(
                appSettings.userMetaFields,
                39
            )?.let {
                addressFields += AppMetaField(it, account.address?.zip,)
            }

            SignUpMetaField.findById(
                appSettings.userMetaFields,
                36
            )?.let {
                addressFields += AppMetaField(it, account.address?.city,)
            }

            SignUpMetaField.findById(
                appSettings.userMetaFields,
                38
            )?.let {
                addressFields += AppMetaField(it, account.address?.state,)
            }

            SignUpMetaField.findById(
                appSettings.userMetaFields,
                37
            )?.let {
                addressFields += AppMetaField(it, account.address?.country,)
            }

            // With a single member, that member's name titles the group (for example, only id 39
            // configured gives the id 39 field's name). With several members, the id 35 field's
            // name is used. If that title is null or empty, including when id 35 is missing,
            // SignUpFieldIds.ADDRESS is used.
            if (addressFields.isNotEmpty()) {
                val title = if (addressFields.size == 1) {
                    addressFields[0].name
                } else {
                    addressButtonField?.name
                }
                val addressGroupFields = if (title.isNullOrEmpty()) {
                    MetaFieldGroup(
                        111,
                        SignUpFieldIds.ADDRESS,
                        addressFields
                    )
                } else {
                    MetaFieldGroup(
                        111,
                        title,
                        addressFields
                    )
                }
                fields.add(addressGroupFields)
            }
        }

        // Custom values are looked up in account.customFields by each meta field's name, not by
        // its id; custom ids with no configured meta field are skipped.
        val customProperties = account.customFields
        if (customProperties != null) {
            for (fieldId in customFields) {
                val field = SignUpMetaField.findById(customMetaFields, fieldId)
                if (field != null) {
                    val value = customProperties[field.name]
                    fields.add(AppMetaField(field, value))
                }
            }
        }

        return fields
    }

    /**
     * The name and time-zone entries are always first, even when collectOrgMetadata is not true,
     * and in that case they are the whole result.
     */
    fun organizationFields(appSettings: AppSettings, organization: Organization): ArrayList<AppMetaField> {
        val fields = ArrayList<AppMetaField>()

        val name = AppMetaField(1, SignUpFieldIds.ORG_NAME, false, value = organization.description)
        fields.add(name)
        val timeZone = OptionsMetaField(
            123,
            SignUpFieldIds.TIME_ZONE,
            false,
            organization.tz
        )
        fields.add(timeZone)

        // Everything in this branch reads orgMetaFields: ids 2, 6, 3, 5 and 4 for the address
        // members, 7 for the phone, and 8, 9 and 10 for custom values.
        if (appSettings.collectOrgMetadata == true) {
            appSettings.orgMetaFields?.sort()

            var addressFields = arrayOf<AppMetaField>()

            val addressMetaField = SignUpMetaField.findById(
                    appSettings.orgMetaFields,
                    2
            )

            addressMetaField?.let {
                addressFields += AppMetaField(
                    it,
                    organization.address?.fullAddress,
                )
            }

            SignUpMetaField.findById(
                appSettings.orgMetaFields,
                6
            )?.let {
                addressFields += AppMetaField(it, organization.address?.zip,)
            }

            SignUpMetaField.findById(
                appSettings.orgMetaFields,
                3
            )?.let {
                addressFields += AppMetaField(it, organization.address?.city,)
            }

            SignUpMetaField.findById(
                appSettings.orgMetaFields,
                5
            )?.let {
                addressFields += AppMetaField(it, organization.address?.state,)
            }

            SignUpMetaField.findById(
                appSettings.orgMetaFields,
                4
            )?.let {
                addressFields += AppMetaField(it, organization.address?.country,)
            }

            // The title is chosen as in accountFields (a single member's own name, otherwise the
            // id 2 field's name, falling back to SignUpFieldIds.ADDRESS), but the group is built
            // with 121 instead of 111.
            if (addressFields.isNotEmpty()) {
                val title: String?
                if (addressFields.size == 1) {
                    title = addressFields[0].name
                } else {
                    title = addressMetaField?.name
                }

                fields.add(
                    if (title.isNullOrEmpty()) {
                        MetaFieldGroup(121, SignUpFieldIds.ADDRESS, addressFields)
                    } else {
                        MetaFieldGroup(121, title, addressFields)
                    }
                )
            }

            val phoneField = SignUpMetaField.findById(appSettings.orgMetaFields, 7)
            if (phoneField != null) {
                fields.add(SignUpField(phoneField, organization.phoneNumber,))
            }

            // Only PartnerOrganization instances get custom values, keyed by meta field name, and
            // the contact group; both are appended after the phone entry.
            if (organization is PartnerOrganization) {
                val orgCustomFields = organization.customFields
                if (orgCustomFields != null) {
                    val customMetaFieldIds = intArrayOf(8, 9, 10)
                    for (fieldId in customMetaFieldIds) {
                        val field = SignUpMetaField.findById(appSettings.orgMetaFields, fieldId)
                        if (field != null) {
                            val value = orgCustomFields[field.name]
                            fields.add(AppMetaField(field, value,))
                        }
                    }
                }

                // The contact group always holds two entries, filled from contactName and
                // contactEmail, whichever meta fields are configured.
                fields.add(
                    ContactGroupMetaField(
                        SignUpFieldIds.ORG_CONTACT, arrayOf(
                        AppMetaField(
                            120,
                            SignUpFieldIds.ORG_CONTACT_NAME,
                            true,
                            organization.contactName,
                        ),
                        AppMetaField(
                            131,
                            SignUpFieldIds.ORG_CONTACT_EMAIL,
                            true,
                            organization.contactEmail,
                        )
                    ))
                )
            }
        }

        return fields
    }

    /**
     * The description entry, which carries addToGroup, is always first, and with null settings it
     * is the only entry.
     */
    fun organizationTypeFields(
        settings: AppSettings?,
        addToGroup: String?,
        organizationType: OrganizationType?
    ): ArrayList<AppMetaField> {
        val fields = ArrayList<AppMetaField>()

        val sectionCommon = SignUpFieldIds.SECTION_ORGANIZATION
        val sectionPersonal = SignUpFieldIds.SECTION_PERSONAL
        val descriptionTitle = SignUpFieldIds.ORG_DESCRIPTION

        val orgDescField = AppMetaField(
            132,
            null,
            descriptionTitle,
            true,
            null,
            sectionCommon,
            addToGroup
        )
        fields.add(orgDescField)

        if (settings == null) {
            return fields
        }

        if (organizationType != null) {
            // A null allowedPartnerTypes gives an empty option list; otherwise the options are the
            // type labels, in the order the settings hold them.
            val partnerTypes = if (settings.allowedPartnerTypes == null) {
                emptyList<String>()
            } else {
                val allowedPartnerTypes = settings.allowedPartnerTypes!!
                ArrayList<String>(allowedPartnerTypes.size).apply {
                    for (type in allowedPartnerTypes) {
                        add(type.label)
                    }
                }
            }

            // Added only when organizationType is given, passing its label together with the
            // option labels.
            val typeField = OptionsMetaField(
                133,
                SignUpFieldIds.ORG_TYPE,
                true,
                organizationType.label,
                partnerTypes.toTypedArray(),
                sectionCommon
            )
            fields.add(typeField)
        }

        // This is read before any sorting and whatever collectOrgMetadata holds. When collection
        // is off, the loop still walks orgMetaFields unsorted, with no address or pair grouping.
        val metaFields: Array<SignUpMetaField>? = settings.orgMetaFields

        var address: GroupMetaField? = null
        var addButton: SignUpMetaField? = null

        var symptomsFields: GroupMetaField? = null
        var symptoms: SignUpMetaField? = null

        if (settings.collectOrgMetadata == true) {
            settings.orgMetaFields?.sort()

            var addressFields = arrayOf<AppMetaField>()

            addButton = SignUpMetaField.findById(
                settings.orgMetaFields,
                2
            )
            if (addButton != null) {
                addressFields += AppMetaField(addButton)
            }

            SignUpMetaField.findById(
                settings.orgMetaFields,
                6
            )?.let {
                addressFields += AppMetaField(it)
            }

            SignUpMetaField.findById(
                settings.orgMetaFields,
                3
            )?.let {
                addressFields += AppMetaField(it)
            }

            SignUpMetaField.findById(
                settings.orgMetaFields,
                5
            )?.let {
                addressFields += AppMetaField(it)
            }

            SignUpMetaField.findById(
                settings.orgMetaFields,
                4
            )?.let {
                addressFields += AppMetaField(it)
            }

            // the group is placed at the position of its fields below
            if (addressFields.isNotEmpty()) {
                address = if (addButton?.name.isNullOrEmpty()) {
                    MetaFieldGroup(
                        121,
                        SignUpFieldIds.ADDRESS,
                        addressFields
                    )
                } else {
                    MetaFieldGroup(
                        121,
                        addButton?.name!!,
                        addressFields
                    )
                }
            }

            // Ids 11 and 12 form the pair only when both are configured, and the pair is emitted
            // at the position of id 11.
            symptoms = SignUpMetaField.findById(settings.orgMetaFields, 11)
            val symptomsMax = SignUpMetaField.findById(settings.orgMetaFields, 12)
            if (symptoms != null && symptomsMax != null) {
                symptomsFields = PairMetaField(
                    120,
                    SignUpFieldIds.ORG_CONTACT_NAME,
                    arrayOf<AppMetaField>(
                        AppMetaField(symptoms),
                        AppMetaField(symptomsMax)
                    ), sectionPersonal
                )
            }
        }

        if (metaFields != null) {
            for (field in metaFields) {
                // The substitution rule is the same as in userFields: the group appears once, at
                // the id 2 field when it is configured, otherwise at its first member.
                if (address != null && AppMetaField.findInArray<AppMetaField>(address.fields, field.id) != null) {
                    if (addButton != null) {
                        if (field == addButton) {
                            fields.add(address)
                        }
                    } else {
                        if (!fields.contains(address)) {
                            fields.add(address)
                        }
                    }

                } else if (symptomsFields != null && AppMetaField.findInArray<AppMetaField>(symptomsFields.fields, field.id) != null) {
                    if (field == symptoms) {
                        fields.add(symptomsFields)
                    }

                } else {
                    // Ids below 11 go to the organization section and all others go to the
                    // personal section; for example, id 7 gives sectionCommon, and id 18 gives a
                    // SignUpField in sectionPersonal.
                    val formIndex = if (field.id < 11) sectionCommon else sectionPersonal
                    when (field.id) {
                        18, 40 -> fields.add(
                            SignUpField(field, null, formIndex)
                        )

                        14, 34 -> {}
                        else -> fields.add(AppMetaField(field, null, formIndex))
                    }
                }
            }
        }

        return fields
    }
}
