/*
 * Opens the create screen with ManualCreateContract's intent, taps the Device template and then
 * the form's icon button. The icon grid is a dialog fragment held in the form's child fragment
 * manager under the tag IconPicker. The test lays out the grid, taps the cell tagged with the
 * expected character and waits for the picker to go. It then reads the chosen icon from the
 * activity-scoped JalneTraCreateViewModel.
 */
package cc.zenbefen.shell.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.jalnetra.JalneTraCreateFragment;
import app.jalnetra.TileTemplatePickerFragment;
import app.meltevan.ManualCreateContract;
import cc.zenbefen.provisioning.activity.SignedInApp;
import cc.zenbefen.shell.viewmodel.JalneTraCreateViewModel;
import iconpicker.IconPickerDialog;

/** The new device's icon: the form's icon button opens the icon grid, and a tapped icon becomes the device's. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class JalneTraIconPickTest {

    private SignedInApp signedIn;

    @Before
    public void signIn() throws Exception {
        signedIn = new SignedInApp("ivy@example.org");
    }

    @After
    public void stop() {
        signedIn.stop();
    }

    /**
     * Returns the first top-level fragment that has a view, or null before any does; the icon
     * picker is a child fragment, so it never appears here.
     */
    private static Fragment shown(JalneTraCreateActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null) return fragment;
        }
        return null;
    }

    /**
     * Depth-first search that tests a view before its children and returns the first match or
     * null.
     */
    private static View find(View view, java.util.function.Predicate<View> test) {
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aTappedIconBecomesTheNewDevicesIcon() throws Exception {
        Intent intent = new ManualCreateContract().createIntent(signedIn.app, null);
        JalneTraCreateActivity activity = Robolectric.buildActivity(JalneTraCreateActivity.class, intent).setup().get();
        signedIn.await(() -> shown(activity) instanceof TileTemplatePickerFragment
                && find(shown(activity).requireView(), v -> v instanceof TextView && "Device".contentEquals(((TextView) v).getText())) != null);
        // The template row is a direct child of a RecyclerView that contains the Device text, so
        // the click reaches the row's listener.
        View template = find(shown(activity).requireView(), v -> v.getParent() instanceof RecyclerView
                && find(v, t -> t instanceof TextView && "Device".contentEquals(((TextView) t).getText())) != null);
        template.performClick();
        signedIn.await(() -> shown(activity) instanceof JalneTraCreateFragment);

        activity.findViewById(R.id.iconButton).performClick();
        // The form is captured before the wait because the picker lives in the form's child
        // fragment manager.
        Fragment form = shown(activity);
        signedIn.await(() -> form.getChildFragmentManager().findFragmentByTag("IconPicker") != null);
        IconPickerDialog picker = (IconPickerDialog) form.getChildFragmentManager().findFragmentByTag("IconPicker");
        // The grid is searched in the dialog's own window, which is outside the activity's view
        // tree.
        RecyclerView grid = (RecyclerView) find(picker.requireDialog().getWindow().getDecorView(), v -> v instanceof RecyclerView);
        assertNotNull(grid);
        // Measuring and laying out the grid at 800 x 3000 px creates its cells, so they can be
        // found and clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 800, 3000);
        // The icon cell is matched by its tag with equals, not by its text.
        View sun = find(grid, v -> "\u2600".equals(v.getTag()));
        sun.performClick();
        // The picker is expected to remove itself once an icon is tapped.
        signedIn.await(() -> !picker.isAdded());

        // ViewModelProvider on the activity returns the instance already stored for the activity,
        // the one the test expects the form to have updated.
        JalneTraCreateViewModel viewModel = new ViewModelProvider(activity).get(JalneTraCreateViewModel.class);
        assertEquals("\u2600", viewModel.getIconLiveData().getValue());
    }
}
