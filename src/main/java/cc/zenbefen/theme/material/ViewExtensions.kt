/*
 * Extension helpers for Android views: dp and sp to pixel conversion from the system display
 * metrics, RecyclerView hooks that gate swipe-to-refresh, trigger paging and attach item click
 * handlers, and handlers that turn status-bar, navigation-bar and keyboard insets into padding or
 * margins. The inset handlers go through ViewCompat, which keeps one apply-insets listener and one
 * insets-animation callback per view. A later call on the same view therefore replaces the earlier
 * handler of that kind, and clearInsetsListener drops the animation callback. Padding handlers
 * write values computed afresh from the current insets and the view's top padding, so repeated
 * dispatches do not stack.
 */
package cc.zenbefen.theme.material

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.util.DeviceUtils
import cc.zenbefen.theme.input.ZenbefenTextInputLayout
import cc.zenbefen.theme.utils.TouchAreaExpander
import kotlin.math.roundToInt

/**
 * The refresh layout is enabled only while the first visible position is 0. On an empty list
 * findFirstVisibleItemPosition returns NO_POSITION (-1), so refresh is disabled.
 */
fun RecyclerView.enableSwipeRefreshAtTop(swipeRefreshLayout: SwipeRefreshLayout) {
    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // The check runs only when scrolling settles or goes idle; a drag in progress leaves
            // the current enabled state untouched.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                return
            }

            // layoutManager may be null; the is-check skips both null and managers that are not
            // LinearLayoutManager.
            recyclerView.layoutManager.let {
                if (it is LinearLayoutManager) {
                    swipeRefreshLayout.isEnabled = it.findFirstVisibleItemPosition() == 0
                }
            }
        }
    })
}

/**
 * Only the insets-animation callback is removed, which undoes bindImeAnimation or
 * applyBottomMarginInsets; an apply-insets listener set by the padding helpers stays.
 */
fun View.clearInsetsListener() {
    ViewCompat.setWindowInsetsAnimationCallback(this, null)
}

/**
 * The view must already have a View parent. The expander gets the view, the parent and a 24 dp
 * minimum size, and is posted so it runs later on the UI thread rather than inside this call.
 */
fun View.expandTouchArea() {
    val parentView = parent as View
    val minsize = dpToPx(24)

    post(TouchAreaExpander(this, parentView, minsize))
}

fun dpToPxFloat(dp: Float) : Float = dp * Resources.getSystem().displayMetrics.density

/**
 * The result is truncated, not rounded: at density 2.625, 5 dp is 13.125 px and yields 13.
 * Resources.getSystem() ignores any per-context configuration.
 */
fun dpToPx(dp: Int) : Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

fun spToPxFloat(sp: Float) : Float = sp * Resources.getSystem().displayMetrics.scaledDensity

/**
 * scaledDensity includes the user's font scale, so sp values grow with the system text size,
 * unlike dpToPx.
 */
fun spToPx(sp: Int) : Int = (sp * Resources.getSystem().displayMetrics.scaledDensity).toInt()

@SuppressLint("ClickableViewAccessibility")
fun View.disableTouch() {
    // Returning true consumes every touch event delivered to this view's own handling, so its
    // click and long-click listeners no longer fire.
    this.setOnTouchListener { _, _ -> true }
}

val RecyclerView.Adapter<*>.isAdapterEmpty
    get() = itemCount == 0

/**
 * The floats are converted through their decimal strings so that values such as 0.1 divide
 * exactly: from 0 to 1 with step 0.1 gives "1.0" / "0.1" = 10, which is aligned. A step of 0 makes
 * BigDecimal.divide throw ArithmeticException.
 */
fun isStepAligned(from: Float, to: Float, step: Float): Boolean {
    val diff = to - from
    val ratio = java.math.BigDecimal(diff.toString())
        .divide(java.math.BigDecimal(step.toString()), java.math.MathContext.DECIMAL64)
        .toDouble()

    // With step 0.3 over the same range the ratio is 3.333…, nearest 3, difference 0.333, so the
    // result is false.
    val nearestInt = ratio.roundToInt()

    // true when the range is a whole multiple of step
    return kotlin.math.abs(nearestInt - ratio) < 0.0001
}

/**
 * The keyboard is hidden only when the focused descendant is an EditText. Focus is then requested
 * for the group itself, which moves it off the field when the group can take focus.
 */
