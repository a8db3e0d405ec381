/*
 * Maps int keys to location stream data.
 */
package com.zenbefen.android.model.protocol.dto

data class DeviceLocationDataStreamRawData(
    val rawData: HashMap<Int, LocationDataStreamRawData>
) {

    fun firstDataStreamRawData(): LocationDataStreamRawData? {
        // HashMap iteration order is unspecified, so "first" is not insertion order. An empty map
        // gives null.
        return rawData.entries.firstOrNull()?.value
    }

}
