/*
 * Shows a camera preview and posts each query that CameraPreviewController reports as a message
 * through MessageFragment. onViewCreated builds the controller on the bound preview view, along
 * with an OrientationManager that forwards orientation changes to it. onResume starts both,
 * onPause stops them, and onDestroyView detaches the listeners, releases the controller and drops
 * the binding. Errors appear as a long snackbar on the root view.
 */
package app.camera

import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.barcode.MessageFragment
import app.camera.databinding.FragmentCameraBinding
import app.util.OrientationManager
import cc.zenbefen.theme.material.ZenbefenSnackbar
import com.google.android.material.snackbar.BaseTransientBottomBar

class CameraFragment : MessageFragment() {

    private var binding: FragmentCameraBinding? = null

    private var previewController: CameraPreviewController? = null
    private var orientationListener: OrientationManager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentCameraBinding.inflate(inflater, container, false).apply {
            this@CameraFragment.binding = this
        }
        return binding.root
    }

    /**
     * Relies on binding being set, so this must only be called between onCreateView and
     * onDestroyView.
     */
    override fun showError(messageResId: Int) {
        ZenbefenSnackbar.makeSnackbar(binding!!.root, messageResId).setDuration(BaseTransientBottomBar.LENGTH_LONG).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        previewController = CameraPreviewController(binding!!.previewView).apply {
            setQueryListener {
                postMessage(it)
                false
            }
        }
        orientationListener = OrientationManager(context, SensorManager.SENSOR_DELAY_NORMAL).apply {
            setOnOrientationChangedListener { orientation ->
                previewController?.setOrientation(orientation)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listeners are detached before release so that no orientation or query callback
        // reaches the controller after it has been released.
        orientationListener?.setOnOrientationChangedListener(null)
        previewController?.setQueryListener(null)
        previewController?.release()

        orientationListener = null
        previewController = null

        // Clearing the binding here keeps the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Orientation updates stop before the preview pauses, which is the reverse of the order
        // used in onResume.
        orientationListener?.disable()
        previewController?.pause()
    }

    override fun onResume() {
        super.onResume()
        previewController?.resume(context, this)
        orientationListener?.enable()
    }
}