fun ViewGroup.clearFocusAndHideKeyboard() {
    findFocus()?.apply {
        if (this is EditText) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    requestFocus()
}

/**
 * On each animation frame the keyboard height above the navigation bar is passed on. For example,
 * an IME bottom of 900 with a nav bar of 126 gives 774, and a hidden keyboard is clamped to 0. The
 * insets are returned unchanged, and CONTINUE_ON_SUBTREE lets children receive the callbacks too.
 */
fun View.bindImeAnimation(animate: (Int) -> Unit) {
    androidx.core.view.ViewCompat.setWindowInsetsAnimationCallback(this, object : androidx.core.view.WindowInsetsAnimationCompat.Callback(
        androidx.core.view.WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE
    ) {
        override fun onProgress(insets: WindowInsetsCompat, animations: List<WindowInsetsAnimationCompat>): WindowInsetsCompat {
            val navBarInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val targetInset = (imeBottom - navBarInset).coerceAtLeast(0)

            animate(targetInset)
            return insets
        }
    })
}

/**
 * Adds a child attach listener that sets the optional custom click/long-click handlers on the items.
 *
 * @param onClick Optional custom click handler (position, view).
 * @param onLongClick Optional custom long-click handler (position, view).
 */
fun RecyclerView.addScrollCallbacks(
    onClick: ((position: Int, view: View) -> Unit)? = null,
    onLongClick: ((position: Int, view: View) -> Unit)? = null,
): RecyclerView.OnChildAttachStateChangeListener {
    // The listener is both registered and returned, so the caller can later pass it to
    // removeOnChildAttachStateChangeListener.
    return RecyclerItemClickListener(this, onClick, onLongClick).also {
        addOnChildAttachStateChangeListener(it)
    }
}

/**
 * Dynamically adjust bottom margin as keyboard animates.
 */
fun View.applyBottomMarginInsets(
    onInsetsChanged: ((imeTargetHeight: Int) -> Unit)? = null
) {
    // The view's layoutParams must be MarginLayoutParams, or the cast inside onProgress throws.
    // Only the bottom margin changes; the other three margins are kept.
    ViewCompat.setWindowInsetsAnimationCallback(
        this,
        object : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
            override fun onProgress(
                insets: WindowInsetsCompat,
                animations: List<WindowInsetsAnimationCompat>
            ): WindowInsetsCompat {
                // Pull navigation bar and IME state
                val navBarInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom

                // Always subtract navigation bercet, so only extra space (keyboard) is applied
                val targetInset = (imeBottom - navBarInset).coerceAtLeast(0)

                // Optional feedback hook
                onInsetsChanged?.invoke(targetInset)

                // Apply dynamic bottom margin
                val layoutParams = this@applyBottomMarginInsets.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    targetInset
                )

                // Assigning layoutParams back makes the view request a new layout; mutating the
                // object alone would not move the view.
                this@applyBottomMarginInsets.layoutParams = layoutParams
                return insets
            }
        }
    )
}

/**
 * Adds a scroll listener to load more items when scrolled near the end.
 *
 * @param load Called when close to the last item.
 */
fun RecyclerView.addLoadMoreListener(
    load: () -> Unit,
): RecyclerView.OnScrollListener {
    // load fires on every onScrolled call while the last visible position is past itemCount - 10.
    // With 50 items, position 41 triggers it and 40 does not. The caller must ignore repeats while
    // a load is running. With fewer than 10 items, or none, the threshold is negative and any
    // layout pass triggers it.
    return object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (recyclerView.adapter == null) return

            // Without a LinearLayoutManager or one of its subclasses the listener does nothing.
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val lastVisible = layoutManager.findLastVisibleItemPosition()

            if (lastVisible > recyclerView.adapter!!.itemCount - 10) {
                load()
            }
        }
    }.also {
        this.addOnScrollListener(it)
    }
}

/**
 * Dynamically adds bottom insets handling for fullscreen views.
 * Optionally forwards the resolved inset value to a callback.
 */
fun View.applyInsetsPaddingToViews(
    appBarLayout: View,
    scrollView1: View?,
    scrollView2: View?,
    onApply: ((topBlockSize: Int, bottomPaddingValue: Int) -> Unit)? = null
) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        applyInsetsPaddingHelper(appBarLayout, scrollView1, scrollView2, onApply, v, insets)
    }
}

/**
 * Dynamically adds bottom insets handling for fullscreen views.
 */
fun View.applyBottomInsetsToViews(
    appBarLayout: View,
    scrollView: View? = null,
    withColor: Boolean = true
) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        applyBottomInsetsHelper(appBarLayout, scrollView, withColor, v, insets)
    }
}

