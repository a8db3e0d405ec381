/*
 * Checks that an IconPickerAdapter given null for both its icons and its images reports itself
 * empty rather than failing.
 */
package ui.iconpicker;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IconPickerAdapterTest {

    @Test
    public void headerWithoutIconsOrImagesIsEmpty() {
        IconPickerAdapter adapter = new IconPickerAdapter();
        adapter.setIcons(null);
        adapter.setImages(null);

        assertTrue(adapter.isEmpty());
    }
}
