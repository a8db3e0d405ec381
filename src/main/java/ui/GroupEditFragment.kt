package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.layout.setToolbarBackNavigation
import app.viewbinding.TextInputFormBinding
import cc.zenbefen.ui.groups.viewmodel.GroupViewModel

/**
 * The group edit screen: the group's name, saved (sent to the server) from the keyboard's done
 * action; the activity closes on the server's answer.
 */
class GroupEditFragment : Fragment() {

    private var binding: TextInputFormBinding? = null

    private val viewModel: GroupViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TextInputFormBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.toolbar.setToolbarBackNavigation(this)
        binding.toolbar.title = viewModel.groupName.value
        binding.textInput.editText.bindGroupName(viewModel.groupName, trim = false) { viewModel.saveGroup() }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.textInput?.editText?.setOnEditorActionListener(null)
        binding = null
    }
}
