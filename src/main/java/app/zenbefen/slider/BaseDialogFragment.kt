package app.zenbefen.slider

import androidx.appcompat.app.AppCompatDialogFragment

/**
 * Base of the app's dialog fragments: an AppCompat dialog fragment, so dialogs get the app's
 * theme and the compat window features.
 */
open class BaseDialogFragment : AppCompatDialogFragment()
