/*
 * AppSettings holds app-wide configuration (links, a contact address, naming terms, sign-up
 * switches and sign-up metadata field lists) and lets it travel between Android components as a
 * Parcelable. Almost every field is nullable, and three are arrays, so equality, hashing and text
 * output are written by hand to work on array contents instead of array identity. writeToParcel
 * and CREATOR.createFromParcel share one fixed field order and one presence-flag scheme, so any
 * field change must be made in both places in the same position. clone produces an independent
 * copy through Gson instead of the parcel path.
 */
package com.zenbefen.android.model.core

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.organization.IndividualOrgName
import com.zenbefen.android.model.core.organization.LocationTerm
import com.zenbefen.android.model.core.organization.OrganizationType
import com.google.gson.Gson

/**
 * A data class would compare and hash its arrays by reference, so two settings built from equal
 * arrays would differ; the explicit overrides below avoid that.
 */
data class AppSettings(
    val privacyLink: String?,
    val termsLink: String?,
    val docLink: String?,
    val copyTextLink: String?,
    val contactEmail: String?,
    val individualOrgName: IndividualOrgName? = IndividualOrgName.HOME,
    val locationTerm: LocationTerm? = LocationTerm.LOCATION,
    val allowedPartnerTypes: Array<OrganizationType>?,
    val clientSignUp: Boolean?,
    val partnerSignUp: Boolean?,
    val collectUserMetadata: Boolean?,
    val collectOrgMetadata: Boolean?,
    val isDevMode: Boolean?,
    val orgMetaFields: Array<SignUpMetaField>?,
    val userMetaFields: Array<SignUpMetaField>?,
    val partnerSignUpText: String? = null,
    val partnerSignUpActionLinkText: String?
) : Parcelable {

    // Deep copy through a JSON round trip; null if serialization fails
    fun clone(): AppSettings? {
        // Both the serialize and the deserialize step sit inside the try, so a failure in either
        // gives null. The copy shares no arrays with this instance.
        return try {
            var gson = Gson()
            var json = gson.toJson(this)
            gson.fromJson(json, AppSettings::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Zero means the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }
    /**
     * Scalars, strings and enums are compared with ==, which treats two nulls as equal; the three
     * arrays need the explicit branches below because they are compared element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AppSettings

        if (privacyLink != other.privacyLink) return false
        if (termsLink != other.termsLink) return false
        if (docLink != other.docLink) return false
        if (copyTextLink != other.copyTextLink) return false
        if (contactEmail != other.contactEmail) return false
        if (individualOrgName != other.individualOrgName) return false
        if (locationTerm != other.locationTerm) return false
        // Example: both arrays null passes, one null and one not fails, and two non-null arrays
        // pass only when contentEquals holds for the same elements in the same order.
        if (allowedPartnerTypes != null) {
            if (other.allowedPartnerTypes == null) return false
            if (!allowedPartnerTypes.contentEquals(other.allowedPartnerTypes)) return false
        } else if (other.allowedPartnerTypes != null) return false
        if (clientSignUp != other.clientSignUp) return false
        if (partnerSignUp != other.partnerSignUp) return false
        if (collectUserMetadata != other.collectUserMetadata) return false
        if (collectOrgMetadata != other.collectOrgMetadata) return false
        if (isDevMode != other.isDevMode) return false
        if (orgMetaFields != null) {
            if (other.orgMetaFields == null) return false
            if (!orgMetaFields.contentEquals(other.orgMetaFields)) return false
        } else if (other.orgMetaFields != null) return false
        if (userMetaFields != null) {
            if (other.userMetaFields == null) return false
            if (!userMetaFields.contentEquals(other.userMetaFields)) return false
        } else if (other.userMetaFields != null) return false
        if (partnerSignUpText != other.partnerSignUpText) return false
        if (partnerSignUpActionLinkText != other.partnerSignUpActionLinkText) return false

        return true
    }

    /**
     * Must agree with equals, so arrays use contentHashCode and null counts as 0. The running
     * multiply by 31 makes field order matter, and Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = privacyLink?.hashCode() ?: 0
        result = 31 * result + (termsLink?.hashCode() ?: 0)
        result = 31 * result + (docLink?.hashCode() ?: 0)
        result = 31 * result + (copyTextLink?.hashCode() ?: 0)
        result = 31 * result + (contactEmail?.hashCode() ?: 0)
        result = 31 * result + (individualOrgName?.hashCode() ?: 0)
        result = 31 * result + (locationTerm?.hashCode() ?: 0)
        result = 31 * result + (allowedPartnerTypes?.contentHashCode() ?: 0)
        result = 31 * result + (clientSignUp?.hashCode() ?: 0)
        result = 31 * result + (partnerSignUp?.hashCode() ?: 0)
        result = 31 * result + (collectUserMetadata?.hashCode() ?: 0)
        result = 31 * result + (collectOrgMetadata?.hashCode() ?: 0)
        result = 31 * result + (isDevMode?.hashCode() ?: 0)
        result = 31 * result + (orgMetaFields?.contentHashCode() ?: 0)
        result = 31 * result + (userMetaFields?.contentHashCode() ?: 0)
        result = 31 * result + (partnerSignUpText?.hashCode() ?: 0)
        result = 31 * result + (partnerSignUpActionLinkText?.hashCode() ?: 0)
        return result
    }

    /**
     * Arrays are printed through contentToString so their elements appear instead of an array
     * identity.
     */
    override fun toString(): String {
        return "AppSettings(privacyLink=$privacyLink, termsLink=$termsLink, docLink=$docLink, copyTextLink=$copyTextLink, contactEmail=$contactEmail, individualOrgName=$individualOrgName, locationTerm=$locationTerm, allowedPartnerTypes=${allowedPartnerTypes?.contentToString()}, clientSignUp=$clientSignUp, partnerSignUp=$partnerSignUp, collectUserMetadata=$collectUserMetadata, collectOrgMetadata=$collectOrgMetadata, isDevMode=$isDevMode, orgMetaFields=${orgMetaFields?.contentToString()}, userMetaFields=${userMetaFields?.contentToString()}, partnerSignUpText=$partnerSignUpText, partnerSignUpActionLinkText=$partnerSignUpActionLinkText)"
    }

    /**
     * Strings are written directly because writeString accepts null. Every nullable enum, array
     * and Boolean is preceded by an int flag, 0 for null or 1 for present, and the reader consumes
     * them in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(privacyLink)
        out.writeString(termsLink)
        out.writeString(docLink)
        out.writeString(copyTextLink)
        out.writeString(contactEmail)
        if (individualOrgName == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The enum is stored by constant name; the reader turns it back with valueOf, which
            // throws if the name is not a constant of that enum.
            out.writeString(individualOrgName.name)
        }
        if (locationTerm == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(locationTerm.name)
        }
        if (allowedPartnerTypes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The length goes before the elements so the reader can size its array. Example: two
            // partner types are written as 1, 2, first element, second element; an empty array as
            // 1, 0.
            out.writeInt(allowedPartnerTypes.size)
            for (orgType in allowedPartnerTypes) {
                // writeParcelable stores the element's class name with its data, which is why the
                // reader needs a class loader.
                out.writeParcelable(orgType, flags)
            }
        }

        // The run blocks only group statements. Each Boolean takes two ints when present: true
        // becomes 1,1, false becomes 1,0 and null a single 0.
        run {
            if (clientSignUp == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (clientSignUp) 1 else 0)
            }
        }
        run {
            if (partnerSignUp == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (partnerSignUp) 1 else 0)
            }
        }
        run {
            if (collectUserMetadata == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (collectUserMetadata) 1 else 0)
            }
        }
        run {
            if (collectOrgMetadata == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (collectOrgMetadata) 1 else 0)
            }
        }
        run {
            if (isDevMode == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (isDevMode) 1 else 0)
            }
        }

        if (orgMetaFields == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(orgMetaFields.size)
            for (orgType in orgMetaFields) {
                // Each field writes its data inline with no class name, so the reader must rebuild
                // it directly through SignUpMetaField.CREATOR.
                orgType.writeToParcel(out, flags)
            }
        }

        if (userMetaFields == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(userMetaFields.size)
            for (orgType in userMetaFields) {
                orgType.writeToParcel(out, flags)
            }
        }

        out.writeString(partnerSignUpText)
        out.writeString(partnerSignUpActionLinkText)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AppSettings> = object : Parcelable.Creator<AppSettings> {
            override fun createFromParcel(parcel: Parcel): AppSettings {
                val privacyLink = parcel.readString()
                val termsLink = parcel.readString()
                val docLink = parcel.readString()
                val copyTextLink = parcel.readString()
                val contactEmail = parcel.readString()

                // The flag is read first and the name only when the flag is nonzero, matching the
                // writer. A missing string fails at !!, and an unknown name fails in valueOf.
                val individualOrgName = if (parcel.readInt() == 0) null else IndividualOrgName.valueOf(parcel.readString()!!)
                val locationTerm = if (parcel.readInt() == 0) null else LocationTerm.valueOf(parcel.readString()!!)
                val allowedPartnerTypes = if (parcel.readInt() == 0) null else {
                    val count = parcel.readInt()
                    Array(count) {
                        // The AppSettings class loader resolves the stored OrganizationType class
                        // name; a null element fails at !!.
                        parcel.readParcelable<OrganizationType>(
                            AppSettings::class.java.classLoader
                        )!!
                    }
                }
                // The value int is read only after a nonzero flag, so a null Boolean consumes one
                // int and a present one consumes two, keeping later reads aligned.
                val clientSignUp = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val partnerSignUp = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val collectUserMetadata = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val collectOrgMetadata = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val isDevMode = if (parcel.readInt() == 0) null else parcel.readInt() != 0

                val orgMetaFields = if (parcel.readInt() == 0) null else {
                    val count = parcel.readInt()
                    // Elements are read back to back in the order they were written, one CREATOR
                    // call per element.
                    Array(count) { SignUpMetaField.CREATOR.createFromParcel(parcel) }
                }
                val userMetaFields = if (parcel.readInt() == 0) null else {
                    val count = parcel.readInt()
                    Array(count) { SignUpMetaField.CREATOR.createFromParcel(parcel) }
                }
                val partnerSignUpText = parcel.readString()
                val partnerSignUpActionLinkText = parcel.readString()

                // Arguments are positional and follow the constructor order, so both enum defaults
                // are overridden here, and a null read from the parcel stays null.
                return AppSettings(privacyLink, termsLink, docLink, copyTextLink, contactEmail,
                    individualOrgName,
                    locationTerm,
                    allowedPartnerTypes, clientSignUp, partnerSignUp,
                    collectUserMetadata, collectOrgMetadata, isDevMode,
                    orgMetaFields, userMetaFields, partnerSignUpText, partnerSignUpActionLinkText)
            }

            // Used by the framework to allocate typed arrays when a whole array of settings is
            // unparceled.
            override fun newArray(size: Int): Array<AppSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
