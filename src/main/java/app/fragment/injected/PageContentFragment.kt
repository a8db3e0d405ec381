package app.fragment.injected

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.graph.cache.ConstructorSettings
import cc.zenbefen.constructor.viewmodel.PageConstructorViewModel
import com.zenbefen.android.R
import com.zenbefen.android.model.core.enums.PageType

/**
 * The fields of a page in the constructor: its name, and for a welcome page its URL. Edits go to
 * the page constructor view model (its name and url and the working page it sends); subclasses add
 * the buttons.
 */
internal abstract class PageContentFragment : Fragment() {

    /** The constructor's limits (ItemLimitSetter sets them). */
    lateinit var holderState: ConstructorSettings

    protected val viewModel: PageConstructorViewModel by activityViewModels()

    protected abstract fun addButtons(layout: LinearLayout)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // the screen's full width: the activities add it to a horizontal layoutMain beside a weighted frame
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        val name = EditText(context).apply {
            setHint(R.string.page_name_hint)
            setText(viewModel.nameLiveData.value)
            addTextChangedListener(Watcher { text ->
                viewModel.nameLiveData.value = text
                viewModel.pageLiveData.value?.name = text
            })
        }
        layout.addView(name)
        if (viewModel.pageTypeLiveData.value == PageType.WELCOME) {
            layout.addView(EditText(context).apply {
                setHint(R.string.page_url_hint)
                setText(viewModel.urlLiveData.value)
                addTextChangedListener(Watcher { text ->
                    viewModel.urlLiveData.value = text
                    viewModel.pageLiveData.value?.url = text
                })
            })
        }
        addButtons(layout)
        return layout
    }

    private class Watcher(private val changed: (String) -> Unit) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = changed(s?.toString() ?: "")
    }
}
