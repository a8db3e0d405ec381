package cc.zenbefen.core.activity

/**
 * A host with a side panel; listeners hear true when a side panel opens and false when it
 * closes.
 */
interface SidePanelContainer {
    fun addListener(listener: BooleanCallback)

    fun removeListener(listener: BooleanCallback)
}
