package datasource

import app.automation2.AutomationCoverImage
import dataset.ValueSource

/**
 * The automation covers named by the given image names, in their order, with their positions as
 * the indices.
 */
class ValueSourceImpl(imageNames: Array<String>) : ValueSource {

    override val entries: Array<AutomationCoverImage> = Array(imageNames.size) { AutomationCoverImage(imageNames[it], null) }

    override val indices: IntArray = IntArray(imageNames.size) { it }
}
