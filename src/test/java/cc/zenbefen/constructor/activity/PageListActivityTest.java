package cc.zenbefen.constructor.activity;

import static cc.zenbefen.constructor.activity.ConstructorSession.await;
import static cc.zenbefen.constructor.activity.ConstructorSession.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.zenbefen.android.R;
import com.zenbefen.android.model.core.Page;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.enums.PageType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The template's page list as the dashboard editor opens it (its widget box's Pages row, onCancel): the
 * template's pages from the server, a page opens in the page editor, and "Create page" creates one
 * while the organization's plan has room for it; the created page then opens in the editor.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PageListActivityTest {

    private ConstructorSession session;

    private void signIn(String plan) throws Exception {
        session = new ConstructorSession(account -> {
            account.planType = plan;
            JsonObject page = new JsonObject();
            page.addProperty("id", 5);
            page.addProperty("name", "Garden");
            account.pages.add(page);
        });
    }

    @After
    public void stopServer() {
        session.server.stop();
    }

    /** The editor of the "Device" template (id 1) leaves for its page list. */
    private PageListActivity openPageList() throws Exception {
        WidgetListActivity editor = session.openEditor("Device");
        // the widget box's leading row leaves for the pages (WidgetListActivity.onCancel)
        View leadingRow = ConstructorSession.find(editor.getWindow().getDecorView(), editor.getString(R.string.widget_picker_footer_text));
        while (!(leadingRow.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            leadingRow = (View) leadingRow.getParent();
        }
        leadingRow.performClick();
        Intent listIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(PageListActivity.class.getName(), listIntent.getComponent().getClassName());
        PageListActivity list = Robolectric.buildActivity(PageListActivity.class, listIntent).setup().get();
        View root = list.getWindow().getDecorView();
        await(() -> find(root, "Garden") != null);
        return list;
    }

    @Test
    public void pagesAreListedEditedAndCreated() throws Exception {
        signIn("PRO");
        PageListActivity list = openPageList();
        View root = list.getWindow().getDecorView();

        // a page opens in the page editor
        find(root, "Garden").performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(PageEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(5, ((Page) edit.getParcelableExtra("template")).getId());

        // the pro plan has room for another widget page: the page constructor opens for one
        find(root, session.app.getString(R.string.page_create)).performClick();
        Intent create = shadowOf(list).getNextStartedActivity();
        assertEquals(PageCreateActivity.class.getName(), create.getComponent().getClassName());
        assertEquals(PageType.WIDGET, create.getSerializableExtra("pageType"));
        assertEquals(1L, create.getLongExtra("templateId", 0));

        // the page it created opens in the dashboard editor
        Intent created = new Intent().putExtra("pageType", PageType.WIDGET)
                .putExtra("page", new Page(9, "Porch")).putExtra("templateId", 1L);
        shadowOf(list).receiveResult(create, Activity.RESULT_OK, created);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(900));
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(WidgetListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(9, opened.getIntExtra("pageId", 0));
        assertEquals(DashBoardType.PAGE, opened.getSerializableExtra("mode"));
    }

    /** A free plan has no pages to give: "Create page" opens no page constructor. */
    @Test
    public void freePlanCreatesNoPage() throws Exception {
        signIn(null);
        PageListActivity list = openPageList();

        find(list.getWindow().getDecorView(), session.app.getString(R.string.page_create)).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertTrue(next == null || next.getComponent() == null
                || !PageCreateActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
