/*
 * Pairs the node found by findParentPath with that node's parent, which is null at the root, and
 * compares both fields by value.
 */
package hierarchy.adapter

class ParentPair(val parent: Hierarchy?, val current: Hierarchy?) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other?.javaClass != ParentPair::class.java -> false
            else -> {
                other as ParentPair
                parent == other.parent && current == other.current
            }
        }
    }

    override fun hashCode(): Int {
        // A null field hashes to 0 through Kotlin's nullable hashCode.
        var result = parent.hashCode()
        result = 31 * result + current.hashCode()
        return result
    }

    override fun toString(): String {
        return "ParentHierarchy(parent=$parent, current=$current)"
    }
}
