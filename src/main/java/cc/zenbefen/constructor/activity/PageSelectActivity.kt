/*
 * Lets the user pick a page of a template through a PageCountFragment and hands the pick back as
 * the activity result. The result is set twice. onCreate stores the incoming selection as an OK
 * result, and onPageSelected overwrites it with the chosen id and finishes.
 */
package cc.zenbefen.constructor.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.fragment.injected.PageCountFragment
import app.fragment.injected.PageCountFragment.PageSelectListener
import m2.LayoutIds
import m2.ResourceIds

class PageSelectActivity : PageSelectHiltActivity(), PageSelectListener {

    companion object {

        /**
         * Null page ids go into the bundle as null and read back as -1. For example,
         * createIntent(ctx, 5, null, 3) gives a currentPageId of -1 and a selectedPageId of 3.
         */
        fun createIntent(context: Context, templateId: Long, pageIdCur: Int?, pageIdSel: Int?): Intent {
            val intent = Intent(context, PageSelectActivity::class.java)
            val bundle = bundleOf(
                "templateId" to templateId,
                "pageIdCur" to pageIdCur,
                "pageIdSel" to pageIdSel
            )
            intent.putExtras(bundle)
            return intent
        }

    }

    /**
     * Each of these getters falls back to -1 when its extra is absent.
     */
    private val templateId: Long
        get() = intent?.getLongExtra("templateId", -1) ?: -1

    private val currentPageId: Int?
        get() = intent?.getIntExtra("pageIdCur", -1)

    private val selectedPageId: Int?
        get() = intent?.getIntExtra("pageIdSel", -1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.pageSelect)

        val manager = supportFragmentManager
        // A fragment restored after recreation is kept rather than replaced.
        if (manager.fragments.isEmpty()) {
            val transaction = manager.beginTransaction()
            val fragment = PageCountFragment.newInstance(templateId, currentPageId, selectedPageId)
            transaction.replace(ResourceIds.pageSelectContainer, fragment)
            transaction.commit()
        }

        // default result, kept when the user leaves without picking a page
        val intent = Intent()
        intent.putExtra("templateId", templateId)
        intent.putExtra("pageIdSel", selectedPageId)
        setResult(Activity.RESULT_OK, intent)
    }

    override fun onPageSelected(id: Int) {
        // returning selected page and finishing the activity
        val intent = Intent()
        intent.putExtra("templateId", templateId)
        intent.putExtra("pageIdSel", id)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
