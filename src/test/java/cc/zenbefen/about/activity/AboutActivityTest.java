/*
 * Starts AboutActivity after a server and port have been stored in preferences, then checks the
 * version label. It clicks the privacy button and reads the recorded intent's target, url and
 * title. It then starts WebViewActivity with that same intent, finds its WebView through
 * findWebView, and checks the last URL that WebView was asked to load.
 */
package cc.zenbefen.about.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cc.zenbefen.core.activity.WebViewActivity;
import cc.zenbefen.service.ZenbefenService;
import com.zenbefen.android.AppPreferences;
import com.zenbefen.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * About: the app's version, and its privacy policy opened in the app's web view at the address
 * the server settings give.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void privacyPolicyOpensInTheWebViewOfTheServersAddress() {
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), ZenbefenService.class));
        // commit writes at once, so the values are in place before the activity starts. With port
        // 443 the expected address is https and shows no port.
        AppPreferences.getInstance().getPreferences().edit()
                .putString("server", "example.org").putInt("port", 443).commit();

        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Runs the main-looper tasks posted while the activity was set up.
        shadowOf(Looper.getMainLooper()).idle();

        // The manifest's versionName.
        assertEquals("Version 1.0", String.valueOf(((TextView) activity.findViewById(R.id.aboutVersion)).getText()));

        ((Button) activity.findViewById(R.id.aboutPrivacy)).performClick();
        // Robolectric records started intents instead of launching them; this is null if nothing
        // was started.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://example.org/dashboard/privacy-policy", opened.getStringExtra("url"));
        assertEquals(activity.getString(R.string.account_privacy_policy), opened.getStringExtra("title"));

        // The web view opens on that page.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        // Runs the tasks posted during setup, including the page load.
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = findWebView(web.getWindow().getDecorView());
        assertNotNull(page);
        // The shadow only records the URL passed to loadUrl; nothing is fetched.
        assertEquals("https://example.org/dashboard/privacy-policy", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Depth-first search that returns the first WebView in pre-order, or null when the tree holds
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
