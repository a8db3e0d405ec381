/*
 * Maps a tracking destination's "type" field to its class, falling back to CHECKPOINT for missing
 * or unrecognised values.
 */
package app.model.typeadapter

import com.zenbefen.android.model.core.tracking.BaseDestination
import com.zenbefen.android.model.core.tracking.destination.CheckpointDestination
import com.zenbefen.android.model.core.tracking.destination.PolygonDestination
import com.zenbefen.android.model.core.tracking.destination.RouteDestination
import com.zenbefen.android.model.core.tracking.enums.DestinationType

class DestinationTypeAdapter : RuntimeTypeAdapter<DestinationType, BaseDestination>(
    "type", DestinationType.values(), DestinationType.CHECKPOINT
) {

    override fun getSubclass(type: DestinationType): Class<out BaseDestination> {
        // The else branch sends CHECKPOINT and any other constant to CheckpointDestination. A new
        // DestinationType therefore compiles without a branch here and decodes as a checkpoint.
        return when (type) {
            DestinationType.POLYGON -> PolygonDestination::class.java
            DestinationType.ROUTE -> RouteDestination::class.java
            else -> CheckpointDestination::class.java
        }
    }
}
