/*
 * One node of a tree whose child nodes sit in a nullable array. A node is built recursively,
 * either from an organization hierarchy or as a deep copy of another node. Equality, hash and text
 * form all walk the whole subtree through the array content helpers.
 */
package hierarchy.adapter

import com.zenbefen.android.model.core.organization.OrganizationHierarchy

class Hierarchy(
    val id: Int,
    val name: String?,
    val children: Array<Hierarchy>?
) {
    /**
     * Returns true for an empty array too, so a node counts as a leaf only when its array is null.
     */
    fun hasChildren(): Boolean {
        return children != null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Hierarchy
        if (id != other.id) return false
        if (name != other.name) return false
        if (children != null) {
            if (other.children == null) return false
            // contentEquals calls equals on each child, so the comparison recurses through every
            // level of the subtree.
            if (!children.contentEquals(other.children)) return false
        } else if (other.children != null) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (children?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Hierarchy(id=$id, name=$name, children=${children?.contentToString()})"
    }

    constructor(hierarchy: OrganizationHierarchy) : this(
        id = hierarchy.id,
        name = hierarchy.name,
        children = hierarchy.children?.map {
            Hierarchy(it)
        }?.toTypedArray()
    )

    // Deep copy of the whole subtree
    constructor(hierarchy: Hierarchy) : this(
        id = hierarchy.id,
        name = hierarchy.name,
        children = hierarchy.children?.map {
            Hierarchy(it)
        }?.toTypedArray()
    )
}
