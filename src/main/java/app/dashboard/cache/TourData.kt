/*
 * Pairs a device id with a tour id as the payload of scheduled messages; two instances are equal
 * only when both ids match, and hashCode combines the same two fields.
 */
package app.dashboard.cache

/** Data of a tour. */
internal class TourData(private val deviceId: Int, val tourId: Long) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TourData) return false

        if (deviceId != other.deviceId) return false
        return tourId == other.tourId
    }

    override fun hashCode(): Int {
        var result = deviceId
        result = 31 * result + tourId.hashCode()
        return result
    }

    override fun toString(): String {
        return "TourData(deviceId=$deviceId, tourId=$tourId)"
    }
}
