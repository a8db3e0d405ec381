/*
 * Checks the text ZenbefenNumberEditText shows after its formatting settings change. In two of the
 * three cases the value is shown first and the setting is changed afterwards, so the setting has
 * to re-format text that is already shown. Turning decimals off keeps 3.0 as "3", a two-digit
 * limit shows 1.23456 as "1.23", and enforcing a maximum of 10 rewrites a shown 50 as "10".
 */
package cc.zenbefen.theme.material;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

import com.zenbefen.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZenbefenNumberEditTextTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Zenbefen);

    @Test
    public void turningDecimalsOffKeepsAWholeMaximumShownAsItIs() {
        ZenbefenNumberEditText field = new ZenbefenNumberEditText(context);
        field.setFieldType(1);
        field.displayValue(3.0);

        // The value 3.0 is whole, so turning decimals off must not alter it beyond dropping the
        // fraction.
        field.setDecimalsEnabled(false);

        assertEquals("3", field.getValueText());
    }

    @Test
    public void aValueShownAfterATwoDigitLimitKeepsTwoDecimals() {
        ZenbefenNumberEditText field = new ZenbefenNumberEditText(context);
        field.setDecimalsEnabled(true);
        field.setDigitsAfterZero(2);

        field.displayValue(1.23456);

        assertEquals("1.23", field.getValueText());
    }

    @Test
    public void enforcingTheRangeCorrectsAnOutOfRangeText() {
        ZenbefenNumberEditText field = new ZenbefenNumberEditText(context);
        field.setMaxValue(10.0);
        field.displayValue(50.0);

        // Enforcement is switched on only after 50 is shown, so turning it on must clamp the
        // existing text down to the maximum.
        field.setMinMaxEnforced(true);

        assertEquals("10", field.getValueText());
    }
}
