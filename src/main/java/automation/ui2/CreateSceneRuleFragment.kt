/*
 * Rule editor screen that forwards rule creation to its parent fragment, if the parent implements
 * OnRuleCreateListener.
 */
package automation.ui2

class CreateSceneRuleFragment : BaseSceneFragment() {

    interface OnRuleCreateListener {
        fun onRuleCreated()
    }

    override fun onCreateRule() {
        val parent = this.parentFragment
        if (parent is OnRuleCreateListener) {
            parent.onRuleCreated()
        }
    }
}
