/*
 * Inflates IllustrationInputQuinaryBinding and hands its text and input views to
 * BaseTextInputFragment through the promptView and inputLayout overrides.
 */
package app.hilt.fragment2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding2.IllustrationInputQuinaryBinding
import cc.zenbefen.theme.input.ZenbefenTextInputLayout

/**
 * The text input of the user's title (fields 13 and 32).
 */
class ListFieldFragment : BaseTextInputFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the !! getters throw if read outside
     * that window.
     */
    private var binding: IllustrationInputQuinaryBinding? = null

    override val promptView: TextView
        get() = binding!!.text

    override val inputLayout: ZenbefenTextInputLayout
        get() = binding!!.input

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Not attached to container; the fragment manager attaches the returned root.
        binding = IllustrationInputQuinaryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped once the view is destroyed so no stale views are held.
        binding = null
    }
}
