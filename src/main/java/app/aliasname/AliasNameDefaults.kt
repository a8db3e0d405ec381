/*
 * Specializes HiltWidgetFragment for AliasName widgets without adding behavior.
 */
package app.aliasname

import com.zenbefen.android.model.core.widget.other.AliasName

class AliasNameDefaults : HiltWidgetFragment<AliasName>()
