/*
 * Describes one sign-up form field as a numeric id, a display name and whether the field must be
 * filled, and carries it between Android components as a Parcelable. The companion holds three
 * things: the id constants in three ranges (organization 1–10, contact 11–18, user 30–43), a table
 * of character limits per id, and a lookup over an array of fields that accepts null. Sorting uses
 * the id alone, so a sorted array follows id order.
 */
package com.zenbefen.android.model.core

import android.os.Parcel
import android.os.Parcelable

data class SignUpMetaField(
        val id: Int,
        val name: String?,
        val isRequired: Boolean
) : Parcelable,
    Comparable<SignUpMetaField> {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        // The Boolean is stored as an int because a Parcel is read back by position;
        // createFromParcel must read the id, the name and this flag in the same order.
        out.writeInt(if (isRequired) 1 else 0)
    }

    /**
     * Orders by id only, so name and isRequired never affect the result.
     */
    override fun compareTo(other: SignUpMetaField): Int {
        return id.compareTo(other.id)
    }

    companion object {

        const val USER_FIRST_NAME = 30

        const val USER_LAST_NAME = 31

        const val USER_TITLE = 32

        const val USER_NICKNAME = 33

        const val USER_PROFILE_IMAGE = 34

        const val USER_FULL_ADDRESS = 35

        const val USER_CITY = 36

        const val USER_COUNTRY = 37

        const val USER_STATE = 38

        const val USER_ZIP = 39

        const val USER_PHONE_NUMBER = 40

        const val USER_CUSTOM_FIELD_1 = 41

        const val USER_CUSTOM_FIELD_2 = 42

        const val USER_CUSTOM_FIELD_3 = 43

        const val ORG_ORGANIZATION_DESCRIPTION = 1

        const val ORG_FULL_ADDRESS = 2

        const val ORG_CITY = 3

        const val ORG_COUNTRY = 4

        const val ORG_STATE = 5

        const val ORG_ZIP = 6

        const val ORG_PHONE_NUMBER = 7

        const val ORG_CUSTOM_FIELD_1 = 8

        const val ORG_CUSTOM_FIELD_2 = 9

        const val ORG_CUSTOM_FIELD_3 = 10

        const val CONTACT_FIRST_NAME = 11

        const val CONTACT_LAST_NAME = 12

        const val CONTACT_TITLE = 13

        const val CONTACT_PROFILE_IMAGE = 14

        const val CONTACT_CUSTOM_FIELD_1 = 15

        const val CONTACT_CUSTOM_FIELD_2 = 16

        const val CONTACT_CUSTOM_FIELD_3 = 17

        const val CONTACT_PHONE_NUMBER = 18

        @JvmStatic
        fun getSymbolsLimit(id: Int): Int {
            // Any id not listed gets 200. For example, ORG_ZIP (6) gives 12, while
            // CONTACT_FIRST_NAME (11) and USER_PHONE_NUMBER (40) both give 200.
            return when (id) {
                ORG_ORGANIZATION_DESCRIPTION -> 500
                ORG_FULL_ADDRESS -> 500
                ORG_CITY -> 50
                ORG_COUNTRY -> 74
                ORG_STATE -> 40
                ORG_ZIP -> 12
                CONTACT_TITLE -> 50
                USER_CITY -> 50
                USER_COUNTRY -> 74
                USER_STATE -> 40
                USER_ZIP -> 12
                USER_FULL_ADDRESS -> 500
                USER_TITLE -> 50
                USER_NICKNAME -> 50
                else -> 200
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SignUpMetaField> = object : Parcelable.Creator<SignUpMetaField> {

            override fun createFromParcel(parcel: Parcel): SignUpMetaField {
                // Any nonzero int becomes true, which matches the 1 or 0 written by writeToParcel.
                return SignUpMetaField(
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SignUpMetaField?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun findById(
                metaFields: Array<SignUpMetaField>?,
                id: Int
        ): SignUpMetaField? {
            // A null array yields null, the same result as no match. If several fields share the
            // id, the first one in the array is returned.
            if (metaFields == null) return null
            return metaFields.firstOrNull { it.id == id }
        }
    }
}
