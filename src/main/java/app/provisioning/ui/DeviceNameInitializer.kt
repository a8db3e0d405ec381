/*
 * Derives a display name for a board, or returns null. With a template name, the name is the
 * template name followed by either the part of the board name after the first hyphen, when that
 * part has 1 to 5 characters, or the tiles count. Without a template name and with
 * useCurrentDateName set, the board name has searchString removed and is cleaned of punctuation.
 */
package app.provisioning.ui

import app.BoardIdentifier
import app.logging.requireNonNullMessage
import cc.zenbefen.provisioning.model.BoardInfo
import cc.zenbefen.provisioning.model.BoardVerificationData

class DeviceNameInitializer(
    private val useCurrentDateName: Boolean,
    private val searchString: String?,
) : BoardIdentifier {

    override fun buildVerificationCode(info: BoardInfo?, setting: BoardVerificationData?): String? {
        if (info == null) {
            return null
        }
        val boardName = info.getName() ?: return null

        val projectName = setting?.getTemplateName(info.templateId)
        requireNonNullMessage(
            "DeviceNameMetaInitializer getName: $projectName $boardName $searchString"
        )

        if (!projectName.isNullOrEmpty()) {
            val index = boardName.indexOf('-')
            // For "Hub-AB12", index is 3 and the length of 8 lies within 5..9, so the result is
            // "<template> AB12"; "Hub-ABCDEF" has length 10 and falls back to the tiles count.
            return if (index >= 0 && boardName.length >= index + 2 && boardName.length <= index + 6) {
                val serial = boardName.substring(index + 1)
                "$projectName $serial"
            } else {
                "$projectName ${setting!!.getTilesCount()}"
            }
        } else if (useCurrentDateName) {
            // An empty or null searchString leaves the board name as it is; otherwise every
            // occurrence of it is removed.
            val name = if (searchString.isNullOrEmpty()) boardName else boardName.replace(searchString, "")
            // Every character other than letters, digits and space becomes a space, so
            // "Zenbefen_ESP-32" becomes "Zenbefen ESP 32" before trimming.
            var normalized = Regex("[^A-Za-z 0-9]").replace(name, " ")
            // Trimming drops the spaces left where leading or trailing characters were replaced.
            normalized = normalized.trim()
            return normalized
        }

        return null
    }
}
