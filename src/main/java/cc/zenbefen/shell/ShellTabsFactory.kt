package cc.zenbefen.shell

import app.model.BaseTab

/**
 * The tabs of the shell, in their order.
 */
interface ShellTabsFactory {
    fun createTabs(): Array<BaseTab?>
}
