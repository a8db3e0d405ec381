/*
 * Declares the properties fragment for a StyledButton widget, with no members of its own.
 */
package app.widget.base2

import com.zenbefen.android.model.core.widget.controllers.StyledButton

class StyledButtonPropertiesFragment : WidgetFragmentBase<StyledButton>()
