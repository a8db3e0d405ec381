/*
 * Opens the page picker for template 1 from page 3, with pages 3, 4 and 5 seeded, and checks what
 * it offers and returns. With the PRO plan the list holds two pages, and a tap on page 4 finishes
 * the picker with 4 as its result. With no plan the view model reaches its Available state and the
 * list stays empty. Each test builds its own signed-in app in open, which the After method stops.
 * The organization must be loaded before the picker starts.
 */
package cc.zenbefen.constructor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.constructor.contract.PageSelectContract;
import app.constructor.contract.PageSelectDTO;
import app.graph.cache.WidgetPageListState;
import app.list.ZenbefenListAdapter;
import cc.zenbefen.constructor.viewmodel.WidgetPageListConstructorViewModel;
import cc.zenbefen.provisioning.activity.SignedInApp;
import standin.server.StandInServer;

/**
 * The page picker as a button widget's settings open it (PageSelectLauncher -> PageSelectContract):
 * the template's other widget pages, capped by the organization's plan; a picked page is the result.
 */
@RunWith(RobolectricTestRunner.class)
public class PageSelectActivityTest {

    /**
     * Set by open, so it stays null until a test calls open.
     */
    private SignedInApp signedIn;

    @After
    public void stop() {
        signedIn.stop();
    }

    /**
     * Each seeded page gets an empty widgets array besides its id and name.
     */
    private static void addPage(StandInServer.Account account, int id, String name) {
        JsonObject page = new JsonObject();
        page.addProperty("id", id);
        page.addProperty("name", name);
        page.add("widgets", new JsonArray());
        account.pages.add(page);
    }

    /** The picker of template 1 opened from page 3 (the current page). */
    private PageSelectActivity open(String plan) throws InterruptedException {
        signedIn = new SignedInApp("pick@example.com", account -> {
            account.planType = plan;
            account.addDevice("Lamp");
            addPage(account, 3, "Overview");
            addPage(account, 4, "Garden");
            addPage(account, 5, "Cellar");
        });
        // The picker is built only after the organization has arrived, so the plan set on the
        // account is already loaded by the app.
        signedIn.await(() -> signedIn.app.getAccountRepository().getOrganization() != null);
        PageSelectActivity activity = Robolectric.buildActivity(PageSelectActivity.class,
                new PageSelectContract().createIntent(signedIn.app, new PageSelectDTO(1L, 3, null))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView list(PageSelectActivity activity) {
        // The root view of the picker's first fragment is the RecyclerView itself, hence the cast.
        return (RecyclerView) activity.getSupportFragmentManager().getFragments().get(0).requireView();
    }

    /** The job: the other pages are offered; a tap on one closes the picker with that page. */
    @Test
    public void pickedPageIsTheResult() throws InterruptedException {
        PageSelectActivity activity = open("PRO");
        RecyclerView list = list(activity);
        // Items arrive asynchronously, and the wait stops at the first non-empty list. The count
        // of 2 is pages 4 and 5; the current page 3 is left out.
        signedIn.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        ZenbefenListAdapter adapter = (ZenbefenListAdapter) list.getAdapter();
        assertEquals("the current page is left out", -1, adapter.indexOf(3));
        // Laid out by hand at 1080 by 1920 pixels so view holders exist to click. The position
        // comes from indexOf(4), so the order of the rows does not matter.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(adapter.indexOf(4)).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Integer.valueOf(4), new PageSelectContract().parseResult(
                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent()));
    }

    /** A free plan has no widget pages to offer: the picker lists none. */
    @Test
    public void freePlanOffersNoPages() throws InterruptedException {
        PageSelectActivity activity = open(null);
        // The provider is keyed by the activity, so this returns the same view model the picker
        // uses. Waiting for Available makes the zero count final rather than merely not yet
        // loaded.
        WidgetPageListConstructorViewModel pages = new ViewModelProvider(activity).get(WidgetPageListConstructorViewModel.class);
        signedIn.await(() -> pages.getState().getValue() instanceof WidgetPageListState.Available);
        assertTrue(pages.getState().getValue() instanceof WidgetPageListState.Available);
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }
}
