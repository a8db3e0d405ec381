package cc.zenbefen.shell

import android.os.Bundle
import cc.zenbefen.shell.activity.ShellActivity

/**
 * Hooks of the app into the shell activity: its lifecycle, and the items, tiles and devices
 * picked in it. Each hook does nothing unless the app's handler overrides it.
 */
interface ActionHandler {
    fun create(activity: ShellActivity, savedInstanceState: Bundle?) {}

    fun start(activity: ShellActivity) {}

    fun resumeFragments(activity: ShellActivity) {}

    fun pause(activity: ShellActivity) {}

    fun stop(activity: ShellActivity) {}

    fun destroy(activity: ShellActivity) {}

    /**
     * Returns true when the item was handled and the shell's own handling is skipped.
     */
    fun handleAction(activity: ShellActivity, any: Any): Boolean = false

    fun selectTile(activity: ShellActivity, tileId: Int) {}

    fun selectDevice(activity: ShellActivity, tileId: Int) {}

    fun tileMenuRequested(activity: ShellActivity, tileId: Int) {}

    fun handleNoDevice(activity: ShellActivity) {}
}
