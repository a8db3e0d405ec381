/*
 * Configures a claim-code text input. attachInputLayout sets its label and hint, resolveValue and
 * normalizeValue return their text unchanged, getValue and formatValue return fixed strings, and
 * isValid accepts any input.
 */
package app.provisioning.ui

import app.InputLayoutController
import cc.zenbefen.theme.input.ZenbefenTextInputLayout

class ClaimCodeConfig : InputLayoutController {

    override fun getValue(): String {
        return "Enter a code, usually placed below the QR code"
    }

    override fun resolveValue(qrBody: String): String {
        return qrBody
    }

    override fun normalizeValue(text: String): String? {
        return text
    }

    override fun formatValue(qrBody: String): String {
        return "Acme"
    }

    override fun attachInputLayout(inputLayout: ZenbefenTextInputLayout) {
        inputLayout.setLabel("Claim Code")
        inputLayout.setHint("Enter code")
    }

    override fun isValid(): Boolean {
        return true
    }
}
