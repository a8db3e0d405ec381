/*
 * Exercises the product create screen opened through ProductCreateContract with no input. Two
 * tests run with the service binding declared unbindable. The first checks that the prompt carries
 * a link to an https address. The second checks that setPosition(42) finishes the screen with 42
 * as the parsed result. The third signs in a session with an empty account, types a name and
 * presses the button, then checks the product stored on the server and that its id is the result.
 */
package cc.zenbefen.constructor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.constructor.contract.ProductCreateContract;

import cc.zenbefen.service.ZenbefenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The constructor's product create screen, opened through its contract. */
@RunWith(RobolectricTestRunner.class)
public class ProductCreateActivityTest {

    /**
     * Depth-first search for the first URLSpan in any TextView whose text is Spanned, or null.
     * Only the first span of each view is taken.
     */
    private static URLSpan findLink(View view) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
            if (spans.length > 0) return spans[0];
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                URLSpan found = findLink(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static ProductCreateActivity open() {
        // With the service declared unbindable, the screen starts without a running service.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), ZenbefenService.class));
        ProductCreateActivity activity = Robolectric.buildActivity(ProductCreateActivity.class,
                new ProductCreateContract().createIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        // The idle lets posted work run before the views are searched.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The prompt names the server where the product is finished, as a link to it. */
    @Test
    public void promptLinksToTheServer() {
        ProductCreateActivity activity = open();
        URLSpan link = findLink(activity.getWindow().getDecorView());
        assertNotNull(link);
        assertTrue(link.getURL().startsWith("https://"));
    }

    /** The created product's id goes back to the caller. */
    @Test
    public void createdProductIdGoesBack() {
        ProductCreateActivity activity = open();
        // Calling setPosition directly finishes the screen with that value as its result, with no
        // server involved.
        activity.setPosition(42);
        assertTrue(activity.isFinishing());
        assertEquals(Integer.valueOf(42), new ProductCreateContract().parseResult(
                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent()));
    }

    /**
     * Signed in, a product named in the create screen is created on the server from what the app
     * sends, and its new id goes back to the caller.
     */
    @Test
    public void productIsCreatedOnTheServer() throws Exception {
        // The empty lambda seeds nothing, so the created product is the first entry in products.
        ConstructorSession session = new ConstructorSession(account -> { });
        // This test builds its session itself rather than in Before and After, so the finally
        // stops the server even when an assertion fails.
        try {
            ProductCreateActivity activity = Robolectric.buildActivity(ProductCreateActivity.class,
                    new ProductCreateContract().createIntent(session.app, null)).setup().get();
            View root = activity.getWindow().getDecorView();
            // The name input appears only after the screen has loaded, so the test polls for it
            // before typing.
            ConstructorSession.await(() -> root.findViewById(com.zenbefen.android.R.id.textInput) != null);
            cc.zenbefen.theme.input.ZenbefenTextInputLayout name = root.findViewById(com.zenbefen.android.R.id.textInput);
            name.getEditText().setText("Greenhouse");
            root.findViewById(com.zenbefen.android.R.id.button).performClick();
            ConstructorSession.await(activity::isFinishing);

            assertTrue(activity.isFinishing());
            com.google.gson.JsonObject product = session.account.products.get(0).getAsJsonObject();
            assertEquals("Greenhouse", product.get("name").getAsString());
            // The result must equal the id the server assigned, read back from the stored product.
            assertEquals(Integer.valueOf(product.get("id").getAsInt()), new ProductCreateContract().parseResult(
                    shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent()));
        } finally {
            session.server.stop();
        }
    }
}
