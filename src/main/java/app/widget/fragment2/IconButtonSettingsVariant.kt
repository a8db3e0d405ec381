/*
 * Binds BaseWidgetFragment to IconButton without adding any members of its own.
 */
package app.widget.fragment2

import com.zenbefen.android.model.core.widget.controllers.IconButton

class IconButtonSettingsVariant : BaseWidgetFragment<IconButton>()
