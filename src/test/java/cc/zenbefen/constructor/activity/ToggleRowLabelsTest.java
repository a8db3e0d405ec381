package cc.zenbefen.constructor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.util.TextCaseUtils;
import cc.zenbefen.provisioning.activity.SignedInApp;
import standin.server.StandInServer;

/** The settings' toggle rows on a phone-wide window show each option's words whole. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h891dp")
public class ToggleRowLabelsTest {

    private SignedInApp signedIn;

    @Before
    public void signIn() throws Exception {
        signedIn = new SignedInApp("toggles@example.org", account -> {
            account.planType = "PRO";
            account.addDevice("Lamp");
            JsonObject styled = StandInServer.widget("STYLED_BUTTON", 9, 0, 2, 4, 2);
            styled.addProperty("iconStyle", "START");
            account.widgets.add(styled);
        });
    }

    @After
    public void stop() {
        signedIn.stop();
    }

    /** The styled button's Content options, and its Style row's longest, are neither ellipsized nor cut. */
    @Test
    public void styledButtonOptionsShowWhole() throws Exception {
        WidgetEditActivity widgetEditor = WidgetEditActivityTest.openWidget(signedIn, 9);
        View root = widgetEditor.getWindow().getDecorView();
        int width = widgetEditor.getResources().getDisplayMetrics().widthPixels;
        // the phone's width, tall enough that every settings row is bound
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, 4000);

        for (String option : new String[] {"Icon at the start", "Icon at the end", "Solid with stroke"}) {
            // the option buttons title-case their text
            String shown = TextCaseUtils.toTitleCaseSequence(option).toString();
            TextView label = WidgetEditActivityTest.findText(root, shown);
            Layout layout = label.getLayout();
            for (int line = 0; line < layout.getLineCount(); line++) {
                assertEquals(shown, 0, layout.getEllipsisCount(line));
            }
            assertEquals(shown, shown.length(), layout.getLineEnd(layout.getLineCount() - 1));
            assertTrue(shown, layout.getHeight() <= label.getHeight() - label.getTotalPaddingTop() - label.getTotalPaddingBottom());
        }
    }
}
