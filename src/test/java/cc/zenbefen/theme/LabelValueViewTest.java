/*
 * Builds a LabelValueView from code and checks that the label is child 0 and the value child 1,
 * each showing the text it was given. Without XML attributes both texts start centred, and
 * setTextAlignment(RIGHT) sets both children to END | CENTER_VERTICAL.
 */
package cc.zenbefen.theme;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.zenbefen.android.R;
import com.zenbefen.android.model.core.enums.TextAlignment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LabelValueViewTest {

    /**
     * Wraps the application in Theme_Zenbefen so the view's themed attributes resolve when it is
     * built without a layout.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Zenbefen);

    @Test
    public void showsLabelAboveValueAlignedAsAsked() {
        LabelValueView view = new LabelValueView(context);
        view.setLabelText("Temperature", 0);
        view.setValueText("21.5", 0);

        // The children are read by index, so this test depends on the label being added before the
        // value.
        TextView label = (TextView) view.getChildAt(0);
        TextView value = (TextView) view.getChildAt(1);
        assertEquals("Temperature", label.getText().toString());
        assertEquals("21.5", value.getText().toString());
        // Without attributes the pair is centred.
        assertEquals(Gravity.CENTER, value.getGravity());

        view.setTextAlignment(TextAlignment.RIGHT);
        assertEquals(Gravity.END | Gravity.CENTER_VERTICAL, label.getGravity());
        assertEquals(Gravity.END | Gravity.CENTER_VERTICAL, value.getGravity());
    }
}
