package app.camera

import android.content.Context
import android.view.Surface
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.mlkit.vision.MlKitAnalyzer
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.util.OrientationManager
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode

/**
 * Runs the back camera into [previewView] and reads QR codes from its frames. Each code read is
 * passed to the query listener; while the listener keeps returning false the same code is not
 * passed again, so one code held in view is reported once.
 */
class CameraPreviewController(private val previewView: PreviewView) {

    private val scanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
    )

    private var queryListener: ((String) -> Boolean)? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var analysis: ImageAnalysis? = null
    private var lastCode: String? = null
    private var targetRotation = Surface.ROTATION_0
    private var released = false

    fun setQueryListener(listener: ((String) -> Boolean)?) {
        queryListener = listener
    }

    /**
     * Turns the analysed frames with the way the phone is held, so codes are read upright.
     */
    fun setOrientation(orientation: OrientationManager.Orientation) {
        targetRotation = when (orientation) {
            OrientationManager.Orientation.LANDSCAPE -> Surface.ROTATION_90
            OrientationManager.Orientation.REVERSED_PORTRAIT -> Surface.ROTATION_180
            OrientationManager.Orientation.REVERSED_LANDSCAPE -> Surface.ROTATION_270
            OrientationManager.Orientation.PORTRAIT -> Surface.ROTATION_0
        }
        analysis?.targetRotation = targetRotation
    }

    fun resume(context: Context?, owner: LifecycleOwner) {
        if (context == null || released) {
            return
        }
        lastCode = null
        val future = ProcessCameraProvider.getInstance(context)
        val mainExecutor = ContextCompat.getMainExecutor(context)
        future.addListener({
            if (released) {
                return@addListener
            }
            val provider = future.get()
            cameraProvider = provider
            provider.unbindAll()

            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(previewView.surfaceProvider)

            val imageAnalysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .setTargetRotation(targetRotation)
                .build()
            imageAnalysis.setAnalyzer(
                mainExecutor,
                MlKitAnalyzer(listOf(scanner), ImageAnalysis.COORDINATE_SYSTEM_ORIGINAL, mainExecutor) { result ->
                    val code = result.getValue(scanner)?.firstOrNull()?.rawValue
                    onCode(code)
                }
            )
            analysis = imageAnalysis
            provider.bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalysis)
        }, mainExecutor)
    }

    private fun onCode(code: String?) {
        if (code.isNullOrEmpty() || code == lastCode) {
            return
        }
        lastCode = code
        val accepted = queryListener?.invoke(code) ?: false
        // An accepted code ends this scan; a refused one waits for a different code.
        if (accepted) {
            pause()
        }
    }

    fun pause() {
        analysis?.clearAnalyzer()
        analysis = null
        cameraProvider?.unbindAll()
    }

    fun release() {
        released = true
        pause()
        cameraProvider = null
        scanner.close()
    }
}
