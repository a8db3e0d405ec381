/*
 * Pairs a SunsetTriggerType with an offset and turns them into localized text about sunrise or
 * sunset. getDisplayText picks the string shape from the type flags, while equals and hashCode
 * compare type and time.
 */
package app.automation2

import android.content.res.Resources
import com.zenbefen.android.model.core.automation.trigger.SunsetTriggerType
import m2.Plurals
import m2.ResourceIds
import java.util.Locale

class SunTimeItem(
    val type: SunsetTriggerType,
    val time: Int
) {

    fun getDisplayText(resources: Resources): String {
        // The sunrise or sunset name is lowercased with the default locale before being inserted
        // into the surrounding format string.
        val sunText =
            resources.getString(if (type.isSunrise) ResourceIds.sunrise else ResourceIds.sunset).lowercase(Locale.getDefault())

        // Hours are checked before minutes; a type with neither flag ignores time and yields the
        // timeAt text.
        return when {
            type.isHours -> {
                val hoursText = "$time ${resources.getQuantityString(Plurals.hours, time)}"
                // The count-plus-plural text fills timeBefore or timeAfter depending on isBefore,
                // with the sun text as the second argument.
                if (type.isBefore) {
                    resources.getString(ResourceIds.timeBefore, hoursText, sunText)
                } else {
                    resources.getString(ResourceIds.timeAfter, hoursText, sunText)
                }
            }

            type.isMinutes -> {
                // Minute offsets of an hour or more are split: 90 gives hours 1 and minutes 30,
                // each followed by its plural word, joined with a space.
                if (time < 60) {
                    val minutesText = "$time ${resources.getQuantityString(Plurals.minutes, time)}"
                    if (type.isBefore) {
                        resources.getString(ResourceIds.timeBefore, minutesText, sunText)
                    } else {
                        resources.getString(ResourceIds.timeAfter, minutesText, sunText)
                    }
                } else {
                    val hours = time / 60
                    val minutes = time % 60

                    val hoursText = "$hours ${resources.getQuantityString(Plurals.hours, hours)}"
                    val minutesText = "$minutes ${resources.getQuantityString(Plurals.minutes, minutes)}"

                    val text = "$hoursText $minutesText"

                    if (type.isBefore) {
                        resources.getString(ResourceIds.timeBefore, text, sunText)
                    } else {
                        resources.getString(ResourceIds.timeAfter, text, sunText)
                    }
                }
            }

            else -> {
                resources.getString(ResourceIds.timeAt, sunText)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SunTimeItem) return false

        if (type != other.type) return false
        if (time != other.time) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + time
        return result
    }

    override fun toString(): String {
        return "SunTimeItem(type=$type, time=$time)"
    }

}
