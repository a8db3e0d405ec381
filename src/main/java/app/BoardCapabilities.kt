/*
 * Contract answering firmware questions about a board: whether an update is required or available,
 * its version and firmware name, and whether this capability is enabled.
 */
package app

import cc.zenbefen.provisioning.model.BoardInfo

interface BoardCapabilities {

    fun isUpdateRequired(boardInfo: BoardInfo): Boolean

    fun getVersion(boardInfo: BoardInfo): String?

    fun getFirmwareName(boardInfo: BoardInfo): String?

    fun isEnabled(): Boolean

    fun isUpdateAvailable(boardInfo: BoardInfo): Boolean
}
