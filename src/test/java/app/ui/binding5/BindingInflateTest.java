/*
 * Exercises this package's view binding classes in four ways: inflating a merge layout into a
 * parent, binding a parent that lacks the views, inflating a layout with its own root without
 * attaching it, and inflating several list row layouts. Every view is built with a context wrapped
 * in the app theme.
 */
package app.ui.binding5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;

import com.zenbefen.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    /**
     * Wrapping the application context in the app theme lets layouts that use theme attributes
     * inflate.
     */
    private final Context context = new ContextThemeWrapper(
            RuntimeEnvironment.getApplication(), R.style.Theme_Zenbefen);

    @Test
    public void mergeBindingInflatesIntoParentAndFindsItsViews() {
        FrameLayout parent = new FrameLayout(context);

        // This inflate takes the parent directly, because a merge layout has no root of its own
        // and its views must be added to a parent.
        ThreeTextBinding binding = ThreeTextBinding.inflate(LayoutInflater.from(context), parent);

        // The merge layout adds its three texts straight to the parent, and bind finds each by id.
        assertEquals(3, parent.getChildCount());
        assertSame(parent.getChildAt(0), binding.title);
        assertSame(parent.getChildAt(1), binding.subtitle);
        assertSame(parent.getChildAt(2), binding.thirdText);
    }

    @Test(expected = NullPointerException.class)
    public void bindingFailsWhenARequiredViewIsMissing() {
        // An empty parent lacks the views, so bind reports the missing id.
        ThreeTextBinding.bind(new FrameLayout(context));
    }

    @Test
    public void rootBindingInflatesItsOwnRoot() {
        FrameLayout parent = new FrameLayout(context);

        // With attachToParent false, the parent supplies only layout params: it stays empty, and
        // getRoot is the layout's own root.
        RecyclerViewBinding binding = RecyclerViewBinding.inflate(LayoutInflater.from(context), parent, false);

        assertNotNull(binding.getRoot());
        assertEquals(0, parent.getChildCount());
    }

    @Test
    public void listRowsInflateTheViewsTheirInnerBindingsLookUp() {
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout parent = new FrameLayout(context);

        // The list adapter's rows: each row view inflates its inner layout and binds it as it is created.
        assertNotNull(CheckColorItemBinding.inflate(inflater, parent, false).getRoot().findViewById(R.id.color));
        assertNotNull(ListItemNumberMinMaxDefaultValueInputBinding.inflate(inflater, parent, false)
                .getRoot().findViewById(R.id.barrier));
        assertNotNull(TitleStateEndIconItemBinding.inflate(inflater, parent, false).getRoot().findViewById(R.id.value));
        assertNotNull(TitleSubtitleColorItemBinding.inflate(inflater, parent, false).getRoot().findViewById(R.id.color));
        assertNotNull(RadioNumberInputItemBinding.inflate(inflater, parent, false).getRoot().findViewById(R.id.numberInput));
        // IconItemBinding2 is checked through its image field instead of through a findViewById
        // lookup on the root.
        assertNotNull(IconItemBinding2.inflate(inflater, parent, false).image);
    }
}
