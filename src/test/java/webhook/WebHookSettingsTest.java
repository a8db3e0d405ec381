package webhook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
import com.zenbefen.android.model.core.widget.other.webhook.SupportedWebhookMethod;
import com.zenbefen.android.model.core.widget.other.webhook.WebHook;
import androidx.recyclerview.widget.RecyclerView;
import app.list.ZenbefenListAdapter;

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
 * The webhook widget's settings tab (WidgetFragmentFactory.createSettingsFragment(WEBHOOK) gives
 * WebHookDataSettings), run in the dashboard editor it is opened from, with the editor's widget
 * view model: choosing a method changes the edited widget, and the body row is only enabled for
 * the methods that send one.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebHookSettingsTest {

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

    /** Tapping POST sets the widget's method, and the body row becomes enabled. */
    @Test
    public void choosingPostSetsTheMethodAndEnablesTheBody() throws Exception {
        WidgetListActivity editor = openEditor();
        WidgetConstructorViewModel model = new ViewModelProvider(editor).get(WidgetConstructorViewModel.class);
        WebHook hook = new WebHook();
        hook.init();
        hook.setId(9);
        hook.setLabel("Notify");
        hook.setUrl("https://example.org/hook");
        model.setWidgetContext(hook, DashBoardType.TILE, GridMode.COLUMNS_24, PRODUCT, 1L, -1, null);

        WebHookDataSettings settings = new WebHookDataSettings();
        editor.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings, "settings").commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ZenbefenListAdapter adapter = (ZenbefenListAdapter) ((RecyclerView) settings.requireView()).getAdapter();
        assertFalse(adapter.findItem(R.id.webhook_body).isEnabled());

        findText(settings.requireView(), "POST").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SupportedWebhookMethod.POST, ((WebHook) model.getWidgetMerge().getValue()).getMethod());
        assertTrue(adapter.findItem(R.id.webhook_body).isEnabled());
    }
}
