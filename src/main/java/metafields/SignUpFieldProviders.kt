/*
 * Creates SignUpFieldsProvider objects, one per kind of sign-up form, and each delegates to one
 * SignUpFieldFactory builder. fromContext takes its inputs from a ProviderData and returns null
 * when that object or any input the builder needs is missing. fromLogin takes its inputs from a
 * LoginDTO and returns the builder's list directly. The organization-type provider captures
 * addToGroup and organizationType and passes them on every call.
 */
package metafields

import com.zenbefen.android.model.core.organization.OrganizationType
import com.zenbefen.android.model.protocol.dto.LoginDTO

/**
 * Factory for building providers of fields
 */
object SignUpFieldProviders {

    /**
     * Provider for AccountMetaFields
     */
    fun accountProvider(): SignUpFieldsProvider {
        return object : SignUpFieldsProvider {
            public override fun fromContext(providerData: ProviderData?): ArrayList<AppMetaField>? {
                var fields: ArrayList<AppMetaField>? = null
                // A null result here means the inputs were unavailable, which callers can tell
                // apart from an empty list returned by the builder.
                if (providerData != null) {
                    val account = providerData.account
                    if (account != null) {
                        val settings = providerData.appSettings
                        if (settings != null) {
                            // Reached only when both account and settings are present; if either
                            // is missing, fields stays null.
                            fields = SignUpFieldFactory.accountFields(settings, account)
                        }
                    }
                }
                return fields
            }

            public override fun fromLogin(loginDTO: LoginDTO): ArrayList<AppMetaField> {
                // The login response's signUpSettings serve as the settings for the builder.
                return SignUpFieldFactory.accountFields(loginDTO.signUpSettings, loginDTO.account)
            }
        }
    }

    /**
     * Provider for OrganizationMetaFields
     */
    fun organizationProvider(): SignUpFieldsProvider {
        return object : SignUpFieldsProvider {
            public override fun fromContext(providerData: ProviderData?): ArrayList<AppMetaField>? {
                var fields: ArrayList<AppMetaField>? = null
                if (providerData != null) {
                    val organization = providerData.organization
                    if (organization != null) {
                        val settings = providerData.appSettings
                        if (settings != null) {
                            // The organization builder needs both an organization and settings
                            // from providerData.
                            fields = SignUpFieldFactory.organizationFields(settings, organization)
                        }
                    }
                }
                return fields
            }

            public override fun fromLogin(loginDTO: LoginDTO): ArrayList<AppMetaField> {
                return SignUpFieldFactory.organizationFields(
                    loginDTO.signUpSettings,
                    loginDTO.organization
                )
            }
        }
    }

    /**
     * Provider for OrganizationMetaFields with a preset organizationType
     * @param addToGroup value of the leading organization field
     * @param organizationType sets defaults for organizationType
     */
    fun organizationTypeProvider(
        addToGroup: String?,
        organizationType: OrganizationType?
    ): SignUpFieldsProvider {
        // Every call on this object reuses the addToGroup and organizationType given when the
        // provider was created.
        return object : SignUpFieldsProvider {
            public override fun fromContext(providerData: ProviderData?): ArrayList<AppMetaField>? {
                var fields: ArrayList<AppMetaField>? = null
                if (providerData != null) {
                    val settings = providerData.appSettings
                    if (settings != null) {
                        // Only settings are required here; no organization is read from
                        // providerData.
                        fields = SignUpFieldFactory.organizationTypeFields(
                            settings,
                            addToGroup,
                            organizationType
                        )
                    }
                }
                return fields
            }

            public override fun fromLogin(loginDTO: LoginDTO): ArrayList<AppMetaField> {
                return SignUpFieldFactory.organizationTypeFields(
                    loginDTO.signUpSettings,
                    addToGroup,
                    organizationType
                )
            }
        }
    }

    /**
     * Provider for UserMetaFields
     */
    fun userProvider(): SignUpFieldsProvider {
        return object : SignUpFieldsProvider {
            public override fun fromContext(providerData: ProviderData?): ArrayList<AppMetaField>? {
                var fields: ArrayList<AppMetaField>? = null
                if (providerData != null) {
                    val settings = providerData.appSettings
                    if (settings != null) {
                        // A null settings returns null here without calling userFields, which for
                        // null settings would return an empty list.
                        fields = SignUpFieldFactory.userFields(settings)
                    }
                }
                return fields
            }

            public override fun fromLogin(loginDTO: LoginDTO): ArrayList<AppMetaField> {
                // userFields returns an empty list when collectUserMetadata in these settings is
                // not true.
                return SignUpFieldFactory.userFields(loginDTO.signUpSettings)
            }
        }
    }
}
