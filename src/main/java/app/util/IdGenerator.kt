package app.util

import com.zenbefen.android.model.core.automation.action.BaseAutomationAction
import com.zenbefen.android.model.core.widget.weltera.WelteRa
import java.util.Random

/**
 * Random positive ids for widgets, groups, templates and automation actions. Callers pass the ids
 * already in use, and an id is drawn again until it is none of them.
 */
object IdGenerator {

    private val random = Random()

    private fun next(): Int = random.nextInt(Int.MAX_VALUE - 1) + 1

    @JvmStatic
    fun generateId(ids: IntArray): Int {
        var id = next()
        while (ids.contains(id)) id = next()
        return id
    }

    @JvmStatic
    fun generateId(actions: List<BaseAutomationAction>): Int =
        generateId(actions.map { it.id }.toIntArray())

    /** An id that no widget of the weltera holds, and none of [ids]. */
    @JvmStatic
    fun generateWidgetId(welteRa: WelteRa, ids: IntArray): Int {
        var id = generateId(ids)
        while (welteRa.getWidget(id) != null) id = generateId(ids)
        return id
    }

    @JvmStatic
    fun nextId(welteRa: WelteRa): Int = generateWidgetId(welteRa, IntArray(0))

    @JvmStatic
    fun generateGroupId(): Int = next()

    @JvmStatic
    fun generateGroupTemplateId(): Int = next()

    @JvmStatic
    fun generateTileTemplateId(): Int = next()
}
