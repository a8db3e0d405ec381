/*
 * Models a tree of organization units that Gson fills from JSON, taking the child list under
 * either of two keys, and that Android can pass between components as a Parcelable. writeToParcel
 * writes the id, the name and a presence flag for the children, then the child count and each
 * child in turn, recursing through the whole subtree. Creator reads the same values in the same
 * order and rebuilds each child through CREATOR.
 */
package com.zenbefen.android.model.core.organization

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Arrays

data class OrganizationHierarchy(

    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String?,

    @SerializedName(value = "children", alternate = ["childs"])
    val children: Array<OrganizationHierarchy>?

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        other as OrganizationHierarchy
        if (id != other.id) {
            return false
        }
        if (name != other.name) {
            return false
        }
        // Arrays.equals compares the arrays element by element, so each child's equals runs and
        // the check descends the whole subtree; two null arrays count as equal.
        return Arrays.equals(children, other.children)
    }

    // Only the id takes part in the hash
    override fun hashCode(): Int {
        // This still agrees with equals, because objects that equals accepts always share an id.
        return id
    }

    override fun toString(): String {
        return "OrganizationHierarchy(id=$id, name=$name, children=${Arrays.toString(children)})"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        // The 0/1 flag keeps a null array apart from an empty one: null writes only 0, while an
        // empty array writes 1 and then a count of 0.
        if (children == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(children.size)
            for (child: OrganizationHierarchy in children) {
                child.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrganizationHierarchy> = Creator()
    }

    class Creator : Parcelable.Creator<OrganizationHierarchy> {
        override fun createFromParcel(parcel: Parcel): OrganizationHierarchy {
            // Arguments are read in write order. For example, a root with two leaves whose
            // children are null reads as id, name, 1, 2, then id, name, 0 for each leaf.
            return OrganizationHierarchy(
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    (0 until parcel.readInt())
                    .map { CREATOR.createFromParcel(parcel) }
                    .toTypedArray()
                }
            )
        }

        override fun newArray(size: Int): Array<OrganizationHierarchy?> {
            return arrayOfNulls(size)
        }
    }
}
