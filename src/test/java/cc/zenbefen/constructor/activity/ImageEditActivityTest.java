/*
 * Opens the image edit screen through ImageEditContract for slot 12 and checks the result it hands
 * back. With a URL typed in and the first button pressed, the caller gets RESULT_OK with slot 12
 * and that URL. With the second button pressed on a screen that started with a URL, it gets slot
 * 12 and no URL. The service binding is declared unbindable, and views are found by type and by
 * their order in the fragment container.
 */
package cc.zenbefen.constructor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.constructor.contract.ImageEditContract;
import app.constructor.contract.ImageEditContractDTO;

import cc.zenbefen.service.ZenbefenService;

import com.zenbefen.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/** The image edit screen: the image picked there goes back to the caller through the contract. */
@RunWith(RobolectricTestRunner.class)
public class ImageEditActivityTest {

    /**
     * Returns the index-th view of the type in depth-first order, counting from 0, or null if
     * there are fewer matches. The one-element array carries the count through the recursion so
     * every branch shares it.
     */
    private static <T extends View> T find(View root, Class<T> type, int index) {
        int[] seen = {0};
        return findIn(root, type, index, seen);
    }

    private static <T extends View> T findIn(View view, Class<T> type, int index, int[] seen) {
        if (type.isInstance(view)) {
            // The post-increment compares before counting, so index 0 picks the first match. A
            // match that is not the wanted one still has its children searched.
            if (seen[0]++ == index) return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findIn(group.getChildAt(i), type, index, seen);
                if (found != null) return found;
            }
        }
        return null;
    }

    private ActivityController<ImageEditActivity> open(String url) {
        // No service in the test: the screen works without the connection.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), ZenbefenService.class));
        // The intent is built by the contract itself, so it carries the same extras the app sends:
        // slot 12, a title and the starting URL, which may be null.
        ImageEditContract contract = new ImageEditContract();
        Intent intent = contract.createIntent(RuntimeEnvironment.getApplication(),
                new ImageEditContractDTO(12, R.string.automation_image_edit_title, url));
        return Robolectric.buildActivity(ImageEditActivity.class, intent).setup();
    }

    @Test
    public void chosenImageGoesBackWithItsSlot() {
        ActivityController<ImageEditActivity> controller = open(null);
        View root = controller.get().findViewById(R.id.fragment_container_view);
        find(root, EditText.class, 0).setText("https://example.org/cover.png");
        find(root, Button.class, 0).performClick();

        ShadowActivity shadow = shadowOf(controller.get());
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // A fresh contract parses the result, which shows the result intent alone carries both
        // values: the slot comes back unchanged next to the URL.
        kotlin.Pair<Integer, String> parsed = new ImageEditContract().parseResult(shadow.getResultCode(), shadow.getResultIntent());
        assertEquals(12, (int) parsed.getFirst());
        assertEquals("https://example.org/cover.png", parsed.getSecond());
    }

    @Test
    public void noImageClearsIt() {
        ActivityController<ImageEditActivity> controller = open("https://example.org/old.png");
        View root = controller.get().findViewById(R.id.fragment_container_view);
        // The second button clears the image: the starting URL does not come back, only the slot
        // with a null URL.
        find(root, Button.class, 1).performClick();

        ShadowActivity shadow = shadowOf(controller.get());
        kotlin.Pair<Integer, String> parsed = new ImageEditContract().parseResult(shadow.getResultCode(), shadow.getResultIntent());
        assertEquals(12, (int) parsed.getFirst());
        assertNull(parsed.getSecond());
    }
}
