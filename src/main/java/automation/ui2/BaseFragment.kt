package automation.ui2

import androidx.fragment.app.Fragment

/**
 * Base of the scene-from-template screen ([AutomationFragment]).
 */
abstract class BaseFragment : Fragment()
