package app.automation.list2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.di.AutomationSignIn;
import app.di.AutomationTabHost;

/**
 * The automations tab against the stand-in server: the organization's automations show as rows,
 * a rule with its switch and a scene with its run button.
 */
@RunWith(RobolectricTestRunner.class)
public class AutomationListFragment2Test {

    private AutomationSignIn signIn;

    @After
    public void stop() {
        if (signIn != null) signIn.server.stop();
    }

    private static JsonObject automation(String name, String type) {
        return JsonParser.parseString("{\"name\":\"" + name + "\",\"isActive\":true,"
                + "\"automationRule\":{\"type\":\"" + type + "\",\"actions\":[]}}").getAsJsonObject();
    }

    private static View rowWith(RecyclerView list, int viewId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = list.getChildAt(i).findViewById(viewId);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void serverAutomationsShowAsRows() throws InterruptedException {
        signIn = new AutomationSignIn("tab@example.com");
        signIn.account.addAutomation(automation("Lights off", "TIME"));
        signIn.account.addAutomation(automation("Movie", "SCENE"));

        AutomationTabHost.next = new AutomationListFragment2();
        AutomationTabHost host = Robolectric.buildActivity(AutomationTabHost.class).setup().get();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        signIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // the rule gets its switch row, the scene its card with the run button
        assertNotNull(rowWith(list, R.id.automationSwitch));
        assertNotNull(rowWith(list, R.id.button));
    }
}
