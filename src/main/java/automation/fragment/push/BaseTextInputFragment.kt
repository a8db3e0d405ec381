package automation.fragment.push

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
 * Title and message inputs of a push action editor. Each change is checked (an empty text is an
 * error shown on its input) and passed to [onTitleChanged] / [onMessageChanged]; the receivers of
 * the action are kept in [receiversViewModel].
 */
open class BaseTextInputFragment : Fragment() {

    class Binding(val root: LinearLayout, val title: EditText, val message: EditText)

    /** The receivers of the edited action. */
    class ReceiversViewModel : ViewModel() {
        private val receivers = MutableLiveData(LongArray(0))

        fun receiversLiveData(): LiveData<LongArray> = receivers

        fun updateReceivers(ids: LongArray?) {
            receivers.value = ids?.copyOf() ?: LongArray(0)
        }
    }

    private var _binding: Binding? = null
    protected val binding: Binding get() = _binding!!
    private val receivers: ReceiversViewModel by viewModels()

    protected fun receiversViewModel(): ReceiversViewModel = receivers

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val title = EditText(context).apply { setHint(R.string.automation_push_title) }
        val message = EditText(context).apply { setHint(R.string.automation_message) }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(message)
        }
        _binding = Binding(root, title, message)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.addTextChangedListener(Watcher { onTitleChanged(it, check(it)) })
        binding.message.addTextChangedListener(Watcher { onMessageChanged(it, check(it)) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    open fun onTitleChanged(title: String, error: String?) {
        _binding?.title?.error = error
    }

    open fun onMessageChanged(message: String, error: String?) {
        _binding?.message?.error = error
    }

    private fun check(text: String): String? =
        if (text.isBlank()) getString(R.string.automation_fill_in) else null

    private class Watcher(private val changed: (String) -> Unit) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = changed(s?.toString() ?: "")
    }
}
