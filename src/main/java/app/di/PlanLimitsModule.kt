/*
 * Builds the plan-dependent limits and the default theme factories. The three limit methods share
 * one pattern. If PlanTypeHelper reports plan limits turned off, they return the type's default
 * limit. Otherwise they read the organization's plan type from AccountRepository, use FREE when
 * the organization or its plan is missing, and cast what getFeature returns for that plan and
 * feature mode. The limits are read once, when each method runs, so a later plan change needs a
 * new call. The widget check and menu interceptor are no-op objects, and the theme factories are
 * their Default implementations.
 */
package app.di

import app.graph.cache.ConstructorSettings
import billing.PlanTypeHelper
import app.plan.WidgetCheck
import app.plan.WidgetMenuInterceptor
import app.repository.AccountRepository
import com.zenbefen.android.model.additional.ButtonWidgetFeatureLimit
import com.zenbefen.android.model.additional.PageCountLimit
import com.zenbefen.android.model.additional.PlanFeatureMode
import com.zenbefen.android.model.additional.WidgetItemCountLimit
import com.zenbefen.android.model.core.billing.PlanType
import theme.defaults.GroupModeFragmentFactory
import theme.GroupTemplateFactory
import theme.defaults.ProductFactory
import theme.TileFragmentFactory
import theme.TileTemplateFactory
import theme.WidgetFactory
import theme.WidgetFragmentFactory
import theme.defaults.DefaultGroupModeFragmentFactory
import theme.defaults.DefaultGroupTemplateFactory
import theme.defaults.DefaultProductFactory
import theme.defaults.DefaultTileFragmentFactory
import theme.defaults.DefaultTileTemplateFactory
import theme.defaults.DefaultWidgetFactory
import theme.defaults.DefaultWidgetFragmentFactory

class PlanLimitsModule {

    fun createPageCountLimit(
        accountRepository: AccountRepository,
        planTypeHelper: PlanTypeHelper
    ): PageCountLimit {
        // With limits turned off, the organization is not read at all.
        return if (planTypeHelper.isPlanLimitsEnabled()) {
            val organization = accountRepository.getOrganization()
            // For example, an organization with no plan asks for FREE's PAGE_COUNT feature. The
            // cast throws ClassCastException if getFeature returns another type for this mode.
            planTypeHelper.getFeature(
                organization?.plan?.type ?: PlanType.FREE,
                PlanFeatureMode.PAGE_COUNT
            ) as PageCountLimit
        } else {
            PageCountLimit.DefaultPageCountLimit
        }
    }

    /**
     * NoOpWidgetCheck overrides nothing, so the interface defaults decide every widget check.
     */
    fun createWidgetCheck(): WidgetCheck = NoOpWidgetCheck()

    class NoOpWidgetCheck : WidgetCheck {}

    /**
     * The menu interceptor also adds nothing beyond the interface's defaults.
     */
    fun createWidgetPermissions(): WidgetMenuInterceptor = NoOpWidgetPermissions()

    class NoOpWidgetPermissions : WidgetMenuInterceptor {}

    fun createWidgetItemCountLimit(
        accountRepository: AccountRepository,
        planTypeHelper: PlanTypeHelper
    ): WidgetItemCountLimit {
        // Same flow as createPageCountLimit, but with WIDGET_ITEM_COUNT and WidgetItemCountLimit's
        // default.
        return if (planTypeHelper.isPlanLimitsEnabled()) {
            val organization = accountRepository.getOrganization()
            val limit = planTypeHelper.getFeature(
                organization?.plan?.type ?: PlanType.FREE,
                PlanFeatureMode.WIDGET_ITEM_COUNT
            ) as WidgetItemCountLimit
            limit
        } else {
            WidgetItemCountLimit.DefaultWidgetItemCountLimit
        }
    }

    fun createButtonWidgetLimit(
        accountRepository: AccountRepository,
        planTypeHelper: PlanTypeHelper
    ): ButtonWidgetFeatureLimit {
        // Same flow again, for the BUTTON_TYPE feature; a null organization or plan also falls
        // back to FREE here.
        return if (planTypeHelper.isPlanLimitsEnabled()) {
            val organization = accountRepository.getOrganization()
            planTypeHelper.getFeature(
                organization?.plan?.type ?: PlanType.FREE,
                PlanFeatureMode.BUTTON_TYPE
            ) as ButtonWidgetFeatureLimit
        } else {
            ButtonWidgetFeatureLimit.DefaultButtonWidgetFeatureLimit
        }
    }

    fun createTileSettings(): ConstructorSettings {
        // Tiles are always enabled here, whatever the plan.
        return ConstructorSettings(tilesEnabled = true)
    }

    fun createWidgetFactory(): WidgetFactory = DefaultWidgetFactory()

    fun createGroupModeFragmentFactory(): GroupModeFragmentFactory = DefaultGroupModeFragmentFactory()

    fun createGroupTemplateFactory(): GroupTemplateFactory = DefaultGroupTemplateFactory()

    fun createProductFactory(): ProductFactory = DefaultProductFactory()

    fun createTileFragmentFactory(): TileFragmentFactory = DefaultTileFragmentFactory()

    fun createTileTemplateFactory(): TileTemplateFactory = DefaultTileTemplateFactory()

    fun createWidgetFragmentFactory(): WidgetFragmentFactory = DefaultWidgetFragmentFactory()
}
