/*
 * Carries feature flags and excluded graph periods for the widget and graph settings, with
 * read-only accessors over the same fields. Equality, hashing and text output are written by hand
 * because the data class holds an array, which the generated versions would compare by reference.
 */
package app.graph.cache

import com.zenbefen.android.model.core.enums.GraphPeriod

data class ConstructorSettings(
    private val enhancedMode: Boolean = true,
    val oldTemplatesSupport: Boolean = false,
    val oldWidgetsSupport: Boolean = false,
    val groupsSupport: Boolean = false,
    val excludedGraphPeriods: Array<GraphPeriod> = arrayOf(GraphPeriod.DAY_15_MIN),
    val analyticsSupport: Boolean = false
) {

    /** Whether the widget settings offer analytics rows. */
    val isAnalyticsEnabled: Boolean get() = analyticsSupport

    /** As [isAnalyticsEnabled]. */
    fun hasAnalytics(): Boolean = analyticsSupport

    /** The graph periods the graph settings don't offer (as [excludedGraphPeriods]). */
    val unsupportedPeriods: Array<GraphPeriod> get() = excludedGraphPeriods

    /** As [unsupportedPeriods]. */
    fun getPeriods(): Array<GraphPeriod> = excludedGraphPeriods

    // analyticsSupport is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Uses javaClass rather than an is check, so only instances of exactly this class can be
        // equal.
        if (javaClass != other?.javaClass) return false

        other as ConstructorSettings

        if (enhancedMode != other.enhancedMode) return false
        if (oldTemplatesSupport != other.oldTemplatesSupport) return false
        if (oldWidgetsSupport != other.oldWidgetsSupport) return false
        if (groupsSupport != other.groupsSupport) return false
        // Arrays are compared element by element in order, so the same periods listed in another
        // order make two settings unequal.
        if (!excludedGraphPeriods.contentEquals(other.excludedGraphPeriods)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = enhancedMode.hashCode()
        result = 31 * result + oldTemplatesSupport.hashCode()
        result = 31 * result + oldWidgetsSupport.hashCode()
        result = 31 * result + groupsSupport.hashCode()
        // Leaves analyticsSupport out as equals does, so settings that differ only there keep
        // equal hash codes.
        result = 31 * result + excludedGraphPeriods.contentHashCode()
        return result
    }

    override fun toString(): String {
        // Unlike equals, the text includes analyticsSupport, and it prints the array contents
        // rather than its reference.
        return "ConstructorSettings(enhancedMode=$enhancedMode, oldTemplatesSupport=$oldTemplatesSupport, " +
            "oldWidgetsSupport=$oldWidgetsSupport, groupsSupport=$groupsSupport, " +
            "excludedGraphPeriods=${excludedGraphPeriods.contentToString()}, analyticsSupport=$analyticsSupport)"
    }
}
