/*
 * Shows the colour picker as a child dialog of a host fragment inside a themed activity and drives
 * it through its views: the "+" icon, the hex input, the primary and secondary buttons and the
 * first custom colour button. The host records each selection as the picker's tag and the colour
 * in hex, so a test compares plain strings. One test checks that a typed colour reaches the host
 * and is written to the UI preferences when the picker is dismissed; the other that removing the
 * first custom colour moves the next one into its button.
 */
package app.zenbefen.slider;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zenbefen.android.R;
import com.zenbefen.android.UiPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.theme.input.ZenbefenTextInputLayout;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogFragmentTest {

    /**
     * Receives the picker's selections because the picker is shown on this fragment's child
     * fragment manager. Integer.toHexString of an opaque colour gives eight lowercase digits, for
     * example red 0xFFFF0000 gives "ffff0000".
     */
    public static class HostFragment extends Fragment implements ColorPickerDialogFragment.OnColorSelectionListener {
        final List<String> picked = new ArrayList<>();

        @Override
        public void onColorSelected(String tag, int color) {
            picked.add(tag + " " + Integer.toHexString(color));
        }
    }

    /** Puts the host in a themed activity and shows the picker (blue chosen, tag "tileColor") as its child. */
    private static ColorPickerDialogFragment showPicker(HostFragment host) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup so the activity's views inflate against the app's theme.
        controller.get().setTheme(R.style.Theme_Zenbefen);
        AppCompatActivity activity = controller.setup().get();
        // The preferences are initialized before the picker exists; the stored custom colours are
        // read back from them in the first test.
        UiPreferences.INSTANCE.initialize(activity);
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();

        ColorPickerDialogFragment picker = ColorPickerDialogFragment.Companion.newInstance(Color.BLUE);
        // The tag given here is the tag the host receives in onColorSelected.
        picker.show(host.getChildFragmentManager(), "tileColor");
        // Attaches the dialog at once and runs posted view work, so requireView succeeds for the
        // caller.
        host.getChildFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return picker;
    }

    @Test
    public void aCustomColourTypedInIsPickedAndKeptForNextTime() {
        HostFragment host = new HostFragment();
        ColorPickerDialogFragment picker = showPicker(host);

        View root = picker.requireView();
        // "+" opens the hex field for the first free custom slot.
        root.findViewById(R.id.iconView).performClick();
        ZenbefenTextInputLayout input = root.findViewById(R.id.inputLayout);
        // Typed without a leading '#'; the stored form adds it.
        input.setText("FF0000");
        root.findViewById(R.id.primaryButton).performClick();
        ShadowLooper.idleMainLooper();

        // Exactly one selection: "FF0000" with full alpha becomes ffff0000.
        assertEquals(List.of("tileColor ffff0000"), host.picked);

        // Leaving the picker stores the custom colour with its leading '#'.
        picker.dismiss();
        host.getChildFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        // The value is comma-separated slots: one filled and six empty, seven slots in all.
        assertEquals("#FF0000,,,,,,", UiPreferences.INSTANCE.getPreferences().getString("custom_colors", null));
    }

    @Test
    public void removingACustomColourMovesTheNextIntoItsButton() {
        HostFragment host = new HostFragment();
        ColorPickerDialogFragment picker = showPicker(host);

        View root = picker.requireView();
        ZenbefenTextInputLayout input = root.findViewById(R.id.inputLayout);
        // Each round opens the next free slot and confirms one colour, so afterwards the first two
        // custom buttons hold red and green.
        for (String hex : List.of("FF0000", "00FF00")) {
            root.findViewById(R.id.iconView).performClick();
            input.setText(hex);
            root.findViewById(R.id.primaryButton).performClick();
            ShadowLooper.idleMainLooper();
        }
        // The first custom colour is chosen and removed; the second takes its place.
        root.findViewById(R.id.colorButton1).performClick();
        root.findViewById(R.id.secondaryButton).performClick();
        // Lets the buttons rebind after the removal before the first button is clicked again.
        ShadowLooper.idleMainLooper();
        root.findViewById(R.id.colorButton1).performClick();

        // Only the last entry is checked, since the confirmations and the earlier click on the
        // first button also reported selections.
        assertEquals("tileColor ff00ff00", host.picked.get(host.picked.size() - 1));
    }
}
