package app.automation.mail

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenbefen.android.R

/**
 * Subject and message inputs of a mail action editor. Each change is checked (an empty text is an
 * error shown on its input) and passed to [onSubjectChanged] / [onMessageChanged]; the receivers
 * chosen for the action are kept in [usersViewModel].
 */
open class BaseEditActionFragment : Fragment() {

    class Binding(val root: LinearLayout, val etSubject: EditText, val etMessage: EditText)

    /** The receivers of the edited action. */
    class UsersViewModel : ViewModel() {
        private val selectedIds = MutableLiveData(LongArray(0))
        val selected: LiveData<LongArray> get() = selectedIds

        fun select(ids: LongArray?) {
            selectedIds.value = ids?.copyOf() ?: LongArray(0)
        }
    }

    private var _binding: Binding? = null
    protected val binding: Binding get() = _binding!!
    protected val usersViewModel: UsersViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val subject = EditText(context).apply { setHint(R.string.automation_mail_subject) }
        val message = EditText(context).apply { setHint(R.string.automation_message) }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(subject)
            addView(message)
        }
        _binding = Binding(root, subject, message)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.etSubject.addTextChangedListener(Watcher { onSubjectChanged(it, check(it)) })
        binding.etMessage.addTextChangedListener(Watcher { onMessageChanged(it, check(it)) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    open fun onSubjectChanged(subject: String, errorMessage: String?) {
        _binding?.etSubject?.error = errorMessage
    }

    open fun onMessageChanged(message: String, errorMessage: String?) {
        _binding?.etMessage?.error = errorMessage
    }

    private fun check(text: String): String? =
        if (text.isBlank()) getString(R.string.automation_fill_in) else null

    private class Watcher(private val changed: (String) -> Unit) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = changed(s?.toString() ?: "")
    }
}
