/*
 * Shows the "new automation" sheet in one of the app's Hilt activities with a paid flag and an
 * optional template array, then checks through the list adapter which type rows exist and which
 * are enabled. Without templates the time and scene rows are enabled at once, the custom row is
 * disabled and a free account gets no data-stream row. With templates the cards come first and the
 * type rows stay disabled until the custom row is clicked, which needs the list laid out so the
 * row has a view.
 */
package automation.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.constructor.contract.ImageEditContract;
import app.constructor.contract.ImageEditContractDTO;
import app.list.ZenbefenListAdapter;
import app.listitem.ListItem;

import cc.zenbefen.constructor.activity.ImageEditActivity;
import cc.zenbefen.service.ZenbefenService;

import com.zenbefen.android.R;
import com.zenbefen.android.model.core.automation.template.AutomationTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "new automation" sheet of the automations tab: its rows follow the plan and the templates. */
@RunWith(RobolectricTestRunner.class)
public class SelectAutomationTypeDialogTest {

    /**
     * Set by each call to show and read by the second test to lay the sheet's list out; each show
     * replaces it.
     */
    private static RecyclerView recycler;

    private static ZenbefenListAdapter show(boolean paid, AutomationTemplate[] templates) {
        // Robolectric's declareComponentUnbindable makes bindService for the app's service
        // component return false instead of connecting.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), ZenbefenService.class));
        // any of the app's Hilt activities hosts the sheet; its component injects the sheet
        Intent intent = new ImageEditContract().createIntent(RuntimeEnvironment.getApplication(),
                new ImageEditContractDTO(1, R.string.automation_image_edit_title, null));
        FragmentActivity host = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        // The third argument is 3 without templates and 6 with them.
        SelectAutomationTypeDialog dialog = SelectAutomationTypeDialog.Factory.newInstance(paid, templates,
                templates == null ? 3 : 6);
        dialog.show(host.getSupportFragmentManager(), "create");
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet's root view is the RecyclerView itself.
        recycler = (RecyclerView) dialog.requireView();
        return (ZenbefenListAdapter) recycler.getAdapter();
    }

    /**
     * Returns null when the adapter has no row with that id, which is how an absent row is told
     * from a disabled one.
     */
    private static ListItem item(ZenbefenListAdapter adapter, int id) {
        int index = adapter.indexOf(id);
        return index < 0 ? null : adapter.getItem(index);
    }

    /** A free account is offered no data-stream rule; without templates the types are open at once. */
    @Test
    public void freeAccountGetsNoDataStreamRule() {
        ZenbefenListAdapter adapter = show(false, null);
        assertEquals(null, item(adapter, R.id.automation_type_ds));
        assertTrue(item(adapter, R.id.automation_type_time).isEnabled());
        assertTrue(item(adapter, R.id.automation_type_scene).isEnabled());
        // The custom row is present but disabled when there are no templates.
        assertFalse(item(adapter, R.id.automation_type_custom).isEnabled());
    }

    /** With templates the template cards come first and the custom block opens the types. */
    @Test
    public void templatesShowCardsAndCustomOpensTypes() {
        AutomationTemplate template = new AutomationTemplate(7, "Night light", null, null, 0, "Lamp", 3);
        ZenbefenListAdapter adapter = show(true, new AutomationTemplate[] {template});
        // On a paid account the data-stream row exists but starts disabled while the templates are
        // shown.
        assertFalse(item(adapter, R.id.automation_type_ds).isEnabled());
        // The template card sits under id -2, and its title is the template's name.
        assertEquals("Night light", String.valueOf(((ListItem.CardListItem) item(adapter, -2)).getTitle()));

        RecyclerView list = recycler;
        // Laid out 4000 pixels tall so the custom row gets a view holder; without a layout
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(adapter.indexOf(R.id.automation_type_custom)).itemView.performClick();
        // The click enables the type rows on the adapter's items; no looper idle is needed before
        // reading them.
        assertTrue(item(adapter, R.id.automation_type_ds).isEnabled());
        assertTrue(item(adapter, R.id.automation_type_time).isEnabled());
    }
}