/**
 * The app bar's top padding is replaced by the status-bar inset. The first scroll view gets its
 * own top padding plus the nav-bar inset as bottom padding, for example 16 + 48 = 64. The second
 * scroll view gets only the nav-bar inset.
 */
private fun applyInsetsPaddingHelper(
    appBarLayout: View,
    scrollView1: View?,
    scrollView2: View?,
    onApply: ((topBlockSize: Int, bottomPaddingValue: Int) -> Unit)? = null,
    v: View,
    insets: WindowInsetsCompat
): WindowInsetsCompat {
    val sysInset = insets.getInsets(WindowInsetsCompat.Type.statusBars())

    appBarLayout.setPadding(
        appBarLayout.paddingLeft, sysInset.top,
        appBarLayout.paddingRight, appBarLayout.paddingBottom
    )

    val navBarInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
    // When the first scroll view is the app bar itself, this nav-bar-only value is used.
    var bottomPaddingValue: Int = navBarInset
    if (scrollView1 != null) {
        if (appBarLayout != scrollView1) {
            // a view other than the app bar also adds its top padding
            bottomPaddingValue = scrollView1.paddingTop + navBarInset
        }

        scrollView1.setPadding(
            scrollView1.paddingLeft,
            scrollView1.paddingTop,
            scrollView1.paddingRight,
            bottomPaddingValue
        )
    }
    if (scrollView2 != null) {
        scrollView2.setPadding(
            scrollView2.paddingLeft,
            scrollView2.paddingTop,
            scrollView2.paddingRight,
            navBarInset
        )
    }

    // The callback receives the raw nav-bar inset, not the combined bottom padding applied to the
    // first scroll view.
    onApply?.invoke(sysInset.top, navBarInset)

    // Status bars are always marked not visible in the returned insets; navigation bars only when
    // at least one scroll view took the nav-bar padding.
    return WindowInsetsCompat.Builder(insets)
        .setVisible(WindowInsetsCompat.Type.statusBars(), false)
        .apply {
            if (scrollView1 != null || scrollView2 != null) {
                setVisible(WindowInsetsCompat.Type.navigationBars(), false)
            }
        }.build()
}

/**
 * Same padding scheme as applyInsetsPaddingHelper with a single scroll view; withColor only
 * decides whether status bars are marked not visible in the returned insets.
 */
private fun applyBottomInsetsHelper(
    appBarLayout: View,
    scrollView: View?,
    withColor: Boolean,
    v: View,
    insets: WindowInsetsCompat
): WindowInsetsCompat {
    val sysInset = insets.getInsets(WindowInsetsCompat.Type.statusBars())

    appBarLayout.setPadding(
        appBarLayout.paddingLeft,
        sysInset.top,
        appBarLayout.paddingRight,
        appBarLayout.paddingBottom
    )

    if (scrollView != null) {
        // When the scroll view is the app bar itself, its top padding already holds the status-bar
        // inset, so only the nav-bar inset is used.
        val bottomPaddingValue = if (appBarLayout == scrollView) {
            insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        } else {
            // a view other than the app bar also adds its top padding
            scrollView.paddingTop + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        }

        scrollView.setPadding(
            scrollView.paddingLeft,
            scrollView.paddingTop,
            scrollView.paddingRight,
            bottomPaddingValue
        )
    }

    return WindowInsetsCompat.Builder(insets)
        .apply {
            if (withColor) {
                setVisible(WindowInsetsCompat.Type.statusBars(), false)
            }
            if (scrollView != null) {
                setVisible(WindowInsetsCompat.Type.navigationBars(), false)
            }
        }.build()
}

/**
 * When the fragment has no activity, the click does nothing. Otherwise the keyboard of the given
 * field is hidden first, then the back stack is popped, or the activity is finished when the stack
 * is empty.
 */
fun ZenbefenMaterialToolbar.setupBackNavigation(fragment: Fragment, layout: ZenbefenTextInputLayout? = null) {
    setBackNavigation()
    setNavigationOnClickListener { view ->
        val activity = fragment.activity
        if (activity != null) {
            if (layout != null) {
                DeviceUtils.hideKeyboardForView(activity, layout.editText)
            }

            if (activity.supportFragmentManager.backStackEntryCount > 0) {
                activity.supportFragmentManager.popBackStack()
            } else {
                activity.finish()
            }
        }
    }
}

/**
 * Handles clicks exactly like setupBackNavigation and differs only in calling setNavigationBack
 * for the icon setup.
 */
