/*
 * Models the states of a product's data stream list as a sealed hierarchy, each state carrying the
 * product id. Every subclass is Parcelable: writeToParcel writes its fields in a fixed order and
 * the matching CREATOR reads them back in that same order, so a change to one side needs the same
 * change to the other. Booleans travel as the ints 1 or 0, and lists as a count followed by each
 * element.
 */
package app.graph.cache

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.datastream.DataStream

sealed class DataStreamListState(open val productId: Int) : Parcelable {

    /**
     * Relies on the generated data class equals and hashCode, which suffice because it holds no
     * array.
     */
    data class Empty(override val productId: Int, val allowCreate: Boolean) : DataStreamListState(productId) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(productId)
            dest.writeInt(if (allowCreate) 1 else 0)
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field the Parcelable
         * machinery looks up.
         */
        companion object CREATOR : Parcelable.Creator<Empty?> {
            override fun createFromParcel(source: Parcel): Empty? {
                // Reads productId and then the flag, in the order writeToParcel wrote them; any
                // non-zero int is read as true.
                return Empty(source.readInt(), source.readInt() != 0)
            }

            /**
             * Returns an array of nulls for the framework to fill.
             */
            override fun newArray(size: Int): Array<Empty?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class Searched(
        override val productId: Int,
        val list: Array<DataStream>
    ) : DataStreamListState(productId) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(productId)
            dest.writeInt(list.size)
            for (data in list) {
                dest.writeParcelable(data, flags)
            }
        }

        /**
         * Overridden because the generated data class equals would compare the array by reference;
         * contentEquals compares the streams element by element.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Searched

            if (productId != other.productId) return false
            if (!list.contentEquals(other.list)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = productId
            result = 31 * result + list.contentHashCode()
            return result
        }

        companion object CREATOR : Parcelable.Creator<Searched?> {
            override fun createFromParcel(source: Parcel): Searched {
                val productId = source.readInt()
                val size = source.readInt()
                // readParcelable returns a nullable value, so the array is built with nullable
                // elements and then cast to the non-null array type.
                @Suppress("UNCHECKED_CAST")
                val list = Array(size) {
                    source.readParcelable<DataStream>(Searched::class.java.classLoader)
                } as Array<DataStream>
                return Searched(
                    productId = productId,
                    list = list
                )
            }

            override fun newArray(size: Int): Array<Searched?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class Available(
        override val productId: Int,
        val list: Array<DataStream>,
        val createSupported: Boolean,
        val clearSupported: Boolean
    ) : DataStreamListState(productId) {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Example: two streams with create allowed and clear not allowed are written as productId,
         * 2, the two streams, 1, 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(productId)
            dest.writeInt(list.size)
            for (data in list) {
                dest.writeParcelable(data, flags)
            }
            // The flags follow the list, so the reader must consume all size elements before it
            // reaches them.
            dest.writeInt(if (createSupported) 1 else 0)
            dest.writeInt(if (clearSupported) 1 else 0)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Available

            if (productId != other.productId) return false
            if (!list.contentEquals(other.list)) return false
            if (createSupported != other.createSupported) return false
            if (clearSupported != other.clearSupported) return false

            return true
        }

        override fun hashCode(): Int {
            var result = productId
            result = 31 * result + list.contentHashCode()
            result = 31 * result + createSupported.hashCode()
            result = 31 * result + clearSupported.hashCode()
            return result
        }

        companion object CREATOR : Parcelable.Creator<Available?> {
            override fun createFromParcel(source: Parcel): Available {
                val productId = source.readInt()
                val size = source.readInt()
                @Suppress("UNCHECKED_CAST")
                val list = Array(size) {
                    // This class's own class loader is passed so the DataStream class can be found
                    // while unparcelling.
                    source.readParcelable<DataStream>(Available::class.java.classLoader)
                } as Array<DataStream>
                val createSupported = source.readInt() != 0
                val clearSupported = source.readInt() != 0

                return Available(
                    productId = productId,
                    list = list,
                    createSupported = createSupported,
                    clearSupported = clearSupported
                )
            }

            override fun newArray(size: Int): Array<Available?> {
                return arrayOfNulls(size)
            }
        }

    }


    /**
     * Carries only the product id, so its parcel holds a single int.
     */
    data class Loading(override val productId: Int) : DataStreamListState(productId) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(productId)
        }

        companion object CREATOR : Parcelable.Creator<Loading?> {
            override fun createFromParcel(source: Parcel): Loading? {
                return Loading(source.readInt())
            }

            override fun newArray(size: Int): Array<Loading?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Error(override val productId: Int, val errorMessage: String?) : DataStreamListState(productId) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(productId)
            // writeString and readString carry a null message through as null.
            dest.writeString(errorMessage)
        }

        companion object CREATOR : Parcelable.Creator<Error?> {
            override fun createFromParcel(source: Parcel): Error? {
                return Error(source.readInt(), source.readString())
            }

            override fun newArray(size: Int): Array<Error?> {
                return arrayOfNulls(size)
            }
        }

    }


}
