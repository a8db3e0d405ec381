/*
 * Edits the ordered action list of an automation's rule and keeps the conflict flags on
 * data-stream values consistent. Set-data-stream actions for one device conflict where they set
 * the same data stream between two wait actions. normalizeActions flags such pairs with
 * markConflicts. removeActionById takes an action out, then merges each device's actions in the
 * affected stretch with mergeConflictingValues, removes the ones left empty and clears stale
 * flags. formatValue turns a stored value into display text, and AutomationActionUtils builds the
 * text and chooser intent for sharing an automation.
 */
package app.automation2

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.util.SparseArray
import app.datastream.format.ValueLabel
import app.util.ArrayHelpers
import app.util.IdGenerator
import com.zenbefen.android.model.core.automation.Automation
import com.zenbefen.android.model.core.automation.DataStreamForAutomationDTO
import com.zenbefen.android.model.core.automation.action.BaseAutomationAction
import com.zenbefen.android.model.core.automation.action.DataStreamIdValue
import com.zenbefen.android.model.core.automation.action.SetDataStreamAutomationAction
import com.zenbefen.android.model.core.automation.action.WaitAutomationAction
import com.zenbefen.android.R
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import java.util.HashSet

/**
 * @return true if wait action was removed
 */
internal fun Automation.removeActionById(id: Int): Boolean {
    // The list is edited in place; an id that no action has leaves it untouched and returns false.
    val actions = rule.actions
    val index = actions.indexOfFirst { it.id == id }
    if (index >= 0) {
        val action = actions[index]
        val wasWaitAction = action is WaitAutomationAction
        var conflicting = false
        when (action) {
            is WaitAutomationAction -> {
                // Removing a wait joins the stretches on either side of it, which can bring two
                // set actions together only when the list held more than two actions, as in set,
                // wait, set.
                conflicting = actions.size > 2
            }
            is SetDataStreamAutomationAction -> {
                conflicting = action.dataStreamValues.any { it.isConflicting }
            }
        }

        actions.removeAt(index)

        if (conflicting) {
            // The stretch runs from the nearest wait before the removed position, or the start, to
            // the nearest wait at or after it, or the end; after removal, index points at the
            // action that followed the removed one.
            var startWaitIndex = 0
            var finishIndex = actions.lastIndex

            for (i in (index - 1) downTo 0) {
                if (actions[i] is WaitAutomationAction) {
                    startWaitIndex = i
                    break
                }
            }

            for (i in index..finishIndex) {
                val post = actions[i]
                if (post is WaitAutomationAction) {
                    finishIndex = i
                    break
                }
            }

            var devWithConflicts: SparseArray<SetDataStreamAutomationAction> = SparseArray()
            var conflictingDeviceIds = IntArray(0)
            var toRemove: IntArray? = null

            // The first set action met for a device is the target, and each later one is merged
            // into it. Example: set(device 5, stream a), wait, set(device 5, stream b); removing
            // the wait gives set(device 5, a and b), and the emptied second action is removed. Had
            // both set stream a, both would keep it, flagged as conflicting.
            for (i in startWaitIndex..finishIndex) {
                val setAction = actions[i]
                if (setAction is SetDataStreamAutomationAction) {
                    val deviceId = setAction.deviceId
                    val firstAction = devWithConflicts[deviceId]
                    if (firstAction != null) {
                        conflictingDeviceIds = conflictingDeviceIds + deviceId

                        mergeConflictingValues(firstAction, setAction)

                        if (setAction.dataStreamValues.isEmpty()) {
                            toRemove = if (toRemove == null) {
                                intArrayOf(i)
                            } else {
                                ArrayHelpers.append(toRemove, i)
                            }
                        }
                    } else {
                        devWithConflicts.put(deviceId, setAction)
                    }
                }
            }

            val conflictCount = conflictingDeviceIds.size
            // Devices that got no second action still carry flags from before, so their values are
            // cleared; the pass is skipped when the number of entries equals the number of
            // devices.
            if (conflictCount != devWithConflicts.size()) {
                val deviceCount = devWithConflicts.size()
                for (i in 0 until deviceCount) {
                    val devId = devWithConflicts.keyAt(i)
                    val deviceAction = devWithConflicts.valueAt(i)
                    if (!conflictingDeviceIds.contains(devId)) {
                        deviceAction.dataStreamValues.forEach { it.isConflicting = false }
                    }
                }
            }

            devWithConflicts.clear()

            toRemove?.let {
                // Indices are removed from the highest down, so each removal leaves the lower ones in place.
                it.sortDescending()

                for (i in it.indices) {
                    val indexToRemove = it[i]
                    //Remove action
                    actions.removeAt(indexToRemove)
                }
            }
        }

        return wasWaitAction
    }

    return false
}

/**
 * Null renders as the text "null" and non-floating values via toString; Float and Double use the
 * stream's decimals format, or NO_FRACTION when dto or its format is null, with the unit suffix
 * appended as a styled span only when non-empty.
 */
