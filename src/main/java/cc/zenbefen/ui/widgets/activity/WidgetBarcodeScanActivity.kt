/*
 * Shows a barcode scanner once camera permission is held and writes the scanned text to the
 * current widget's data stream. onCreate sets up the toolbar and attaches the permission checker.
 * onPostCreate and onResumeFragments then show the scan fragment, and onResumeFragments removes it
 * when permission is missing. onMessage checks a scanned code against the stream's value type,
 * sends it through sendScanValue and closes the screen. Scanner listeners and permission requests
 * from the rationale dialog interface are forwarded to scanSession.
 */
package cc.zenbefen.ui.widgets.activity

import android.Manifest
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import app.barcode.FragmentProvider
import app.barcode.MessageCallback
import cc.zenbefen.theme.material.ZenbefenMaterialAppBarLayout
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar
import com.zenbefen.android.model.additional.PermissionRationale
import com.zenbefen.android.model.core.datastream.WidgetDataStream
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType
import com.zenbefen.android.model.core.datastream.datatype.EnumValueType
import com.zenbefen.android.model.core.datastream.datatype.IntValueType
import com.zenbefen.android.model.core.widget.OnePinWidget
import com.zenbefen.android.model.core.widget.Widget
import com.zenbefen.android.model.protocol.action.widget.WriteValueAction
import javax.inject.Inject
import app.device.fragment.PermissionRationaleDialog
import resourceids.AttrIds
import resourceids.LayoutIds
import resourceids.ResIds
import app.ui.layout.PermissionRequest
import app.util.NumberParser

class WidgetBarcodeScanActivity : WidgetBarcodeScanActivityHiltBase<Widget>(
    Widget::class.java, LayoutIds.activityWidgetBarcodeScan, false
), MessageCallback, PermissionRationaleDialog.QrScannerListener {
    companion object {
        private const val TAG_SCAN = "scan"
    }

    @Inject lateinit var barcodeFragmentFactory: FragmentProvider

    private lateinit var appBar: ZenbefenMaterialAppBarLayout

    /**
     * Created on first access, which is attachToActivity in onCreate, and detached in onDestroy.
     * It receives showScanFragment and a callback that finishes the activity with the close
     * transition.
     */
    private val permissionChecker: PermissionRequest by lazy {
        PermissionRequest(
            PermissionRationale.CAMERA,
            Manifest.permission.CAMERA,
            this::showScanFragment,
            {
                finish()
                overridePendingTransition(
                    AttrIds.closeEnter,
                    AttrIds.closeExit
                )
            }
        )
    }
    /**
     * Scanner state that both interface overrides below delegate to; it is released in onDestroy
     * after the checker is detached.
     */
    private val scanSession by lazy { PermissionRationaleDialog.QrScannerState() }

    override fun addScanListener(listener: PermissionRationaleDialog.QrScannerCallback) {
        scanSession.addListener(listener)
    }

    override fun requestPermission(permissionRationale: PermissionRationale) {
        scanSession.requestPermission(permissionRationale)
    }

    /**
     * Sets the app bar's top padding to the system bar inset and keeps its other padding. appBar
     * must already be assigned by onCreate.
     */
    override fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val barsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        appBar.setPadding(
            appBar.paddingLeft,
            barsInsets.top,
            appBar.paddingRight,
            appBar.paddingBottom
        )
        return super.applyInsets(v, insets)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        appBar = requireViewById<ZenbefenMaterialAppBarLayout>(ResIds.appbar)

        val toolbar = requireViewById<ZenbefenMaterialToolbar>(ResIds.toolbar)
        toolbar.setNavigationBack()
        toolbar.setNavigationOnClickListener { onNavigateBack(it) }

        permissionChecker.attachToActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        permissionChecker.detach()
        scanSession.release()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Skips when the fragment manager already holds fragments, such as after recreation.
        // Otherwise it shows the scanner only if permission is already held, without prompting.
        if (supportFragmentManager.fragments.isEmpty()) {
            if (permissionChecker.hasPermission()) {
                showScanFragment()
            }
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()

        // Checked on every resume because permission can change while paused. Without it, the
        // existing scan fragment is removed by its tag.
        val hasPermission = permissionChecker.ensurePermission()

        if (hasPermission) {
            showScanFragment()
        } else {
            val scanFragment = supportFragmentManager.findFragmentByTag(TAG_SCAN)
            if (scanFragment != null) {
                supportFragmentManager.beginTransaction().remove(scanFragment).commit()
            }
        }
    }

    /**
     * Acts only for a OnePinWidget that is ready for hardware action. For int and enum streams, 42
     * is sent and 4.2 is dropped. For double streams, 4.2 is sent as the original text and abc is
     * dropped. Other types are sent unchecked. The screen closes and true is returned either way.
     */
    override fun onMessage(scanCode: String, fragment: Fragment): Boolean {
        val widget = this.widget

        if (widget is OnePinWidget) {
            if (widget.isReadyForHardwareAction) {
                val dataStreams = widgetDataStreams
                if (dataStreams != null) {
                    val dataStream = WidgetDataStream.find(
                        dataStreams,
                        widget.dataStreamId
                    )
                    // With no matching stream, or with no stream list below, a stream is built
                    // from the pin index and type and the value is sent unvalidated. Nothing is
                    // sent if the pin type is null.
                    if (dataStream == null) {
                        if (widget.pinType != null) {
                            sendScanValue(widget, WidgetDataStream(widget.pinIndex, widget.pinType!!), scanCode)
                        }
                    } else if (dataStream.valueType is IntValueType || dataStream.valueType is EnumValueType) {
                        // integer and enum streams accept digits only
                        if (TextUtils.isDigitsOnly(scanCode)) {
                            sendScanValue(widget, dataStream, scanCode)
                        }
                    } else if (dataStream.valueType is DoubleValueType) {
                        // Float.MIN_VALUE marks a failed parse; the float only feeds the check,
                        // and the raw text is what gets sent.
                        val scanValue = NumberParser.parseFloatOrDefault(
                            scanCode, Float.MIN_VALUE
                        )

                        // check if valid
                        if (scanValue != Float.MIN_VALUE) {
                            sendScanValue(widget, dataStream, scanCode)
                        }
                    } else {
                        sendScanValue(widget, dataStream, scanCode)
                    }
                } else {
                    if (widget.pinType != null) {
                        sendScanValue(widget, WidgetDataStream(widget.pinIndex, widget.pinType!!), scanCode)
                    }
                }
            }
        }

        closeScreen()

        return true
    }

    private fun onNavigateBack(view: View) {
        closeScreen()
    }

    /**
     * Stores the value on the widget first, then sends a WriteValueAction for targetId with the
     * same text.
     */
    private fun sendScanValue(widget: OnePinWidget, dataStream: WidgetDataStream, value: String) {
        widget.setValue(value)
        val action = WriteValueAction.obtain(targetId, widget, dataStream, value)
        sendAction(action)
    }

    /**
     * Uses replace, so calls from both onPostCreate and onResumeFragments do not stack scan
     * fragments in the container.
     */
    private fun showScanFragment() {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(ResIds.container, barcodeFragmentFactory.fragment, TAG_SCAN)
        transaction.commit()
    }
}
