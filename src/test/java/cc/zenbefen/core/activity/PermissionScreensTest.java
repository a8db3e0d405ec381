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
 * (PermissionAboutActivity, through the manifest).
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {

    private Application app;

    @Before
    public void noServer() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, ZenbefenService.class));
    }

    @Test
    public void permissionSettingsOpenTheGroupsInfoScreen() {
        Intent usage = new Intent(Intent.ACTION_VIEW_PERMISSION_USAGE).setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_PERMISSION_GROUP_NAME, "android.permission-group.CAMERA");
        ResolveInfo found = app.getPackageManager().resolveActivity(usage, 0);
        assertNotNull(found);
        assertEquals(PermissionAboutActivity.class.getName(), found.activityInfo.name);

        PermissionAboutActivity activity = Robolectric.buildActivity(PermissionAboutActivity.class, usage).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String title = String.valueOf(((TextView) activity.findViewById(R.id.permissionAboutTitle)).getText());
        assertEquals(activity.dataProvider.getGroupTitle(activity, PermissionGroup.CAMERA), title);
        assertFalse(title.isEmpty());
        assertFalse(String.valueOf(((TextView) activity.findViewById(R.id.permissionAboutDescription)).getText()).isEmpty());

        activity.findViewById(R.id.permissionAboutClose).performClick();
        assertTrue(activity.isFinishing());
    }
}
