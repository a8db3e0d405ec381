/*
 * Hands out dashboard and widget collaborators: a widget intent repository, chip styling, font
 * scaling, fragment and menu handlers, and a page opener. Four of the returned objects are private
 * classes with no body, so they rely entirely on their interfaces' defaults. The page opener is
 * the one piece with logic: it turns a dashboard action into a started page activity with a
 * matching enter animation.
 */
package app.di

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.zenbefen.android.R
import cc.zenbefen.pages.activity.WidgetPageDashboardActivity
import com.zenbefen.android.model.core.enums.DashBoardType
import com.zenbefen.android.model.core.widget.controllers.PageAppearanceAnimation
import com.zenbefen.android.model.core.widget.controllers.PageInfo
import dashboard.DashboardActionHandler
import dashboard.Repository
import dashboard.menu.DashboardFragmentFactory
import dashboard.menu.MenuValueHandler
import app.overlay.ConfigProvider
import app.overlay.SessionProvider
import app.menu.FragmentProvider
import app.menu.WidgetMenuListener
import repositoryimpl.RepositoryImpl
import app.stream.cache.ChipStateListener
import app.stream.cache.ChipStyler
import app.stream.cache.WidgetGrayOutPolicy
import app.util.FontScaleFactory
import app.util.FontScaleProvider
import app.widget.adapter.WidgetFactory

class NavigationFactory {

    fun createWidgetIntentRepository(): Repository {
        return RepositoryImpl()
    }

    fun createWidgetFactory(): WidgetFactory {
        return WidgetFactoryImpl()
    }

    fun createWidgetController(): WidgetGrayOutPolicy {
        return WidgetControllerImpl()
    }

    fun createChipStateListener(): ChipStateListener {
        return ChipStyler()
    }

    /**
     * The lambda is converted to DashboardActionHandler and forwards all four arguments unchanged
     * to openDashboardPage.
     */
    fun createPageOpener(): DashboardActionHandler {
        return DashboardActionHandler { fragment: Fragment, dashBoardType: DashBoardType, targetId: Int, pageInfo: PageInfo ->
            openDashboardPage(fragment, dashBoardType, targetId, pageInfo)
        }
    }

    fun createFragmentProvider(): FragmentProvider {
        return DashboardFragmentFactory()
    }

    fun createLoginController(): ConfigProvider {
        return LoginControllerImpl()
    }

    fun createFragmentController(): SessionProvider {
        return FragmentControllerImpl()
    }

    fun createFontScaleProvider(): FontScaleProvider {
        return FontScaleFactory()
    }

    fun createWidgetMenuListener(): WidgetMenuListener {
        return MenuValueHandler()
    }

    private class WidgetControllerImpl : WidgetGrayOutPolicy

    private class WidgetFactoryImpl : WidgetFactory


    private class FragmentControllerImpl : SessionProvider


    private class LoginControllerImpl : ConfigProvider

    companion object {
        private fun openDashboardPage(fragment: Fragment, target: DashBoardType, targetId: Int, widgetActionInfo: PageInfo) {
            // Groups never open a page, and a negative pageId means there is no page. For example,
            // a non-group target with pageId -1 does nothing, while pageId 0 opens a page.
            if (target != DashBoardType.GROUP && widgetActionInfo.pageId >= 0) {
                // requireContext and requireActivity throw if the fragment is not attached, so
                // this must run while it is.
                val context: Context = fragment.requireContext()
                val pageIntent: Intent = WidgetPageDashboardActivity.Companion.createIntent(
                    context,
                    targetId,
                    widgetActionInfo.pageId,
                    widgetActionInfo.animationType
                )

                // overridePendingTransition applies to the transition just started, so it has to
                // follow startActivity.
                fragment.startActivity(pageIntent)
                // SLIDE_TO_LEFT enters from the right; every other animation type slides up. In
                // both cases the old screen stays in place.
                if (widgetActionInfo.animationType == PageAppearanceAnimation.SLIDE_TO_LEFT) {
                    fragment.requireActivity().overridePendingTransition(R.anim.slide_from_right, R.anim.stay)
                } else {
                    fragment.requireActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay)
                }
            }
        }
    }

}
