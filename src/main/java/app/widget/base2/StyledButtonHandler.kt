/*
 * A ButtonFragmentBase for StyledButton widgets that adds no behaviour of its own.
 */
package app.widget.base2

import com.zenbefen.android.model.core.widget.controllers.StyledButton

class StyledButtonHandler : ButtonFragmentBase<StyledButton>()
