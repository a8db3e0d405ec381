/*
 * Builds the base card for dashboard tiles: it reads text alignment and a column limit from the
 * theme, works out a pixel text size, and pushes each change to subclasses through
 * onTextSizeChanged. The size comes from fixed dp values until a shared ColumnSpanState is
 * attached. After that it comes from that state's column value times a FontScale factor, and the
 * tile follows the state's column changes while attached to a window. Child views save their state
 * inside the tile's own SavedState rather than the shared container. A static helper sets a space
 * view's aspect ratio and margins from the tile's column limit.
 */
package cc.zenbefen.dashboard.views.weltera

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import cc.zenbefen.dashboard.ColorRes
import cc.zenbefen.dashboard.DashboardDimens
import cc.zenbefen.dashboard.DashboardStrings
import cc.zenbefen.dashboard.ThemeAttrs
import cc.zenbefen.theme.material.ZenbefenCardLayout
import cc.zenbefen.theme.material.dpToPx
import app.util.FontScale
import app.util.FontScaleProvider
import com.zenbefen.android.model.additional.GridMode
import com.zenbefen.android.model.core.enums.FontSize
import com.zenbefen.android.model.core.enums.TextAlignment as TileTextAlignment
import com.google.android.material.shape.MaterialShapeDrawable

abstract class TileLayout : ZenbefenCardLayout {

    /**
     * Parcelable holder for the tile index and a separate SparseArray of child view states. The
     * fields are written and read in the same order, index first and then the array.
     */
    class SavedState : BaseSavedState {
        private var index = 0
        private var childStates: SparseArray<Parcelable>? = null

        constructor(superState: Parcelable?) : super(superState)

        private constructor(input: Parcel, loader: ClassLoader) : super(input) {
            index = input.readInt()
            childStates = input.readSparseArray(loader)
        }

        fun setIndex(index: Int) {
            this.index = index
        }

        fun getIndex(): Int {
            return index
        }

        fun setChildStates(childStates: SparseArray<Parcelable>?) {
            this.childStates = childStates
        }

        fun getChildStates(): SparseArray<Parcelable>? {
            return childStates
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(index)
            dest.writeSparseArray(childStates)
        }