fun ZenbefenMaterialToolbar.setupCloseNavigation(fragment: Fragment, layout: ZenbefenTextInputLayout? = null) {
    setNavigationBack()
    setNavigationOnClickListener { view ->
        val activity = fragment.activity
        if (activity != null) {
            if (layout != null) {
                DeviceUtils.hideKeyboardForView(activity, layout.editText)
            }

            if (activity.supportFragmentManager.backStackEntryCount > 0) {
                activity.supportFragmentManager.popBackStack()
            } else {
                activity.finish()
            }
        }
    }
}

/**
 * The bottom padding of the target view is set to its own top padding plus the nav-bar inset; the
 * top padding itself is not changed. Navigation bars are then marked not visible in the insets
 * passed on.
 */
fun View.applyTopInsetPadding(view: View = this) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        val bottomPaddingValue = view.paddingTop + insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        view.setPadding(
            view.paddingLeft,
            view.paddingTop,
            view.paddingRight,
            bottomPaddingValue
        )

        WindowInsetsCompat.Builder(insets)
            .setVisible(WindowInsetsCompat.Type.navigationBars(), false)
            .build()
    }
}

/**
 * The default onApply does nothing, so callers that need only the padding can omit it.
 */
fun View.applyAppBarInsets(
    appBarLayout: View,
    scrollView: View? = null,
    onApply: (sysInsetTop: Int, navInsetBottom: Int) -> Unit = { _, _ -> }
) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        applyAppBarInsetsHelper(appBarLayout, scrollView, onApply, v, insets)
    }
}

/**
 * Unlike the other helpers, this one always marks both status and navigation bars not visible,
 * whether or not a scroll view is given.
 */
private fun applyAppBarInsetsHelper(
    appBarLayout: View,
    scrollView: View?,
    onApply: (sysInsetTop: Int, navInsetBottom: Int) -> Unit,
    v: View,
    insets: WindowInsetsCompat
): WindowInsetsCompat {
    val sysInset = insets.getInsets(WindowInsetsCompat.Type.statusBars())

    val sysInsetTop = sysInset.top
    appBarLayout.setPadding(
        appBarLayout.paddingLeft, sysInsetTop,
        appBarLayout.paddingRight, appBarLayout.paddingBottom
    )

    val navBarInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
    if (scrollView != null) {
        // Bottom padding is top padding plus the nav-bar inset: a top padding of 8 and an inset of
        // 48 give 56.
        scrollView.setPadding(
            scrollView.paddingLeft,
            scrollView.paddingTop,
            scrollView.paddingRight,
            scrollView.paddingTop + navBarInset
        )
    }

    onApply(sysInsetTop, navBarInset)

    return WindowInsetsCompat.Builder(insets)
        .setVisible(WindowInsetsCompat.Type.statusBars(), false)
        .setVisible(WindowInsetsCompat.Type.navigationBars(), false)
        .build()
}

/** The dp value in pixels, as `8.dpToPx`. */
val Int.dpToPx: Int
  get() = dpToPx(this)

/** The dp value in pixels, as `8.dpToPx()`. */
@JvmName("intDpToPx")
fun Int.dpToPx(): Int = dpToPx(this)

/** The dp value in pixels, as `8f.dpToPxFloat()`. */
@JvmName("floatDpToPxFloat")
fun Float.dpToPxFloat(): Float = dpToPxFloat(this)

/** The dp value in pixels, as `8f.dpToPxFloat`. */
val Float.dpToPxFloat: Float
  get() = dpToPxFloat(this)

/**
 * A bottom sheet's content keeps clear of the navigation bar: its bottom padding grows by the
 * bar's inset.
 */
fun applyMaterialStyle(view: View) {
    // The view's bottom padding becomes its top padding plus the nav-bar inset.
    view.applyTopInsetPadding()
}

/**
 * A screen with an app bar over a scrolling list: the bar takes the status-bar inset as top
 * padding and the list the navigation-bar inset as bottom padding.
 */
fun View.setupAppBar(appBarLayout: View, scrollView: View? = null) {
    applyAppBarInsets(appBarLayout, scrollView)
}

/** The same insets as [setupAppBar], for a screen whose lower part is a plain layout. */
fun View.setupAppBarInsets(appBarLayout: View, bottomView: View? = null) {
    // Makes exactly the same call as setupAppBar; only the parameter name differs.
    applyAppBarInsets(appBarLayout, bottomView)
}
