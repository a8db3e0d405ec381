package app.metafields

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.factory.MetaFieldFragmentFactory
import app.hilt.fragment2.BaseMetaFieldFragment
import app.ui.layout.navigateBack
import cc.zenbefen.metafields.appsettings.viewmodel.AppMetaFieldListViewModel
import com.zenbefen.android.R
import metafields.AppMetaField

/**
 * The side panel that edits one of the screen's meta fields (the organization's description,
 * address, phone, ...): it shows the field's own editor, which MetaFieldFragmentFactory picks for
 * the field's kind, and a save button. Saving keeps the panel open while the editor reports an
 * invalid value; a valid one goes to the list view model (its selected field) and the panel closes.
 */
class MetaFieldPanelFragment : Fragment() {

    private val metaFieldListViewModel: AppMetaFieldListViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(FrameLayout(context).apply { id = R.id.org_meta_field_container },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(Button(context).apply {
                id = R.id.org_meta_field_save
                setText(R.string.org_meta_field_save)
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<View>(R.id.org_meta_field_save).setOnClickListener { save() }
        if (savedInstanceState == null) {
            val id = requireArguments().getInt(KEY_ID)
            val field = AppMetaField.findInList<AppMetaField>(metaFieldListViewModel.metaFields.value, id) ?: return
            childFragmentManager.beginTransaction()
                .replace(R.id.org_meta_field_container, MetaFieldFragmentFactory().create(field, true), TAG_EDITOR)
                .commit()
        }
    }

    private fun save() {
        val editor = childFragmentManager.findFragmentByTag(TAG_EDITOR) as? BaseMetaFieldFragment<*>
        if (editor == null || editor.save()) {
            navigateBack()
        }
    }

    companion object {
        private const val KEY_ID = "metaFieldId"
        private const val TAG_EDITOR = "editor"

        fun newInstance(metaFieldId: Int) = MetaFieldPanelFragment().apply {
            arguments = bundleOf(KEY_ID to metaFieldId)
        }
    }
}
