package automation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

/** An automation step that lists its rows under [title] ([StepViews.column]). */
abstract class StepListFragment(@StringRes private val title: Int) : Fragment() {

    private var list: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val column = StepViews.column(inflater.context, title)
        list = column
        return column
    }

    /** While the view lives, each value clears the rows under the title and [fill]s them anew. */
    protected fun <T> LiveData<T>.showRows(fill: (LinearLayout, T) -> Unit) {
        observe(viewLifecycleOwner) { state ->
            val column = list ?: return@observe
            while (column.childCount > 1) column.removeViewAt(1)
            fill(column, state)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        list = null
    }
}
