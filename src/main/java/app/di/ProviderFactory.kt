/*
 * Supplies the barcode fragment provider, backed by the camera fragment factory.
 */
package app.di

import app.barcode.FragmentProvider as BarcodeFragmentProvider
import app.camera.CameraFragmentFactory

class ProviderFactory {

    fun createProvider(): BarcodeFragmentProvider {
        return CameraFragmentFactory()
    }

}
