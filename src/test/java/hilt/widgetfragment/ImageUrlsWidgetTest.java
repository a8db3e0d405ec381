/*
 * Opens an Image widget with two addresses in an editor session through ImageUrlsWidget, then
 * counts the indexed image address rows in the returned list.
 */
package hilt.widgetfragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.model.core.widget.displays.image.Image;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.graph2.GraphEditorSession;
import cc.zenbefen.theme.list.widget.ZenbefenListItemIndexedImageUrlLayout;

/**
 * The image widget's settings tab (WidgetFragmentFactory gives ImageUrlsWidget for IMAGE) in the
 * dashboard editor: each of the widget's image addresses has its row, which the app's component
 * injects with the server's data.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ImageUrlsWidgetTest {

    /**
     * Kept so that stop can close it after the test; it stays null if construction fails.
     */
    private GraphEditorSession session;

    @After
    public void stop() {
        if (session != null) {
            session.stop();
        }
    }

    @Test
    public void eachImageAddressHasItsRow() throws Exception {
        session = new GraphEditorSession("images@example.org");
        Image image = new Image();
        image.setId(13);
        image.setUrls(new String[] {"https://example.org/on.png", "https://example.org/off.png"});
        // layOut returns the opened editor's list, whose rows are then counted as views.
        RecyclerView list = GraphEditorSession.layOut(session.open(image, new ImageUrlsWidget()));

        assertEquals(2, count(list));
    }

    /**
     * Walks the view tree. A matching view counts as one and its children are not searched, so
     * nested parts of a row are never counted twice.
     */
    private static int count(View view) {
        if (view instanceof ZenbefenListItemIndexedImageUrlLayout) {
            return 1;
        }
        int rows = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows += count(((ViewGroup) view).getChildAt(i));
            }
        }
        return rows;
    }
}