        companion object SavedStateCompanion {

            /**
             * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
             * machinery looks for it; the loader-less overload falls back to this class's own
             * loader.
             */
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState> =
                object : Parcelable.ClassLoaderCreator<SavedState> {
                    override fun createFromParcel(source: Parcel): SavedState {
                        return createFromParcel(
                            source,
                            SavedState::class.java.classLoader!!
                        )
                    }

                    override fun createFromParcel(source: Parcel, loader: ClassLoader): SavedState {
                        return SavedState(source, loader)
                    }

                    override fun newArray(size: Int): Array<SavedState?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Must be assigned before the first text size is computed from a column state, because the
     * lazy FontScale below reads it on first access.
     */
    lateinit var fontSizeFactorHelperFactory: FontScaleProvider

    /**
     * Created once and cached, so later changes to the provider do not reach an existing tile.
     */
    private val fontSizeFactorHelper: FontScale by lazy {
        fontSizeFactorHelperFactory.getFontScale(GridMode.COLUMNS_8, false)
    }

    protected val alignment: TileTextAlignment
    protected val maxColumns: Int

    /**
     * Setting the state recomputes the text size at once, but listener registration happens only
     * in onAttachedToWindow and onDetachedFromWindow, so the owner should set it before attaching
     * and clear it after detaching.
     */
    var tileFontSizeCache: ColumnSpanState? = null
        set(value) {
            field = value
            onTextSizeChanged(textSize)
        }

    /**
     * Turns a column change into a pixel size: for example, 4 columns at a scale of 6.0 gives 24,
     * which goes to onTextSizeChanged.
     */
    private val onFontSizeChangedListener by lazy {
        object : ColumnSpanState.ColumnsListener {
            override fun onColumnsChanged(columns: Int) {
                val fontSize =
                    columns * fontSizeFactorHelper.getScale(fontSize)
                onTextSizeChanged(fontSize.toInt())
            }

        }
    }

    /**
     * Stays -1 until assigned; it is carried through SavedState.
     */
    var index = -1

    /**
     * The equality check skips recomputation when the same size is set again.
     */
    var fontSize: FontSize = FontSize.SMALL
        set(value) {
            if (field != value) {
                field = value
                onTextSizeChanged(textSize)
            }
        }

    constructor(context: Context) : super(context) {
        val themeResValue = TypedValue()
        context.theme.resolveAttribute(ThemeAttrs.tileTextAlignment, themeResValue, true)
        // The resolved integer is used as the enum ordinal, so theme values must follow the order
        // of TileTextAlignment's constants.
        alignment = TileTextAlignment.values()[themeResValue.data]

        context.theme.resolveAttribute(columnsCountAttribute, themeResValue, true)
        maxColumns = themeResValue.data

        // The hooks run after alignment and maxColumns are assigned, so subclasses can read them
        // there.
        this.onInit(context)
        this.onInitAttributes(context, null)

        isFocusableInTouchMode = false

        // Tile background color for the material card shape
        if (background is MaterialShapeDrawable) {
            val shapeDrawable = background as MaterialShapeDrawable
            shapeDrawable.fillColor = ContextCompat.getColorStateList(context, ColorRes.tileBackground)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val themeResValue = TypedValue()
        context.theme.resolveAttribute(ThemeAttrs.tileTextAlignment, themeResValue, true)
        alignment = TileTextAlignment.values()[themeResValue.data]

        context.theme.resolveAttribute(columnsCountAttribute, themeResValue, true)
        maxColumns = themeResValue.data

        this.onInit(context)
        // The only difference from the other constructor is that the XML attributes are passed on
        // to onInitAttributes.
        this.onInitAttributes(context, attrs)

        isFocusableInTouchMode = false

        // Tile background color for the material card shape
        if (background is MaterialShapeDrawable) {
            val shapeDrawable = background as MaterialShapeDrawable
            shapeDrawable.fillColor = ContextCompat.getColorStateList(context, ColorRes.tileBackground)
        }
    }

    protected open fun onInit(context: Context) {}

    protected open fun onInitAttributes(context: Context, attrs: AttributeSet?) {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        tileFontSizeCache?.let {
            it.addListener(onFontSizeChangedListener)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        tileFontSizeCache?.let {
            it.removeListener(onFontSizeChangedListener)
        }
    }

    protected open fun onTextSizeChanged(textSize: Int) {

    }

    /**
     * Freezing only this view keeps children with the same IDs in sibling tiles from overwriting
     * one another in the shared container; their state goes into SavedState instead.
     */
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        dispatchFreezeSelfOnly(container)
    }

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        dispatchThawSelfOnly(container)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val savedState = SavedState(superState)
        savedState.setIndex(index)

        // A new array on each save; each child writes under its own ID, so a restore matches
        // children by ID.
        savedState.setChildStates(SparseArray())
        for (i in 0 until childCount) {
            getChildAt(i).saveHierarchyState(savedState.getChildStates())
        }

        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Anything other than a SavedState goes straight to the superclass, and index and child
        // states stay unchanged.
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            index = state.getIndex()

            for (i in 0 until childCount) {
                getChildAt(i).restoreHierarchyState(state.getChildStates())
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Changes the fill of the existing shape or gradient drawable instead of letting the
     * superclass put in a plain colour drawable, which would lose the card shape.
     */
    override fun setBackgroundColor(color: Int) {

        //setting color
        if (background is MaterialShapeDrawable) {
            val shapeDrawable = background as MaterialShapeDrawable
            shapeDrawable.fillColor = ColorStateList.valueOf(color)
        } else if (background is GradientDrawable) {
            val shapeDrawable = background as GradientDrawable
            shapeDrawable.setColor(color)
        } else {
            super.setBackgroundColor(color)
        }
    }

    fun isNotOnTemplate() = notOnTemplate

    fun setOnTemplate(onTemplate: Boolean) {
        notOnTemplate = !onTemplate
    }

    /**
     * Defaults to true, so a tile counts as off the template until setOnTemplate(true) is called.
     */
    private var notOnTemplate = true

    /**
     * Subclasses may name a different theme attribute for maxColumns; it is read during
     * construction.
     */
    protected open val columnsCountAttribute: Int
        get() = ThemeAttrs.tileMaxColumns

    /**
     * Used only when a column state is present, which is why the non-null assertion holds on the
     * textSize path.
     */
    protected open val currentFontSize: Int
        get() = tileFontSizeCache!!.getColumns()

    protected val textSize: Int
        get() {
            // With no shared state, the size depends on fontSize alone, e.g. MEDIUM gives 24dp in
            // pixels; any value other than LARGE and MEDIUM gives 18dp.
            return if (tileFontSizeCache == null) {
                when (fontSize) {
                    FontSize.LARGE -> 28.dpToPx()
                    FontSize.MEDIUM -> 24.dpToPx()
                    else -> 18.dpToPx()
                }
            } else {
                (currentFontSize * fontSizeFactorHelper.getScale(fontSize)).toInt()
            }
        }

    companion object {

        // Applies the tile's aspect ratio and side margins to the space view
        @JvmStatic
        fun applySpaceLayout(space: View, tileLayout: TileLayout) {
            val widgetParams = space.layoutParams as ConstraintLayout.LayoutParams

            val dimensionRatio: String

            if (tileLayout.maxColumns == 1) {
                dimensionRatio = space.resources.getString(DashboardStrings.tileRatioSingleColumn)
            } else {
                dimensionRatio = space.resources.getString(DashboardStrings.tileRatio)
            }

            // Cloning and reapplying a ConstraintSet is skipped when the ratio already matches, so
            // repeated calls with the same ratio leave the constraints alone.
            if (widgetParams.dimensionRatio != dimensionRatio) {
                val constraintSet = ConstraintSet()
                constraintSet.clone(tileLayout)
                constraintSet.setDimensionRatio(space.id, dimensionRatio)
                constraintSet.applyTo(tileLayout)
            }

            // A single-column tile gets the resource margin on both sides, and a multi-column tile
            // gets none.
            if (tileLayout.maxColumns == 1) {
                widgetParams.marginStart = tileLayout.resources.getDimensionPixelOffset(DashboardDimens.tileSpaceMargin)
                widgetParams.marginEnd = tileLayout.resources.getDimensionPixelOffset(DashboardDimens.tileSpaceMargin)
            } else {
                widgetParams.marginStart = 0
                widgetParams.marginEnd = 0
            }
        }
    }
}
