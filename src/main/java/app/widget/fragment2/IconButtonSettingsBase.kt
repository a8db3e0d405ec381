/*
 * Declares an IconButton specialization of BaseButtonFragment with no added members.
 */
package app.widget.fragment2

import com.zenbefen.android.model.core.widget.controllers.IconButton

internal class IconButtonSettingsBase : BaseButtonFragment<IconButton>()
