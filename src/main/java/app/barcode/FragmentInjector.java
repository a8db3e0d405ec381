/*
 * Contract for injecting a BarcodeScannerFragment's members; InjectableFragment calls it at most
 * once.
 */
package app.barcode;

public interface FragmentInjector {

    void inject(BarcodeScannerFragment instance);

}
