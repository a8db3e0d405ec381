package app

import cc.zenbefen.provisioning.model.BoardInfo

/**
 * Queries about what a detected board supports; getFirmwareName may return null.
 */
interface BoardCapabilities {

    fun isProvisionable(boardInfo: BoardInfo): Boolean

    fun getModelName(boardInfo: BoardInfo): String

    fun getFirmwareName(boardInfo: BoardInfo): String?

    fun isEnabled(): Boolean

    fun requiresPin(boardInfo: BoardInfo): Boolean
}
