package automation.fragment.push

import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import automation.fragment.ActionTextInputsFragment
import com.zenbefen.android.R

/**
 * Title and message inputs of a push action editor. Each change is checked (an empty text is an
 * error shown on its input) and passed to [onTitleChanged] / [onMessageChanged]; the receivers of
 * the action are kept in [receiversViewModel].
 */
open class BaseTextInputFragment :
    ActionTextInputsFragment<BaseTextInputFragment.Binding>(R.string.automation_push_title) {

    class Binding(val root: LinearLayout, val title: EditText, val message: EditText)

    /** The receivers of the edited action. */
    class ReceiversViewModel : ViewModel() {
        private val receivers = MutableLiveData(LongArray(0))

        fun receiversLiveData(): LiveData<LongArray> = receivers

        fun updateReceivers(ids: LongArray?) {
            receivers.value = ids?.copyOf() ?: LongArray(0)
        }
    }

    private val receivers: ReceiversViewModel by viewModels()

    protected fun receiversViewModel(): ReceiversViewModel = receivers

    override fun bind(root: LinearLayout, first: EditText, second: EditText) = Binding(root, first, second)

    override fun onFirstChanged(text: String, error: String?) = onTitleChanged(text, error)

    override fun onSecondChanged(text: String, error: String?) = onMessageChanged(text, error)

    open fun onTitleChanged(title: String, error: String?) = super.onFirstChanged(title, error)

    open fun onMessageChanged(message: String, error: String?) = super.onSecondChanged(message, error)
}
