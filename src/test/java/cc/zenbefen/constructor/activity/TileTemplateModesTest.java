/*
 * Tests that the tile template editor rebuilds its tabs on every mode change. The first test walks
 * nine modes in order. For each one it clicks that mode in the picker unless the view model
 * already holds it, waits for the view model to report it, and then checks each of the three tabs
 * against the fragment class TileFragmentFactory makes for that mode. The second test reaches the
 * picker through the settings tab's mode row with a real touch, and waits for a resource string to
 * show in the window. pick and choose share the steps that find and click a mode's row.
 */
package cc.zenbefen.constructor.activity;

import static cc.zenbefen.constructor.activity.ConstructorSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.model.core.widget.weltera.TileMode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.ids.LetterIds;
import app.ids.ResourceIds;
import app.list.ZenbefenListAdapter;
import cc.zenbefen.constructor.viewmodel.TileTemplateConstructorViewModel;
import theme.defaults.TileFragmentFactory;
import tiles.TileModeDialog;

/**
 * The devices' template switched through every mode of the editor's mode picker: after each
 * switch the content, template and settings tabs show the fragments of the new mode that the
 * app's tile fragment factory gives, each with its view.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TileTemplateModesTest {

    private ConstructorSession session;

    @Before
    public void signIn() throws Exception {
        // The consumer changes nothing, so the template starts in the session's default mode.
        session = new ConstructorSession(account -> { });
    }

    @After
    public void stopServer() {
        session.server.stop();
    }

    @Test
    public void everyModeShowsItsTabs() throws Exception {
        WidgetListActivity editor = session.openEditor("Device");
        editor.onAddClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        TileTemplateActivity activity = Robolectric.buildActivity(TileTemplateActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With the activity as owner, ViewModelProvider hands back the instance the activity
        // already holds, so its template LiveData is the one the picker changes.
        TileTemplateConstructorViewModel viewModel = new ViewModelProvider(activity).get(TileTemplateConstructorViewModel.class);
        // The factory's fragments are never attached; only their classes are compared with what
        // the tabs show.
        TileFragmentFactory factory = new TileFragmentFactory();
        // IMAGE is last on purpose: the server check after the loop expects the final pick to be
        // the one saved.
        TileMode[] modes = {TileMode.PAGE, TileMode.GAUGE, TileMode.DIMMER, TileMode.ICON_BUTTON, TileMode.ICON_DIMMER,
                TileMode.COLOR_BRIGHTNESS, TileMode.LABELS, TileMode.IMAGE_LABELS, TileMode.IMAGE};

        for (TileMode mode : modes) {
            // Picking only when the mode differs makes each pick a real change; the mode the
            // template starts in just has its tabs checked.
            if (viewModel.getTemplate().getValue().getMode() != mode) {
                pick(activity, mode);
                // The mode change lands in the view model later than the click, so the tabs are
                // checked only once it has arrived.
                await(() -> viewModel.getTemplate().getValue().getMode() == mode);
            }
            // Each tab is paired with one factory method: content with createTileListFragment,
            // template with createTileMembersFragment, settings with createTileSettingsFragment.
            assertTab(activity, LetterIds.contentTab, factory.createTileListFragment(mode), mode);
            assertTab(activity, LetterIds.templateTab, factory.createTileMembersFragment(mode), mode);
            assertTab(activity, LetterIds.settingsTab, factory.createTileSettingsFragment(mode), mode);
        }
        // savedTileTemplate keeps the server's last save, so IMAGE here shows that the final pick
        // reached the server.
        assertEquals(TileMode.IMAGE.name(), session.account.savedTileTemplate.get("mode").getAsString());
    }

    @Test
    public void imageLabelsSettingsTabListsItsDataStreams() throws Exception {
        WidgetListActivity editor = session.openEditor("Device");
        editor.onAddClick();
        TileTemplateActivity activity = Robolectric.buildActivity(TileTemplateActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // a tap on the settings tab's mode row opens the mode picker
        RecyclerView list = (RecyclerView) TileTemplateTabsTest.showTab(activity, LetterIds.settingsTab).requireView();
        // The row is found by its id, not by a fixed position, so a change in row order does not
        // break the tap.
        int row = ((ZenbefenListAdapter) list.getAdapter()).indexOf(LetterIds.templateMode);
        View screen = activity.getWindow().getDecorView();
        // A touch sent through the decor view tests the real hit-testing to the row, where
        // performClick would skip it; that touch opens the picker that choose then uses.
        WidgetEditActivityTest.tap(screen, list.findViewHolderForAdapterPosition(row).itemView);
        choose(activity, TileMode.IMAGE_LABELS);

        // the tab shows the new mode's list, with its state data stream's row
        String state = activity.getString(ResourceIds.resIdStateStream);
        await(() -> ConstructorSession.find(screen, state) != null);
        assertNotNull(ConstructorSession.find(screen, state));
    }

    /** Opens the mode picker as the editor's save button does and clicks the mode's row. */
    private static void pick(TileTemplateActivity activity, TileMode mode) {
        activity.onTemplateSaved();
        choose(activity, mode);
    }

    /** Clicks the mode's row in the open mode picker. */
    private static void choose(TileTemplateActivity activity, TileMode mode) {
        // Idle first, so the picker opened by the previous step has been added when it is looked
        // up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        TileModeDialog dialog = (TileModeDialog) activity.getSupportFragmentManager().findFragmentByTag("mode");
        RecyclerView list = dialog.getBinding().recyclerView;
        // The 20000 px height lets every mode's row be laid out; with a shorter list, late rows
        // would have no view holder and the lookup would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // The position comes from the picker's own items, so the test holds whatever order the
        // picker lists. A mode the picker lacks gives -1 and no view holder, and the click line
        // then throws.
        int position = java.util.Arrays.asList(dialog.getItemAdapter().getItems()).indexOf(mode);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the work the click posted, such as closing the dialog and applying the mode.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The mode's name is the message of each assertion, so a failure says which mode broke.
     */
    private static void assertTab(TileTemplateActivity activity, int tabId, Fragment expected, TileMode mode) {
        Fragment shown = TileTemplateTabsTest.showTab(activity, tabId);
        assertEquals(mode.name(), expected.getClass(), shown.getClass());
        assertNotNull(mode.name(), shown.getView());
    }
}
