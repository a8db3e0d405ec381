/*
 * Single-method contract for applying a TextAlignment enum value to an implementing action.
 */
package app.listitem

import com.zenbefen.android.model.core.enums.TextAlignment

interface TextAlignmentAction {
    fun setAlignment(alignment: TextAlignment)
}
