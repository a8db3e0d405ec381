/*
 * Robolectric test that gives a gauge drawable a range and bounds, then a new max, and reads the
 * private maxTextLayout through reflection. The field is looked up by name, so renaming it fails
 * the test with NoSuchFieldException.
 */
package cc.zenbefen.dashboard.views.gauge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.StaticLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The gauge's background: its arc and its min and max labels. */
@RunWith(RobolectricTestRunner.class)
public class GaugeProgressDrawableTest {

    @Test
    public void aMaxSetAfterTheLabelsAreLaidOutIsTheOneShown() throws Exception {
        GaugeProgressDrawable gauge = new GaugeProgressDrawable(Robolectric.buildActivity(Activity.class).setup().get());
        gauge.setRange(0, 100);
        gauge.setBounds(0, 0, 300, 300);

        // Set after setBounds, by which point the labels were already laid out for the max of 100.
        gauge.setMax(200);

        Field maxTextLayout = GaugeProgressDrawable.class.getDeclaredField("maxTextLayout");
        maxTextLayout.setAccessible(true);
        assertEquals("200", ((StaticLayout) maxTextLayout.get(gauge)).getText().toString());
    }
}
