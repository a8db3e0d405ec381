/*
 * Starts the alias-name activity for a widget whose data stream has been seeded into the app's
 * dashboard repository, then checks the screen's title and input, what Save shows, and the input's
 * padding in landscape. The seeding is done in start() before the activity is built, and the title
 * assertion expects the label of the stream stored under target 9.
 */
package cc.zenbefen.ui.widgets.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zenbefen.android.App;
import com.zenbefen.android.R;
import com.zenbefen.android.model.core.datastream.WidgetDataStream;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.PinType;
import com.zenbefen.android.model.core.widget.other.AliasName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.device.fragment.HideOnLoginDialogFragment;
import cc.zenbefen.service.ZenbefenService;
import cc.zenbefen.theme.input.ZenbefenTextInputLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialToolbar;

/**
 * The alias-name screen of a device's alias widget: it opens with the data stream's label and the
 * widget's alias, and Save with a new alias waits for the server behind the saving dialog.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AliasNameActivityTest {

    private AliasNameActivity start() {
        // Declaring the service unbindable makes Robolectric refuse any bind to ZenbefenService,
        // so the activity runs without that service connected.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), ZenbefenService.class));
        // The stream's id 4 matches the widget's dataStreamId and it is stored under key 9, the
        // widget's targetId; that pairing is what ties the toolbar title "Lounge" to this stream.
        WidgetDataStream stream = new WidgetDataStream(4, PinType.VIRTUAL);
        stream.setId(4);
        stream.setLabel("Lounge");
        ((App) RuntimeEnvironment.getApplication()).getDashboardRepository().getWidgetStreams()
                .put(9, new WidgetDataStream[] {stream});
        AliasName widget = new AliasName();
        widget.setId(1);
        widget.setTargetId(9);
        widget.setDataStreamId(4);
        widget.setValue("Kitchen");
        // The widgetId and targetId extras repeat the widget's own 1 and 9, and the widget object
        // carries the initial alias "Kitchen" that the input must show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AliasNameActivity.class)
                .putExtra("widgetId", 1)
                .putExtra("targetId", 9)
                .putExtra("dashboardType", DashBoardType.TILE)
                .putExtra("widget", widget);
        AliasNameActivity activity = Robolectric.buildActivity(AliasNameActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensWithTheAliasAndSaveWaitsForTheServer() {
        AliasNameActivity activity = start();
        ZenbefenMaterialToolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Lounge", String.valueOf(toolbar.getTitle()));
        ZenbefenTextInputLayout input = activity.findViewById(R.id.input);
        assertEquals("Kitchen", input.getEditText().getText().toString());

        input.getEditText().setText("Hall");
        // performIdentifierAction runs the save item as if it were tapped; the idle afterwards
        // lets the dialog's fragment transaction commit, and only then can it be found by its tag.
        toolbar.getMenu().performIdentifierAction(R.id.action_save, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment under that tag must exist and be a HideOnLoginDialogFragment.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(AliasNameActivity.HIDE_DIALOG_TAG));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(AliasNameActivity.HIDE_DIALOG_TAG)
                instanceof HideOnLoginDialogFragment);
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheInputIsInsetFromBothSides() {
        View inputContainer = start().findViewById(R.id.input_container);
        assertTrue(inputContainer.getPaddingLeft() > 0);
        assertEquals(inputContainer.getPaddingLeft(), inputContainer.getPaddingRight());
    }
}
