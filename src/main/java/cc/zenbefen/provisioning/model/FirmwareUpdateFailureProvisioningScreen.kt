/*
 * Holds the data for a firmware update failure screen: an optional label plus support contact URIs
 * and their texts. Data classes compare arrays by reference, so equals, hashCode and toString are
 * overridden here to use array contents instead.
 */
package cc.zenbefen.provisioning.model

data class FirmwareUpdateFailureProvisioningScreen(
    val contactsLabel: CharSequence? = null,
    val contactUriArray: Array<String>? = null,
    val contactTextArray: Array<CharSequence>? = null
) : ProvisioningScreen() {

    /** The support contacts (links) and their texts, with no label. */
    constructor(contacts: Array<String>?, contactTexts: Array<CharSequence>?) :
        this(null, contacts, contactTexts)
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects null and any object of another class.
        if (javaClass != other?.javaClass) return false

        other as FirmwareUpdateFailureProvisioningScreen

        if (contactsLabel != other.contactsLabel) return false
        // contentEquals treats two null arrays as equal and a null and a non-null array as
        // unequal.
        if (!contactUriArray.contentEquals(other.contactUriArray)) return false
        if (!contactTextArray.contentEquals(other.contactTextArray)) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field contributes 0 and each step multiplies by 31, so screens that are equal
        // by contents hash equally.
        var result = contactsLabel?.hashCode() ?: 0
        result = 31 * result + (contactUriArray?.contentHashCode() ?: 0)
        result = 31 * result + (contactTextArray?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "FirmwareUpdateFailureProvisioningScreen(contactsLabel=$contactsLabel, contactUriArray=${contactUriArray.contentToString()}, contactTextArray=${contactTextArray.contentToString()})"
}
