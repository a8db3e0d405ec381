package grouptemplate

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding4.ConstraintFrameBinding
import cc.zenbefen.constructor.viewmodel.GroupTemplateConstructorViewModel
import cc.zenbefen.dashboard.views.weltera.group.GroupLayout
import com.zenbefen.android.model.core.widget.weltera.GroupMode
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate

/**
 * The content tab of a group mode's template: the group's tile as a dashboard shows it, drawn
 * from the constructor's preview template. The tile view is made on the first preview of this
 * fragment's mode and bound again on every later one.
 */
abstract class GroupTileFactory<T : GroupTemplate, L : GroupLayout>(val groupMode: GroupMode) : Fragment() {

    @get:JvmName("groupViewModel")
    protected val viewModel: GroupTemplateConstructorViewModel by activityViewModels()

    private var binding: ConstraintFrameBinding? = null

    private var layout: L? = null

    /** The constructor's view model. */
    fun getViewModel(): GroupTemplateConstructorViewModel = viewModel

    /** The preview's tile view; throws before the first preview has made it. */
    fun getTileLayout(): L = layout!!

    /** As [getTileLayout], as a property. */
    @get:JvmName("requireTileLayout")
    protected val tileLayout: L
        get() = getTileLayout()

    /** Makes the tile view of this mode. */
    abstract fun createTileLayout(context: Context, parent: FrameLayout): L

    /** Shows [template] in the tile view: the group's name, as an active tile. */
    open fun bindTileLayout(tileLayout: L, template: T) {
        tileLayout.isEnabled = true
        tileLayout.setTitle(template.name)
    }

    /** Detaches what [createTileLayout] set on the tile view, when the view goes. */
    open fun unbindTileLayout(tileLayout: L) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ConstraintFrameBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getPreviewLiveData().observe(viewLifecycleOwner) { template ->
            if (template.mode == groupMode) {
                val frame = binding?.frameLayout ?: return@observe
                val tile = layout ?: createTileLayout(frame.context, frame).also {
                    layout = it
                    frame.addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT))
                }
                bindTileLayout(tile, template as T)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        layout?.let { unbindTileLayout(it) }
        layout = null
        binding = null
    }
}
