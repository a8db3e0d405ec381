package app.automation.mail

import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import automation.fragment.ActionTextInputsFragment
import com.zenbefen.android.R

/**
 * Subject and message inputs of a mail action editor. Each change is checked (an empty text is an
 * error shown on its input) and passed to [onSubjectChanged] / [onMessageChanged]; the receivers
 * chosen for the action are kept in [usersViewModel].
 */
open class BaseEditActionFragment :
    ActionTextInputsFragment<BaseEditActionFragment.Binding>(R.string.automation_mail_subject) {

    class Binding(val root: LinearLayout, val etSubject: EditText, val etMessage: EditText)

    /** The receivers of the edited action. */
    class UsersViewModel : ViewModel() {
        private val selectedIds = MutableLiveData(LongArray(0))
        val selected: LiveData<LongArray> get() = selectedIds

        fun select(ids: LongArray?) {
            selectedIds.value = ids?.copyOf() ?: LongArray(0)
        }
    }

    protected val usersViewModel: UsersViewModel by viewModels()

    override fun bind(root: LinearLayout, first: EditText, second: EditText) = Binding(root, first, second)

    override fun onFirstChanged(text: String, error: String?) = onSubjectChanged(text, error)

    override fun onSecondChanged(text: String, error: String?) = onMessageChanged(text, error)

    open fun onSubjectChanged(subject: String, errorMessage: String?) = super.onFirstChanged(subject, errorMessage)

    open fun onMessageChanged(message: String, errorMessage: String?) = super.onSecondChanged(message, errorMessage)
}
