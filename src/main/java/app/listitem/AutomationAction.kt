/*
 * Sealed Parcelable base for the color, switch and value automation actions, holding a stream id,
 * a name and a subtitle.
 */
package app.listitem

import android.os.Parcelable

sealed class AutomationAction protected constructor(
    open val dataStreamId: Int,
    private val dataStreamName: CharSequence,
    open var subtitle: CharSequence?
) : Parcelable
