/*
 * Contract deriving an optional verification code from nullable board info and verification data.
 */
package app

import cc.zenbefen.provisioning.model.BoardInfo
import cc.zenbefen.provisioning.model.BoardVerificationData

interface BoardIdentifier {

    fun buildVerificationCode(boardInfo: BoardInfo?, verificationData: BoardVerificationData?): String?
}
