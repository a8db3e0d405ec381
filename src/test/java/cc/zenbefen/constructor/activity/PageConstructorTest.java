/*
 * Runs the page create and page edit screens against a signed-in account whose pages the server
 * edits. A new page is created through PageCreateContract and checked both on the server and in
 * the parsed result. An existing page (id 3) is opened through the constructor activity and the
 * page-mode dashboard editor's add action, then renamed or deleted. Server work is waited for with
 * signIn.await rather than fixed delays.
 */
package cc.zenbefen.constructor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenbefen.android.App;
import com.zenbefen.android.R;
import com.zenbefen.android.model.core.enums.PageType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.constructor.contract.PageCreateContract;
import app.constructor.contract.PageCreateDTO;
import app.constructor.contract.PageCreateResult;
import app.di.AutomationSignIn;
import static cc.zenbefen.ui.ViewSearch.find;
import static cc.zenbefen.ui.ViewSearch.toolbarWith;

/**
 * The constructor's page screens as the app opens them, against the stand-in server's template
 * pages: a new page (PageCreateContract, the page list's launcher), and a page's editor opened
 * from the page's dashboard editor (WidgetListActivity in page mode, its add button).
 */
@RunWith(RobolectricTestRunner.class)
public class PageConstructorTest {

    /**
     * Built before each test; it signs in an account and exposes its server and account data. The
     * After method stops the server.
     */
    private AutomationSignIn signIn;
    private App app;

    @Before
    public void signIn() throws InterruptedException {
        signIn = new AutomationSignIn("pages@example.com");
        app = (App) RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        signIn.server.stop();
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly, or null.
     * contentEquals compares the CharSequence, so styled text matches too.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void newPageIsCreatedOnTheServer() throws InterruptedException {
        // Page type WIDGET and template 1 go in, and the parsed result must later report the same
        // page type.
        Intent intent = new PageCreateContract().createIntent(app, new PageCreateDTO(PageType.WIDGET, 1L));
        PageCreateActivity activity = Robolectric.buildActivity(PageCreateActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        find(root, EditText.class).setText("Garden");
        // The create button is found by its label. The page is saved on the server, so the test
        // waits until the activity finishes.
        findText(root, activity.getString(R.string.page_create)).performClick();
        signIn.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // Exactly one page exists afterwards, and the id the server gave it is the page id in the
        // result.
        assertEquals(1, signIn.account.pages.size());
        JsonObject saved = signIn.account.pages.get(0).getAsJsonObject();
        assertEquals("Garden", saved.get("name").getAsString());
        PageCreateResult result = new PageCreateContract().parseResult(shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals(saved.get("id").getAsInt(), result.getPage().getId());
        assertEquals(PageType.WIDGET, result.getPageType());
    }

    /**
     * The page's dashboard editor (page mode, as the page list opens it), its add button: the
     * page's own editor.
     */
    private PageEditActivity openPageEditor() throws InterruptedException {
        // Seeds page 3, with an empty widgets array, and a device before any screen loads.
        JsonObject page = new JsonObject();
        page.addProperty("id", 3);
        page.addProperty("name", "Overview");
        page.add("widgets", new JsonArray());
        signIn.account.pages.add(page);
        signIn.account.addDevice("Lamp");
        // the constructor (the devices tab's developer entry) loads the template with its pages
        Robolectric.buildActivity(WelteRaActivity.class, WelteRaActivity.Companion.createIntent(app, true)).setup();
        signIn.await(() -> app.getDashboardRepository().getSharedTiles() != null);
        WidgetListActivity editor = Robolectric.buildActivity(WidgetListActivity.class,
                WidgetListActivity.Launcher.getPageIntent(app, 1L, 3, PageType.WIDGET)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The add item runs through the toolbar's menu as a tap would. The assertion fails if it
        // starts any screen other than the page editor.
        toolbarWith(editor.getWindow().getDecorView(), R.id.addItem).getMenu().performIdentifierAction(R.id.addItem, 0);
        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(PageEditActivity.class.getName(), started.getComponent().getClassName());
        PageEditActivity activity = Robolectric.buildActivity(PageEditActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void renamedPageIsSavedOnTheServer() throws InterruptedException {
        PageEditActivity activity = openPageEditor();
        View root = activity.getWindow().getDecorView();
        EditText name = find(root, EditText.class);
        // The name field starts with the stored name, which shows that page 3 was loaded.
        assertEquals("Overview", name.getText().toString());
        name.setText("Living room");
        findText(root, activity.getString(R.string.automation_save)).performClick();
        // The id check after the wait shows the page was renamed in place under id 3, not
        // replaced.
        signIn.await(() -> "Living room".equals(signIn.account.pages.get(0).getAsJsonObject().get("name").getAsString()));

        assertEquals("Living room", signIn.account.pages.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(3, signIn.account.pages.get(0).getAsJsonObject().get("id").getAsInt());
    }

    @Test
    public void deletedPageClosesTheEditor() throws InterruptedException {
        PageEditActivity activity = openPageEditor();
        findText(activity.getWindow().getDecorView(), activity.getString(R.string.page_delete)).performClick();
        signIn.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // RESULT_FIRST_USER + 1 is the code the editor finishes with after deleting the page.
        assertEquals(Activity.RESULT_FIRST_USER + 1, shadowOf(activity).getResultCode());
        assertEquals(0, signIn.account.pages.size());
    }
}
