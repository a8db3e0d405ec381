/*
 * Models a widget's page list as unavailable, loading, or loaded with pages, as a sealed hierarchy
 * whose every subtype can be parceled. The two singleton objects write one int and their creators
 * read it back and return the same instance, so identity survives a round trip and `is` or `==`
 * checks keep working. Available writes a count followed by each Page. Each subtype has its own
 * CREATOR, so a reader must use the one matching what was written.
 */
package app.graph.cache

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.Page

sealed class WidgetPageListState() : Parcelable {

    object Unavailable: WidgetPageListState() {
        @JvmField val CREATOR: Parcelable.Creator<Unavailable> = object : Parcelable.Creator<Unavailable> {
            override fun createFromParcel(parcel: Parcel): Unavailable {
                // The value is read and discarded only to consume the int writeToParcel wrote,
                // keeping the parcel position aligned for whatever follows.
                parcel.readInt()
                return Unavailable
            }

            override fun newArray(size: Int): Array<Unavailable?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0
    }

    object Loading: WidgetPageListState() {
        @JvmField val CREATOR: Parcelable.Creator<Loading> = object : Parcelable.Creator<Loading> {
            override fun createFromParcel(parcel: Parcel): Loading {
                parcel.readInt()
                return Loading
            }

            override fun newArray(size: Int): Array<Loading?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0
    }

    /**
     * equals and hashCode are overridden below so two states holding equal pages in separate
     * arrays compare equal.
     */
    data class Available(val pageList: Array<Page>) : WidgetPageListState() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(pageList.size)
            pageList.forEach { parcel.writeParcelable(it, flags) }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Available

            if (!pageList.contentEquals(other.pageList)) return false

            return true
        }

        override fun hashCode(): Int {
            return pageList.contentHashCode()
        }

        companion object CREATOR : Parcelable.Creator<Available> {
            override fun createFromParcel(parcel: Parcel): Available {
                // Reads the count and then that many Pages in order; a null entry read throws at
                // the !!.
                return Available(Array(parcel.readInt()) { parcel.readParcelable<Page>(Available::class.java.classLoader)!! })
            }

            override fun newArray(size: Int): Array<Available?> {
                return arrayOfNulls(size)
            }
        }
    }
}
