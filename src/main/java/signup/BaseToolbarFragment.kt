/*
 * Toolbar fragment base that, once its view exists, disables touch on the root view, sets the
 * toolbar title from Strings.toolbarTitle and wires back navigation to this fragment.
 */
package signup

import android.os.Bundle
import android.view.View
import app.device.fragment.ToolbarFragment
import app.res.ids3.Strings
import cc.zenbefen.theme.material.disableTouch
import cc.zenbefen.theme.material.setupBackNavigation

/**
 * Base fragment with toolbar.
 */
open class BaseToolbarFragment : ToolbarFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.disableTouch()

        val toolbar = requireToolbar()
        toolbar.setTitle(Strings.toolbarTitle)
        toolbar.setupBackNavigation(this)
    }

}
