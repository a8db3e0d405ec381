/*
 * Decodes a byte array into GraphData, which holds one Stream per block, and compares two
 * GraphData by their contents.
 */
package com.zenbefen.android.model.protocol.dto

import java.nio.ByteBuffer
import java.util.Arrays

data class GraphData(val streams: Array<Stream>) {

    /**
     * Arrays.equals calls Stream.equals on each pair of elements, so two GraphData are equal when
     * their streams match in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as GraphData

        if (!Arrays.equals(streams, other.streams)) return false

        return true
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(streams)
    }

    companion object {
        fun parse(data: ByteArray): GraphData {
            // ByteBuffer reads big-endian by default. A truncated array throws
            // BufferUnderflowException.
            val byteBuffer = ByteBuffer.wrap(data)
            // the leading int is skipped
            byteBuffer.int

            var streams = arrayOf<Stream>()
            while (byteBuffer.hasRemaining()) {
                // Each block starts with an int point count and is read until no bytes remain.
                val count = byteBuffer.int

                if (count == 0) {
                    // A count of zero still adds a stream, which is empty.
                    streams = streams + Stream()
                } else {
                    var points = arrayOf<Pair<Long, Double>>()
                    repeat(count) {
                        // Each point takes 16 bytes, a double value and then a long time, so a
                        // count of 2 consumes 4 + 2 * 16 = 36 bytes.
                        val value = byteBuffer.double
                        val time = byteBuffer.long
                        // The pair stores time first, the reverse of the byte order on the wire.
                        points = points + Pair(time, value)
                    }
                    streams = streams + Stream(points)
                }
            }

            return GraphData(streams)
        }
    }

}
