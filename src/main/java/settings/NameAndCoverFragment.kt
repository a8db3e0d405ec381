/*
 * Builds a name field, a horizontal row of cover thumbnails and a Save button in code, all bound
 * to an activity-scoped automation view model. Both the name and the covers are read once, when
 * the view is created, and are not observed. Cover taps and Save write back through setIcon and
 * setName.
 */
package settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import cc.zenbefen.automation.viewmodel.AutomationViewModel
import coil.load
import com.zenbefen.android.R

/**
 * Edits the automation's name and picks its cover from the covers the view model offers; a tap
 * on a cover sets it at once, the name is set with Save.
 */
class NameAndCoverFragment : Fragment() {

    private val viewModel: AutomationViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val name = EditText(context).apply {
            setHint(R.string.automation_name_hint)
            // The name is filled from the automation's current value when the view is built. With
            // no automation the field starts empty.
            setText(viewModel.automationLiveData.value?.name ?: "")
        }
        val covers = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        // Thumbnails are 64dp squares converted to pixels, so a density of 2 gives 128 px.
        val size = (64 * context.resources.displayMetrics.density).toInt()
        // The cover list's value at this moment is used. If it is still null, the row stays empty
        // until the view is rebuilt.
        viewModel.coversLive.value?.forEach { cover ->
            covers.addView(ImageView(context).apply {
                layoutParams = LinearLayout.LayoutParams(size, size)
                scaleType = ImageView.ScaleType.CENTER_CROP
                load(cover.url)
                // The view model receives the cover's URL, not an index.
                setOnClickListener { viewModel.setIcon(cover.url) }
            })
        }
        val save = Button(context).apply {
            setText(R.string.automation_save)
            // Surrounding whitespace is trimmed. A blank entry is passed on as an empty string.
            setOnClickListener { viewModel.setName(name.text.toString().trim()) }
        }
        layout.addView(name)
        layout.addView(HorizontalScrollView(context).apply { addView(covers) })
        layout.addView(save)
        return layout
    }
}
