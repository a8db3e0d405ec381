package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.viewbinding.TextInputFormBinding
import cc.zenbefen.ui.groups.viewmodel.GroupCreateViewModel
import com.zenbefen.android.R

/**
 * The name step of the group creation flow: the group's name, taken from the keyboard's done
 * action (a blank name is not taken); the activity then moves on to the devices.
 */
class ViewParents : Fragment() {

    private var binding: TextInputFormBinding? = null

    private val viewModel: GroupCreateViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = TextInputFormBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.toolbar.setTitle(R.string.group_name_title)
        binding.toolbar.setNavigationOnClickListener {
            // The first screen of the flow closes it; a later one goes back a step.
            if (parentFragmentManager.backStackEntryCount > 0) parentFragmentManager.popBackStack()
            else (activity as? IndexAndValueSetter)?.closeScreen()
        }
        binding.textInput.setHint(R.string.group_name_hint)
        binding.textInput.editText.bindGroupName(viewModel.groupName, trim = true) { name ->
            (activity as? IndexAndValueSetter)?.setLabel(name)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.textInput?.editText?.setOnEditorActionListener(null)
        binding = null
    }
}
