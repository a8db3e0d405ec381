/*
 * Chooses between PartnerOrganization and Organization for an organization's JSON, based on its
 * "type" field.
 */
package app.model.typeadapter

import com.zenbefen.android.model.core.organization.Organization
import com.zenbefen.android.model.core.organization.OrganizationType
import com.zenbefen.android.model.core.organization.PartnerOrganization

class OrganizationTypeAdapter : RuntimeTypeAdapter<OrganizationType, Organization>(
    "type", OrganizationType.values(), OrganizationType.PERSONAL
) {

    /**
     * Overrides the base lookup, so type strings are resolved by OrganizationType.find alone.
     * Whatever find returns goes straight to resolve, and a null result makes resolve return null.
     */
    override fun resolveType(paramString: String?): OrganizationType? {
        return OrganizationType.find(paramString)
    }

    override fun getSubclass(type: OrganizationType): Class<out Organization> {
        return if (type.isPartnerSupported()) PartnerOrganization::class.java else Organization::class.java
    }
}
