/*
 * Checks the template card of SelectAutomationTypeDialog by showing the dialog over an
 * ImageEditActivity. The test lays out the dialog's RecyclerView at a fixed size so its rows get
 * views. It finds the card row by its adapter id, gathers the row's visible texts through texts,
 * then clicks the row. The dialog is expected to be gone once the main looper has run.
 */
package automation.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.constructor.contract.ImageEditContract;
import app.constructor.contract.ImageEditContractDTO;
import app.list.ZenbefenListAdapter;

import cc.zenbefen.constructor.activity.ImageEditActivity;
import cc.zenbefen.service.ZenbefenService;

import com.zenbefen.android.R;
import com.zenbefen.android.model.core.automation.template.AutomationTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The "new automation" sheet's template card: it shows the template and its product, and a tap picks it. */
@RunWith(RobolectricTestRunner.class)
public class TemplateCardRowTest {

    /**
     * Walks the tree depth-first, parent before children, and appends each TextView's text. Only
     * the view's own visibility flag is checked, so a visible TextView inside a GONE parent is
     * still collected.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void templateCardShowsTheTemplateAndATapPicksIt() {
        // Under Robolectric, binding to ZenbefenService now fails instead of connecting, so the
        // host activity starts without that service.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), ZenbefenService.class));
        // The intent is built through the contract, so ImageEditActivity receives the extras that
        // contract puts in.
        Intent intent = new ImageEditContract().createIntent(RuntimeEnvironment.getApplication(),
                new ImageEditContractDTO(1, R.string.automation_image_edit_title, null));
        FragmentActivity host = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        AutomationTemplate template = new AutomationTemplate(7, "Night light", null, null, 0, "Lamp", 3);
        SelectAutomationTypeDialog dialog = SelectAutomationTypeDialog.Factory.newInstance(true,
                new AutomationTemplate[] {template}, 6);
        dialog.show(host.getSupportFragmentManager(), "create");
        // Runs the fragment transaction posted by show(), so that requireView below has a view.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) dialog.requireView();
        ZenbefenListAdapter adapter = (ZenbefenListAdapter) list.getAdapter();
        // Without an exact measure and layout, the RecyclerView binds no view holders and
        // findViewHolderForAdapterPosition returns null. The 4000-pixel height leaves room for the
        // rows to be laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        // The card's row is looked up by its id, -2, and not by its position.
        View card = list.findViewHolderForAdapterPosition(adapter.indexOf(-2)).itemView;
        List<String> shown = new ArrayList<>();
        texts(card, shown);
        // The message prints every collected text when the check fails.
        assertTrue(shown.toString(), shown.contains("Night light") && shown.contains("Lamp"));

        card.performClick();
        // Lets the dismissal started by the click take effect before isAdded is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
