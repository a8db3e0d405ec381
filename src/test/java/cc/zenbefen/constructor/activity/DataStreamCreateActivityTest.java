/*
 * Opens DataStreamCreateActivity with the intent its contract builds, fills the form's two text
 * fields with a label and an alias, and clicks the first plain button. The tests then check
 * whether the activity finished, and read the result back through the same contract. The create
 * helper first makes ZenbefenService unbindable, so the activity is built without a bound service.
 * A finished activity means the stream was accepted; one that stays open means it was refused.
 */
package cc.zenbefen.constructor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import app.constructor.contract.DataStreamCreateContract;
import app.constructor.contract.DataStreamCreateDTO;
import app.constructor.contract.DataStreamCreateResultDTO;

import cc.zenbefen.service.ZenbefenService;

import com.zenbefen.android.App;
import com.zenbefen.android.R;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;
import com.zenbefen.android.model.core.enums.PinType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The constructor's data stream create form, opened through its contract as the product screens do. */
@RunWith(RobolectricTestRunner.class)
public class DataStreamCreateActivityTest {

    /**
     * index is decremented on each matching view, and that view is returned when the count was 0,
     * so {0} gives the first match depth first and {1} the second. An array holds the counter so
     * every recursive call shares it.
     */
    private static <T extends View> T find(View view, Class<T> type, int[] index) {
        // the form's check box is a Button too: only plain buttons and text fields count
        if (type.isInstance(view) && !(view instanceof CompoundButton) && index[0]-- == 0) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, index);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static DataStreamCreateActivity create(String label, String alias) {
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), ZenbefenService.class));
        // The base stream has pin 4 and an int range of 0 to 255. The accepted test expects pin 4
        // back on the returned stream.
        DataStream base = new DataStream(4, "", 4, PinType.VIRTUAL, new IntValueType(0, 255));
        DataStreamCreateActivity activity = Robolectric.buildActivity(DataStreamCreateActivity.class,
                new DataStreamCreateContract().createIntent(RuntimeEnvironment.getApplication(),
                        new DataStreamCreateDTO(5, base, DataStream.DEFAULT_VIRTUAL_DS_TYPES))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View body = activity.findViewById(R.id.x_fragment_body);
        find(body, EditText.class, new int[] {0}).setText(label);
        find(body, EditText.class, new int[] {1}).setText(alias);
        // The first plain button acts as save. The tests read isFinishing right after this click
        // without idling the looper.
        find(body, Button.class, new int[] {0}).performClick();
        return activity;
    }

    @Test
    public void newStreamGoesBackToItsProduct() {
        DataStreamCreateActivity activity = create("Temperature", "temp");
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        DataStreamCreateResultDTO result = new DataStreamCreateContract().parseResult(shadow.getResultCode(), shadow.getResultIntent());
        assertEquals(5, result.getProductId());
        assertEquals("Temperature", result.getDataStream().getLabel());
        assertEquals(4, result.getDataStream().getPinIndex());
    }

    @Test
    public void streamWithoutNameIsRefused() {
        // An empty label leaves the activity open.
        assertFalse(create("", "temp").isFinishing());
    }

    /** A name that another stream of the product already has is refused. */
    @Test
    public void takenNameIsRefused() {
        ((App) RuntimeEnvironment.getApplication()).productRepository.setDataStreams(5, new DataStream[] {
                new DataStream(1, "Temperature", 1, PinType.VIRTUAL, new IntValueType(0, 100))});
        // Before the form opens, the repository gives product 5 a stream already labelled
        // Temperature. The same label is refused even with a different alias.
        assertFalse(create("Temperature", "temp2").isFinishing());
    }
}
