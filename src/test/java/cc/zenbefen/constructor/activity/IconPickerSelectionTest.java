package cc.zenbefen.constructor.activity;

import static cc.zenbefen.ui.ViewSearch.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import cc.zenbefen.provisioning.activity.SignedInApp;
import cc.zenbefen.theme.list.widget.ZenbefenListItemTitleSubtitleIconColorLayout;
import cc.zenbefen.theme.material.ZenbefenMaterialIconView;
import iconpicker.IconPickerDialog;
import standin.server.StandInServer;

/** The icon picker of the icon button's "Icon and color when OFF", opened again, marks the icon picked before. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class IconPickerSelectionTest {

    private SignedInApp signedIn;

    @After
    public void stop() {
        signedIn.stop();
    }

    /** A tap on the OFF row's icon; the picker's grid, laid out. */
    private static RecyclerView openPicker(WidgetEditActivity widgetEditor) {
        View root = widgetEditor.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        View row = WidgetEditActivityTest.findText(root, widgetEditor.getString(R.string.settings_icon_color_off));
        while (!(row instanceof ZenbefenListItemTitleSubtitleIconColorLayout)) {
            row = (View) row.getParent();
        }
        WidgetEditActivityTest.tap(root, find(row, ZenbefenMaterialIconView.class));
        IconPickerDialog picker = findPicker(widgetEditor.getSupportFragmentManager());
        RecyclerView grid = find(picker.requireDialog().getWindow().getDecorView(), RecyclerView.class);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        return grid;
    }

    private static IconPickerDialog findPicker(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            IconPickerDialog found = fragment instanceof IconPickerDialog && fragment.isAdded()
                    ? (IconPickerDialog) fragment : findPicker(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The colour the cell's background shows at its centre. */
    private static int backgroundColour(View cell) {
        Bitmap bitmap = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
        cell.getBackground().setBounds(0, 0, cell.getWidth(), cell.getHeight());
        cell.getBackground().draw(new Canvas(bitmap));
        return bitmap.getPixel(cell.getWidth() / 2, cell.getHeight() / 2);
    }

    @Test
    public void pickerOpenedAgainMarksTheChosenIcon() throws Exception {
        signedIn = new SignedInApp("picker@example.org", account -> {
            account.planType = "PRO";
            account.addDevice("Lamp");
            account.widgets.add(StandInServer.widget("ICON_BUTTON", 7, 0, 0, 4, 2));
        });
        WidgetEditActivity widgetEditor = WidgetEditActivityTest.openWidget(signedIn, 7);
        RecyclerView grid = openPicker(widgetEditor);
        View picked = grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView;
        Object symbol = picked.getTag();
        picked.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        grid = openPicker(widgetEditor);
        View chosen = null;
        View other = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (symbol.equals(cell.getTag())) {
                chosen = cell;
            } else {
                other = cell;
            }
        }
        assertTrue(chosen.isSelected());
        assertFalse(other.isSelected());
        assertNotEquals(backgroundColour(other), backgroundColour(chosen));
    }
}