internal fun DataStreamIdValue<*>.formatValue(dto: DataStreamForAutomationDTO?): CharSequence {
    return when (value) {
        null -> "null"
        is Float, is Double -> {
            val decimalsFormat = dto?.format ?: DecimalsFormat.NO_FRACTION
            val suffix = dto?.units?.getSuffix()
            if (suffix.isNullOrEmpty()) {
                decimalsFormat.decimalFormat.format(value)
            } else {
                val buffer = SpannableStringBuilder()
                buffer.append(decimalsFormat.decimalFormat.format(value))
                buffer.append(ValueLabel.styleSuffixWithTypeface(suffix))
                buffer
            }
        }
        else -> value.toString()
    }
}

/**
 * Flags by data stream id: a setAction value and the toAction value with the same id are both
 * flagged, and a setAction value with no match is cleared; only flags change.
 */
fun markConflicts(
    toAction: SetDataStreamAutomationAction,
    setAction: SetDataStreamAutomationAction
) {
    val toValues = toAction.dataStreamValues
    val inValues = setAction.dataStreamValues
    var conflictsCount = 0
    for (inValue in inValues) {
        val conflict = toValues.firstOrNull { it.dataStreamId == inValue.dataStreamId }
        if (conflict == null) {
            inValue.isConflicting = false
            continue
        }
        inValue.isConflicting = true
        conflict.isConflicting = true
        conflictsCount++
    }
    // A match count equal to the number of toAction values is taken to mean all were matched;
    // otherwise toAction values whose id is absent from setAction are cleared.
    if (conflictsCount != toValues.size) {
        val inIds = inValues.map { it.dataStreamId }.toIntArray()
        for (toValue in toValues) {
            if (!inIds.contains(toValue.dataStreamId)) {
                toValue.isConflicting = false
            }
        }
    }
}

/**
 * Like markConflicts, but setAction values with no match are moved into toAction, so setAction
 * ends with only its conflicting values and is empty when fully absorbed.
 */
fun mergeConflictingValues(
    toAction: SetDataStreamAutomationAction,
    setAction: SetDataStreamAutomationAction
) {
    val toValues = toAction.dataStreamValues
    val inValues = setAction.dataStreamValues
    var indices: IntArray? = null
    var conflictCount = 0
    for ((idx, value) in inValues.withIndex()) {
        val conflict = toValues.firstOrNull { it.dataStreamId == value.dataStreamId }
        if (conflict == null) {
            indices = if (indices == null) {
                intArrayOf(idx)
            } else {
                ArrayHelpers.append(indices, idx)
            }
            value.isConflicting = false
            continue
        } else {
            conflict.isConflicting = true
            value.isConflicting = true
            conflictCount++
        }
    }
    if (indices != null) {
        // Going from the highest index keeps pending indices valid, and the moved values are
        // appended to toAction in reverse order.
        indices.sortDescending()
        for (i in indices.indices) {
            val index = indices[i]
            //Adds missing value to action
            toAction.dataStreamValues = ArrayHelpers.append(toAction.dataStreamValues, setAction.dataStreamValues[index])
            // Removes processed value
            setAction.dataStreamValues = ArrayHelpers.removeAt(setAction.dataStreamValues, index)
        }
    }
    if (conflictCount != toValues.size) {
        val inIds = inValues.map { it.dataStreamId }.toIntArray()
        for (value in toValues) {
            if (!inIds.contains(value.dataStreamId)) {
                value.isConflicting = false
            }
        }
    }
}

/**
 * Gives every action a new id when any id repeats, then recomputes conflict flags stretch by
 * stretch.
 */
fun Automation.normalizeActions() {
    val setByDeviceId = SparseArray<SetDataStreamAutomationAction>()
    val actions = rule.actions

    // Check if it contains actions with the same id
    val set = HashSet<Int>()
    val unique = actions.filter { set.add(it.id) }
    if (unique.size != actions.size) {
        var ids = IntArray(0)
        // All actions are renumbered, not only duplicates; each generateId call gets the ids
        // already assigned in this pass.
        actions.forEach {
            val id = IdGenerator.generateId(ids)
            ids = ids + id
            it.id = id
        }
    }

    // Each later set action for a device is compared only with that device's first one since the
    // last wait; clearing on a wait keeps actions on its two sides from conflicting.
    actions.forEach {
        if (it is SetDataStreamAutomationAction) {
            val setAction = setByDeviceId[it.deviceId]
            if (setAction != null) {
                markConflicts(it, setAction)
            } else {
                setByDeviceId.put(it.deviceId, it)
            }
        } else if (it is WaitAutomationAction) {
            setByDeviceId.clear()
        }
    }

    setByDeviceId.clear()
}

/**
 * What the automation editor shares of an automation: a text naming it, its id and its
 * organization, sent through the system's share sheet.
 */
object AutomationActionUtils {

    /**
     * The format arguments are the name (empty when null), automation id and organization id, in
     * that order.
     */
    fun shareText(context: Context, orgId: Int, automationId: Int, name: String?): String =
        context.getString(R.string.editor_share_text, name ?: "", automationId, orgId)

    /**
     * Wrapping in a chooser titled with editor_share makes the system ask which app receives the
     * text.
     */
    fun createShareIntent(context: Context, text: String): Intent {
        val send = Intent(Intent.ACTION_SEND)
        send.type = "text/plain"
        send.putExtra(Intent.EXTRA_TEXT, text)
        return Intent.createChooser(send, context.getString(R.string.editor_share))
    }
}
