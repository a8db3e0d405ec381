/*
 * Robolectric tests for two permission screens. The first test checks that the permission-usage
 * intent for this package resolves to PermissionAboutActivity, which shows the camera group's
 * title and description and finishes when closed. The second test starts PermissionDeniedActivity
 * from its companion's createIntent while the camera is refused, and checks that its button opens
 * the app details settings. It also checks that the screen finishes with RESULT_OK only after a
 * result arrives while the permission is granted.
 */
package cc.zenbefen.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.zenbefen.about.activity.PermissionAboutActivity;
import cc.zenbefen.service.ZenbefenService;
import com.zenbefen.android.R;
import com.zenbefen.android.model.additional.PermissionGroup;
import com.zenbefen.android.model.additional.PermissionRationale;

/**
 * The permission screens: the info screen Android's permission settings open for a group
 * (PermissionAboutActivity, through the manifest), and the screen a refused permission leads to
 * (PermissionDeniedActivity, as the claim screen's camera request opens it).
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {

    /**
     * Set in noServer before each test; both tests read shadows, the package manager and the
     * package name from it.
     */
    private Application app;

    @Before
    public void noServer() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric's declareComponentUnbindable makes bindService fail for this component, so
        // the screens run without the service in every test.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, ZenbefenService.class));
    }

    @Test
    public void permissionSettingsOpenTheGroupsInfoScreen() {
        // The package restricts resolution to this app's own activities, and the group extra names
        // the camera group as the settings would pass it.
        Intent usage = new Intent(Intent.ACTION_VIEW_PERMISSION_USAGE).setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_PERMISSION_GROUP_NAME, "android.permission-group.CAMERA");
        // Resolution uses the manifest's intent filters as Robolectric parsed them, so a null
        // result means no activity of the app declares this action.
        ResolveInfo found = app.getPackageManager().resolveActivity(usage, 0);
        assertNotNull(found);
        assertEquals(PermissionAboutActivity.class.getName(), found.activityInfo.name);

        // The same usage intent is handed to the activity so it reads the group extra from it;
        // setup runs create, start and resume.
        PermissionAboutActivity activity = Robolectric.buildActivity(PermissionAboutActivity.class, usage).setup().get();
        // Runs work posted to the main looper during startup before the text views are read.
        shadowOf(Looper.getMainLooper()).idle();
        String title = String.valueOf(((TextView) activity.findViewById(R.id.permissionAboutTitle)).getText());
        // The title is compared with what the activity's own dataProvider returns for CAMERA
        // rather than with fixed text; the next check stops both from passing while empty.
        assertEquals(activity.dataProvider.getGroupTitle(activity, PermissionGroup.CAMERA), title);
        assertFalse(title.isEmpty());
        assertFalse(String.valueOf(((TextView) activity.findViewById(R.id.permissionAboutDescription)).getText()).isEmpty());

        activity.findViewById(R.id.permissionAboutClose).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedCameraLeadsToAppSettingsAndClosesOnceGranted() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Intent intent = PermissionDeniedActivity.Companion.createIntent(app, PermissionRationale.CAMERA, Manifest.permission.CAMERA);
        PermissionDeniedActivity activity = Robolectric.buildActivity(PermissionDeniedActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(String.valueOf(((TextView) activity.findViewById(R.id.title)).getText()).isEmpty());

        activity.findViewById(R.id.actionButton).performClick();
        // Takes the request the action button started; with no request the field access throws
        // NullPointerException.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // A package: URI naming this app, the form the app details settings screen takes.
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());

        // Back from the settings with the camera still refused: the screen stays.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The result is the same RESULT_CANCELED as before, and only the granted permission
        // differs. The screen therefore decides from the current grant state, not from the result
        // code, and reports RESULT_OK to its caller.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
