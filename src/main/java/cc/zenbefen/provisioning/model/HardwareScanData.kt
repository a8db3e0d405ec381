package cc.zenbefen.provisioning.model

/**
 * Data used when scanning for hardware.
 *
 * @property prefix is the name prefix of the hardware, if any
 * @property possibleNames is an array of names the hardware may have, if any
 * @property templateToNamesBindings is an array of bindings between templates and names, if any
 */
data class HardwareScanData(

    val prefix: String?,

    val possibleNames: Array<String>?,

    val templateToNamesBindings: Array<String>?,

    ) {

    /**
     * Arrays compare by reference in generated data-class equals, so this override compares
     * contents; two scans with equal name lists are then equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as HardwareScanData

        if (prefix != other.prefix) return false
        // A null array equals only another null; a null array never equals an empty one.
        if (possibleNames != null) {
            if (other.possibleNames == null) return false
            if (!possibleNames.contentEquals(other.possibleNames)) return false
        } else if (other.possibleNames != null) return false
        if (templateToNamesBindings != null) {
            if (other.templateToNamesBindings == null) return false
            if (!templateToNamesBindings.contentEquals(other.templateToNamesBindings)) return false
        } else if (other.templateToNamesBindings != null) return false

        return true
    }

    /**
     * Must agree with equals: content hashes, with 0 for a null field, so content-equal instances
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = prefix?.hashCode() ?: 0
        result = 31 * result + (possibleNames?.contentHashCode() ?: 0)
        result = 31 * result + (templateToNamesBindings?.contentHashCode() ?: 0)
        return result
    }

}
