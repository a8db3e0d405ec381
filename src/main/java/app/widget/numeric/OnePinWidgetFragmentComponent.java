/*
 * Injection hook that HiltOnePinWidgetFragment calls to fill a NumberDataSettings instance.
 */
package app.widget.numeric;

public interface OnePinWidgetFragmentComponent {

    void injectOnePinFragment(NumberDataSettings settings);

}
