package webhook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.zenbefen.android.R;
import com.zenbefen.android.model.additional.GridMode;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.widget.other.webhook.WebHook;
import androidx.recyclerview.widget.RecyclerView;
import cc.zenbefen.constructor.activity.DataStreamSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import cc.zenbefen.constructor.activity.WelteRaActivity;
import cc.zenbefen.constructor.activity.WidgetListActivity;
import cc.zenbefen.constructor.viewmodel.WidgetConstructorViewModel;
import cc.zenbefen.provisioning.activity.SignedInApp;

/**
 * The webhook widget's data-stream tab (WidgetFragmentFactory.createDesignFragment(WEBHOOK) gives
 * WebHookWidgetSettings), run in the dashboard editor it is opened from: tapping the stream row
 * opens the data stream picker.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebHookDataStreamTest {

    private static final int PRODUCT = 5;

    private SignedInApp signedIn;

    @Before
    public void signIn() throws Exception {
        signedIn = new SignedInApp("hook@example.org", account -> account.addDevice("Meter"));
    }

    @After
    public void stopServer() {
        signedIn.stop();
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dashboard editor, reached from the device tiles constructor as the app reaches it. */
    private WidgetListActivity openEditor() throws Exception {
        WelteRaActivity constructor = Robolectric.buildActivity(WelteRaActivity.class,
                WelteRaActivity.Companion.createIntent(signedIn.app, true)).setup().get();
        View root = constructor.getWindow().getDecorView();
        signedIn.await(() -> findText(root, "Device") != null);
        findText(root, "Device").performClick();
        Intent editorIntent = shadowOf(constructor).getNextStartedActivity();
        WidgetListActivity editor = Robolectric.buildActivity(WidgetListActivity.class, editorIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /** The stream row opens the app's data stream picker. */
    @Test
    public void streamRowOpensTheDataStreamPicker() throws Exception {
        WidgetListActivity editor = openEditor();
        WidgetConstructorViewModel model = new ViewModelProvider(editor).get(WidgetConstructorViewModel.class);
        WebHook hook = new WebHook();
        hook.init();
        hook.setId(9);
        hook.setLabel("Notify");
        model.setWidgetContext(hook, DashBoardType.TILE, GridMode.COLUMNS_24, PRODUCT, 1L, -1, null);

        WebHookWidgetSettings tab = new WebHookWidgetSettings();
        editor.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "stream").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(editor).getNextStartedActivity();

        View row = findText(tab.requireView(), editor.getString(R.string.widget_settings_data_stream_title));
        assertNotNull(row);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent picker = shadowOf(editor).getNextStartedActivity();
        assertNotNull(picker);
        assertEquals(DataStreamSelectActivity.class.getName(), picker.getComponent().getClassName());
    }
}
