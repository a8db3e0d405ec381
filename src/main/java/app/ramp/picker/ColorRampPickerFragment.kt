package app.ramp.picker

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import app.colorpicker.ColorAdapter
import app.graph.cache.WidgetGradientInfo
import com.zenbefen.android.R
import com.zenbefen.android.model.core.widget.displays.ColorRamp
import ui.binding.ListScreenBinding

/**
 * The colour picker of a tile's or a widget's gradient: the preset colours, and where the
 * selection allows a gradient, the preset ramps of up to its colour count. A pick becomes the
 * selection's ramp, its stops spread evenly from 0 to 1 (the widget maps them onto its data
 * stream's range), and the picker closes. Subclasses bind it to their constructor's view model.
 */
abstract class ColorRampPickerFragment : Fragment() {

    /** The gradient being edited: its ramp, solid-only flag and largest colour count. */
    abstract fun observeSelection(): LiveData<WidgetGradientInfo>

    abstract fun setColorRamp(colorRamp: ColorRamp)

    private var binding: ListScreenBinding? = null

    private var adapter: ColorAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ListScreenBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.toolbar.setTitle(R.string.color_ramp_picker_title)
        binding.toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        binding.recyclerView.layoutManager = GridLayoutManager(inflater.context, 2)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeSelection().observe(viewLifecycleOwner) { info -> showPresets(info) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter?.setListener(null)
        adapter = null
        binding = null
    }

    private fun showPresets(info: WidgetGradientInfo) {
        val binding = binding ?: return
        val maxColors = if (info.isSolidGradientOnly) 1 else maxOf(1, info.maxGradientColorCount)
        val presets = resources.getStringArray(R.array.color_ramp_presets)
            .map { preset -> preset.split(';').map { Color.parseColor(it) }.toIntArray() }
            .filter { it.size <= maxColors }
            .toTypedArray()
        val adapter = ColorAdapter(presets)
        adapter.setSelectedColor(info.color)
        adapter.updateColors(info.colorRamp.colorsAsInt)
        adapter.setListener(object : ColorAdapter.ColorSelectedListener {
            override fun onColorSelected(colors: IntArray) = pick(colors)
        })
        this.adapter = adapter
        binding.recyclerView.adapter = adapter
    }

    private fun pick(colors: IntArray) {
        setColorRamp(ColorRamp(colors))
        parentFragmentManager.popBackStack()
    }
}
