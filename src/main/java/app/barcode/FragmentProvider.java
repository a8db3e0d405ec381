/*
 * Supplies a MessageFragment on request; ComponentInjector stores one in BarcodeScannerFragment.
 */
package app.barcode;

public interface FragmentProvider {

    MessageFragment getFragment();

}
