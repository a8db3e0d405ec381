/*
 * Holds a sequence of Long and Double pairs, empty by default, with equality based on content.
 */
package com.zenbefen.android.model.protocol.dto

import java.util.Arrays

data class Stream(val values: Array<Pair<Long, Double>> = arrayOf<Pair<Long, Double>>()) {

    /**
     * Arrays.equals compares each Pair in order, so streams match only when every element matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Stream

        if (!Arrays.equals(values, other.values)) return false

        return true
    }

    override fun hashCode(): Int {
        return Arrays.hashCode(values)
    }

}
