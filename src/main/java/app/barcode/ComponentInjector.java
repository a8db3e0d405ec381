/*
 * Stores the given provider straight into the fragment's barcodeFragmentFactory field, with no
 * checks.
 */
package app.barcode;

public final class ComponentInjector {

    public static void injectBarcodeFragmentFactory(
            BarcodeScannerFragment instance, FragmentProvider barcodeFragmentFactory) {
        instance.barcodeFragmentFactory = barcodeFragmentFactory;
    }
}
