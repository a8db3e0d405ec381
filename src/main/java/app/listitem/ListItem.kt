/*
 * Describes every kind of row a settings list can show, as plain data objects that view holders
 * read when binding. The abstract base gives each row its id, its type constant and three shared
 * flags. Each nested class fixes its own type constant, and no two shown classes pass the same
 * one. Its mutable vars hold texts, resource ids, icon glyphs, colours, numbers and the ids that a
 * control's click or change reports. Rows are made either through the default-argument
 * constructors or through the secondary "builders' forms", which rename arguments and turn
 * resource ids of 0 into -1. A holder's bind then reads the fields, resource first and text as
 * fallback, as ButtonItemViewHolder does. Because every field is a var, code holding an item can
 * change it in place after construction, as MultiToggleListItem.updateSelection does.
 */
package app.listitem

import app.model2.LabelDto
import app.model2.NumberRange
import cc.zenbefen.theme.material.ZenbefenFlexMultiToggleLayout
import com.zenbefen.android.model.additional.DetailItem
import com.zenbefen.android.model.core.automation.WaitActionType
import com.zenbefen.android.model.core.datastream.datatype.DecimalsFormat
import com.zenbefen.android.model.core.enums.FontSize
import com.zenbefen.android.model.core.enums.MeasurementUnit
import com.zenbefen.android.model.core.enums.TextAlignment

/**
 * A row of a settings list. The id names the row to the adapter's listeners; the type picks the
 * view holder that draws it. A resource id of -1 means "none": the plain text is shown instead.
 * Rows with a groupId above zero can be dragged, and isSelectable rows can be swiped away.
 */
abstract class ListItem(val id: Int, val type: Int) {

    /**
     * Stays 0 unless assigned. Only five builders' forms take a groupId: BlockListItem,
     * TitleColorListItem, ColorRampListItem, WidgetLabelListItem and IconTextInputColorListItem.
     * They write it after the primary constructor has run, so a row built any other way starts in
     * group 0.
     */
    var groupId: Int = 0

    /**
     * Starts false. Only the builders' forms with an isSelectable argument, or a later direct
     * assignment, set it to true. Those forms assign it in their bodies, after delegation, so the
     * value passed always replaces this default.
     */
    var isSelectable: Boolean = false

    /** A disabled row is drawn greyed out and takes no input. */
    var isEnabled: Boolean = true

    /**
     * Type 1. Both secondary forms take Ints after the id. HeaderListItem(id, r) resolves to the
     * (id, title) form, because the other form needs a Boolean in second place. Reaching the
     * widgetIconResId form therefore takes (id, false, r) or a named argument, as in
     * HeaderListItem(id, widgetIconResId = r). Only the primary constructor can set
     * actionTextResId, subtitle or titleMode.
     */
    class HeaderListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var actionTextResId: Int = -1
    ) : ListItem(id, 1) {

        /** A header row named by a string resource. */
        constructor(id: Int, title: Int) : this(id, titleResId = title)

        /** A header row named by a string resource (widgetIconResId), enabled or not. */
        constructor(id: Int, isEnabled: Boolean = true, widgetIconResId: Int) :
            this(id, titleResId = widgetIconResId) {
            // Runs after the delegated call, so a false passed here replaces the base default of
            // true. Both secondary forms leave title null, so the resource alone names the row.
            this.isEnabled = isEnabled
        }
    }

    class LabelListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1
    ) : ListItem(id, 2)

    /**
     * Type 3, drawn by PromptViewHolder. When titleResId is -1, that holder assigns title to its
     * text as it is, null included, so a prompt built with neither title nor titleResId shows no
     * text of its own.
     */
    class PromptListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1
    ) : ListItem(id, 3)

    /**
     * Type 4, with nothing beyond the base fields. The default id of -1 is the same for every
     * spacer built without one.
     */
    class SpaceListItem @JvmOverloads constructor(
        id: Int = -1,
    ) : ListItem(id, 4)

    class SmallSpaceListItem @JvmOverloads constructor(
        id: Int = -1,
    ) : ListItem(id, 5)

    /**
     * Type 6. Each icon slot pairs a text glyph (icon, endIcon) with a resource id, each -1 for
     * none. A holder following ButtonItemViewHolder's pattern reads the string behind the resource
     * id when it is not -1 and falls back to the glyph otherwise. emptyTitleResId is a separate
     * resource from titleResId.
     */
    class TextListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var emptyTitleResId: Int = -1
    ) : ListItem(id, 6) {

        /** The text size in sp (0: the style's own) and the text direction (a View.TEXT_DIRECTION_ value). */
        var textSize: Int = 0
        var direction: Int = 0

        /** A string resource shown as a second line under the title; -1 for none. */
        var body: Int = -1

        /** A row named by a string resource, with a description line (body) under it. */
        constructor(id: Int, textSize: Int = 0, title: Int, body: Int = -1, direction: Int = 0) :
            this(id, titleResId = title) {
            // The body runs after the primary constructor has stored titleResId, so these three
            // assignments are the last word. title must be named, or textSize given first, because
            // it follows a defaulted parameter. For example, TextListItem(id, title = r) keeps
            // textSize 0, body -1 and direction 0.
            this.textSize = textSize
            this.body = body
            this.direction = direction
        }
    }

    /**
     * Type 8. Both this form and the builders' form leave selection at -1 unless it is given.
     * Every item gets its own empty itemIds array by default, because Kotlin evaluates a default
     * expression on each call.
     */
    class ToggleListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var itemIds: IntArray = IntArray(0),
        var itemTextIds: IntArray? = null,
        var itemTexts: Array<String>? = null,
        var itemSubtitles: Array<String>? = null,
        var selection: Int = -1
    ) : ListItem(id, 8) {

        /**
         * The settings builders' form: the label resource (0 for none), then the option texts
         * (plain or resources), the option ids, the options' subtitles and the selected option id.
         */
        constructor(id: Int, isSelectable: Boolean, labelResId: Int, label: CharSequence?,
                    subtitle: CharSequence?, subtitleResId: Int, subtitleMode: Int,
                    itemTexts: Array<String>?, itemTextIds: IntArray?, itemIds: IntArray,
                    itemSubtitles: Array<String>?, selection: Int) :
            this(id, label, if (labelResId == 0) -1 else labelResId, subtitle,
                if (subtitleResId == 0) -1 else subtitleResId, subtitleMode, itemIds, itemTextIds,
                itemTexts, itemSubtitles, selection) {
            // Written after delegation. The call above passes its arguments positionally in the
            // primary's order, which differs from this form's order. itemTexts, itemTextIds and
            // itemIds arrive in that order and are handed on as itemIds, itemTextIds, itemTexts. A
            // label or subtitle resource of 0 becomes -1, so labelResId 0 gives -1 and 42 stays
            // 42.
            this.isSelectable = isSelectable
        }
    }

    /**
     * Type 9. Options are icon resources (itemIconIds) rather than texts. itemSubtitles is
     * declared in the class body, not in the primary constructor. So the default-argument
     * constructors always leave it null, and only the builders' form below fills it.
     */
    class IconToggleListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var itemIds: IntArray = IntArray(0),
        var itemIconIds: IntArray = IntArray(0),
        var selection: Int = -1
    ) : ListItem(id, 9) {

        /** The option descriptions, one per option id, for the settings builders' form. */
        var itemSubtitles: Array<String>? = null

        /** The settings builders' form: label resource (0 for none), icons, ids, descriptions, selection. */
        constructor(id: Int, isSelectable: Boolean, labelResId: Int, label: CharSequence?,
                    subtitle: CharSequence?, subtitleResId: Int, subtitleMode: Int,
                    itemIconIds: IntArray, itemIds: IntArray, itemSubtitles: Array<String>?,
                    selection: Int) :
            this(id, label, if (labelResId == 0) -1 else labelResId, subtitle,
                if (subtitleResId == 0) -1 else subtitleResId, subtitleMode, itemIds, itemIconIds,
                selection) {
            // Both assignments follow the delegated call, which has no slot for itemSubtitles. As
            // in ToggleListItem, this form takes itemIconIds before itemIds and hands them on in
            // the primary's order, ids first. Resource ids of 0 become -1.
            this.isSelectable = isSelectable
            this.itemSubtitles = itemSubtitles
        }
    }

    /**
     * Type 80: a titled icon toggle with no subtitle and no builders' form. Its isSelectable and
     * groupId stay at the base defaults unless they are assigned afterwards.
     */
    class TitleIconToggleListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var itemIds: IntArray = IntArray(0),
        var itemIconIds: IntArray = IntArray(0),
        var selection: Int = -1
    ) : ListItem(id, 80)

    class MultiToggleListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var itemIds: IntArray = IntArray(0),
        var itemTextIds: IntArray? = null,
        var itemTexts: Array<String>? = null,
        var selectionIds: IntArray? = null
    ) : ListItem(id, 10) {
        /** The toggles now checked (the row's listener keeps this as the user checks them). */
        fun updateSelection(ids: IntArray?) {
            // Stores the array reference the caller gives, so later writes to that array by the
            // caller show through this item. Passing null returns the field to its default.
            selectionIds = ids
        }
    }

    /**
     * Type 11. selection here is a nullable IntArray, not a single Int as in ToggleListItem, so
     * several entries can be held at once. itemLayoutUpdater is stored untouched for the row's
     * layout to use.
     */
    class FlexMultiToggleListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var itemIds: IntArray = IntArray(0),
        var itemTextIds: IntArray? = null,
        var itemTexts: Array<String>? = null,
        var selection: IntArray? = null,
        var itemLayoutUpdater: ZenbefenFlexMultiToggleLayout.ItemLayoutInitializer? = null
    ) : ListItem(id, 11)

    /**
     * Type 13. TitleVisibilitySwitchListItem (type 16) has exactly the same fields. Which holder
     * draws such a row depends only on which class was built, not on any field.
     */
    class TitleSwitchListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var checked: Boolean = false
    ) : ListItem(id, 13)

    class TitleVisibilitySwitchListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var checked: Boolean = false
    ) : ListItem(id, 16)

    class SwitchListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var isChecked: Boolean = false,
        var linksClickable: Boolean = false
    ) : ListItem(id, 17) {

        /** The settings builders' form: title and subtitle resources and the checked state. */
        constructor(id: Int, isEnabled: Boolean = true, title: Int, titleResId: Int, checked: Boolean) :
            this(id, titleResId = title, subtitleResId = titleResId, isChecked = checked) {
            // The builders' form maps its first Int, title, to titleResId, and its second, named
            // titleResId, to subtitleResId. For example, (id, title = 10, titleResId = 20, checked
            // = true) yields titleResId 10, subtitleResId 20 and isChecked true. isEnabled has a
            // default ahead of required parameters, so a positional call must pass all five. It is
            // written last, so a false passed here stays.
            this.isEnabled = isEnabled
        }
    }

    /**
     * Type 18. Title and subtitle each pair text with a resource id and a mode. The label has its
     * own icon and colour, separate from the start icon (icon) and the end icon. isLinkify and
     * isLinksClickable both default to false.
     */
    class BlockListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var labelIcon: String? = null,
        var labelIconResId: Int = -1,
        var labelIconColor: Int = 0,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var emptyTitleResId: Int = -1,
        var isLinkify: Boolean = false,
        var isLinksClickable: Boolean = false
    ) : ListItem(id, 18) {

        /**
         * The settings builders' form: the caption (a resource, or -1 and its text), the value
         * shown as the title (label), its description (hint) and the end arrow (arrowIcon), a
         * string resource holding the icon's glyph, like the caption's icon (iconBackground).
         */
        constructor(id: Int, isSelectable: Boolean, groupId: Int, captionResId: Int,
                    caption: CharSequence?, subtitle: CharSequence?, subtitleMode: Int,
                    labelIconColor: Int, iconColor: Int, label: CharSequence?,
                    hint: CharSequence? = null, arrowIcon: Int = -1, iconBackground: Int = -1) :
            this(id, title = label, subtitle = hint ?: subtitle, subtitleMode = subtitleMode,
                label = caption, labelResId = if (captionResId == 0) -1 else captionResId,
                labelIconResId = if (iconBackground == 0) -1 else iconBackground,
                labelIconColor = labelIconColor, iconColor = iconColor,
                endIconResId = if (arrowIcon == 0) -1 else arrowIcon) {
            // Set after delegation. The call above builds the row from builder terms. The label
            // argument becomes the title. The hint wins over the subtitle: a null hint keeps the
            // subtitle. The caption and captionResId become the label. A 0 in captionResId,
            // iconBackground or arrowIcon becomes -1. Example: captionResId 0, caption "Name",
            // label "Kitchen", hint null, subtitle "room" gives labelResId -1, label "Name", title
            // "Kitchen", subtitle "room".
            this.isSelectable = isSelectable
            this.groupId = groupId
        }
    }

    /**
     * Type 20. isSwitchEnabled is a separate field from the base isEnabled, so the two are set
     * independently. isCheckedState holds the switch's position and defaults to false.
     */
    class BlockSwitchListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var labelIcon: String? = null,
        var labelIconResId: Int = -1,
        var labelIconColor: Int = 0,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0,
        var emptyTitleResId: Int = -1,
        var isCheckedState: Boolean = false,
        var isSwitchEnabled: Boolean = true
    ) : ListItem(id, 20)

    /**
     * Type 21. It has BlockListItem's text and label fields but no end icon. Instead it carries a
     * state chip (state, stateResId, stateMode) and a checked flag.
     */
    class BlockStateListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var labelIcon: String? = null,
        var labelIconResId: Int = -1,
        var labelIconColor: Int = 0,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0,
        var state: CharSequence? = null,
        var stateResId: Int = -1,
        var stateMode: Int = 0,
        var emptyTitleResId: Int = -1,
        var isLinkify: Boolean = false,
        var isLinksClickable: Boolean = false,
        var isCheckedState: Boolean = false,
        // The state chip's style (-1: stateMode's) and its text when no state is set
        var blockState: Int = -1,
        var text: CharSequence? = null
    ) : ListItem(id, 21)

    /**
     * Type 22. It has the state fields of BlockStateListItem, with an index in place of the start
     * icon. index starts at 0, and nothing in this class bounds it.
     */
    class BlockIndexStateListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var labelIcon: String? = null,
        var labelIconResId: Int = -1,
        var labelIconColor: Int = 0,
        var state: CharSequence? = null,
        var stateResId: Int = -1,
        var stateMode: Int = 0,
        var emptyTitleResId: Int = -1,
        var isLinkify: Boolean = false,
        var isLinksClickable: Boolean = false,
        var index: Int = 0,
        var isCheckedState: Boolean = false
    ) : ListItem(id, 22)

    /**
     * Type 23. imageUrl stays null unless it is given. Its clickable-links flag is named
     * linksClickable here, not isLinksClickable as in BlockListItem, so code copying between the
     * two rows must map the name.
     */
    class BlockImageListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var labelIcon: String? = null,
        var labelIconResId: Int = -1,
        var labelIconColor: Int = 0,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0,
        var emptyTitleResId: Int = -1,
        var imageUrl: String? = null,
        var isLinkify: Boolean = false,
        var linksClickable: Boolean = false
    ) : ListItem(id, 23)

    /**
     * Type 24. It adds a button with its own text, text resource, icon resource and icon colour
     * resource, each resource -1 for none. buttonType is a plain Int that defaults to 0.
     */
    class BlockButtonListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var labelIcon: String? = null,
        var labelIconResId: Int = -1,
        var labelIconColor: Int = 0,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var emptyTitleResId: Int = -1,
        var isLinkify: Boolean = false,
        var linksClickable: Boolean = false,
        var buttonText: CharSequence? = null,
        var buttonTextResId: Int = -1,
        var buttonIconResId: Int = -1,
        var buttonIconColorResId: Int = -1,
        var buttonType: Int = 0
    ) : ListItem(id, 24)

    /**
     * Type 25. maxLength starts at Int.MAX_VALUE, the largest Int, so only an explicit value
     * narrows it. The slope settings' form below derives both flags from one Boolean.
     * isUniqueNameRequired true gives isOptional false and isValidationRequired true, and false
     * gives the reverse. Its label is text, or title when text is null. inputText is required and
     * follows two defaulted parameters, so Kotlin callers name it or pass every argument.
     */
    class TextInputListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var value: String? = null,
        var hint: CharSequence? = null,
        var hintResId: Int = -1,
        var emptyResId: Int = -1,
        var invalidResId: Int = -1,
        var isOptional: Boolean = false,
        var isValidationRequired: Boolean = false,
        var maxLength: Int = Int.MAX_VALUE,
        var allowedSymbols: Int = 0,
        var validationMode: Int = 0,
        var reservedValues: Array<String>? = null,
        var endIconResId: Int = -1,
        // 0 is plain text: the row holders read 1 as the dotted address mask, 2 multi-line, 3 read-only
        var inputType: Int = 0,
        var isLabelVisibility: Boolean = true,
        var tags: Array<String>? = null,
        var chips: IntArray? = null
    ) : ListItem(id, 25) {

        /**
         * The settings builders' form: label, hint, value, the empty/invalid messages (0 for
         * none), validation mode, input type, optional, label shown, validation required and the
         * maximum length. inputFlags has no field in this row.
         */
        constructor(id: Int, isEnabled: Boolean, labelResId: Int, label: CharSequence?,
                    isOptional: Boolean, hintResId: Int, hint: CharSequence?, value: String?,
                    emptyResId: Int, validationMode: Int, inputFlags: Int, invalidResId: Int,
                    inputType: Int, isLabelVisibility: Boolean, isValidationRequired: Boolean,
                    maxLength: Int) :
            this(id, label = label, labelResId = if (labelResId == 0) -1 else labelResId,
                value = value, hint = hint, hintResId = if (hintResId == 0) -1 else hintResId,
                emptyResId = if (emptyResId == 0) -1 else emptyResId,
                invalidResId = if (invalidResId == 0) -1 else invalidResId,
                isOptional = isOptional, isValidationRequired = isValidationRequired,
                maxLength = maxLength, validationMode = validationMode, inputType = inputType,
                isLabelVisibility = isLabelVisibility) {
            // Written after delegation. Each resource argument here (label, hint, empty, invalid)
            // turns 0 into -1, so emptyResId 0 gives -1 and invalidResId 15 stays 15.
            // allowedSymbols, reservedValues, endIconResId, tags and chips keep their defaults.
            this.isEnabled = isEnabled
        }

        /**
         * The slope settings' form: the label (text or title), the value, and whether a name must
         * be given (a required name can't be left empty; the others are optional).
         */
        constructor(id: Int, text: CharSequence? = null, title: CharSequence? = null, inputText: String?,
                    isUniqueNameRequired: Boolean) :
            this(id, label = text ?: title, value = inputText, isOptional = !isUniqueNameRequired,
                isValidationRequired = isUniqueNameRequired)
    }

    /**
     * Type 26. isRequired is its only validation flag. There is no hint, length, mode or
     * reserved-value list as there is in TextInputListItem.
     */
    class PasswordInputListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var value: String? = null,
        var emptyResId: Int = -1,
        var invalidResId: Int = -1,
        var isRequired: Boolean = false
    ) : ListItem(id, 26)

    class TextInputColorListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var value: String? = null,
        var hint: CharSequence? = null,
        var hintResId: Int = -1,
        var emptyResId: Int = -1,
        var invalidResId: Int = -1,
        var isOptional: Boolean = false,
        var isValidationRequired: Boolean = false,
        var maxLength: Int = Int.MAX_VALUE,
        var allowedSymbols: Int = 0,
        var validationMode: Int = 0,
        var reservedValues: Array<String>? = null,
        var color: Int = 0,
        var colorClickId: Int = -1,
        var tags: Array<String>? = null,
        var chips: IntArray? = null
    ) : ListItem(id, 27) {

        /**
         * The settings builders' form: colour and the id its click reports, the label resource,
         * the hint (its text, or the hint resource when there is no text) and the value.
         */
        constructor(id: Int, isEnabled: Boolean, color: Int, colorClickId: Int, labelResId: Int,
                    hint: CharSequence?, hintResId: Int, text: String?) :
            this(id, labelResId = labelResId, value = text, hint = hint,
                hintResId = if (hint == null) hintResId else -1, color = color,
                colorClickId = colorClickId) {
            // Written after delegation. colorClickId goes through as given, so a colour click
            // reports whatever id the builder chose. The hint rule works like this: hint "Text"
            // with hintResId 9 stores hintResId -1, and hint null with 9 keeps 9.
            this.isEnabled = isEnabled
        }
    }

    /**
     * Type 28. It has TextInputListItem's validation fields plus an end icon and an index starting
     * at 0. inputType defaults to 0 here as well.
     */
    class IndexedTextInputListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var value: String? = null,
        var hint: CharSequence? = null,
        var hintResId: Int = -1,
        var emptyResId: Int = -1,
        var invalidResId: Int = -1,
        var isOptional: Boolean = false,
        var isValidationRequired: Boolean = false,
        var maxLength: Int = Int.MAX_VALUE,
        var allowedSymbols: Int = 0,
        var validationMode: Int = 0,
        var reservedValues: Array<String>? = null,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var index: Int = 0,
        var inputType: Int = 0
    ) : ListItem(id, 28)

    /**
     * Type 29. It adds an icon given by iconTag, a flag that defaults to showing it, and
     * iconClickId, the id an icon tap reports, -1 unless set.
     */
    class IndexedIconTextInputListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var value: String? = null,
        var hint: CharSequence? = null,
        var hintResId: Int = -1,
        var emptyResId: Int = -1,
        var invalidResId: Int = -1,
        var isOptional: Boolean = false,
        var isValidationRequired: Boolean = false,
        var maxLength: Int = Int.MAX_VALUE,
        var allowedSymbols: Int = 0,
        var validationMode: Int = 0,
        var reservedValues: Array<String>? = null,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var index: Int = 0,
        var inputType: Int = 0,
        var iconTag: String? = null,
        var isIconVisible: Boolean = true,
        var iconClickId: Int = -1
    ) : ListItem(id, 29)

    /**
     * Type 30. There are two inputs under one label, each with its own change id, label, hint and
     * value, so a listener tells them apart by input1ChangeId and input2ChangeId. Both default to
     * -1, and then the two ids are equal.
     */
    class TwoStatesTextInputListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var labelIcon: String? = null,
        var labelIconResId: Int = -1,
        var labelIconColor: Int = 0,
        var input1ChangeId: Int = -1,
        var input1Label: CharSequence? = null,
        var input1LabelResId: Int = -1,
        var input1Hint: CharSequence? = null,
        var input1HintResId: Int = -1,
        var input1Value: String? = null,
        var input2ChangeId: Int = -1,
        var input2Label: CharSequence? = null,
        var input2LabelResId: Int = -1,
        var input2Hint: CharSequence? = null,
        var input2HintResId: Int = -1,
        var input2Value: String? = null
    ) : ListItem(id, 30)

    /**
     * Type 31. value, min and max are nullable and start null. format starts at
     * DecimalsFormat.NO_FRACTION and unit at MeasurementUnit.None.
     */
    class NumberInputListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var value: Double? = null,
        var min: Double? = null,
        var max: Double? = null,
        var format: DecimalsFormat = DecimalsFormat.NO_FRACTION,
        var unit: MeasurementUnit = MeasurementUnit.None
    ) : ListItem(id, 31)

    /**
     * Type 32. min and max bound both inputs, while valueMin and valueMax are the current values.
     * The slope form renames its arguments: (id, "Low", "High", 0.0, 100.0, 10.0, 90.0, f) yields
     * min 0.0, max 100.0, valueMin 10.0 and valueMax 90.0. minRange and maxRange below have no
     * storage of their own, so writing minRange writes min.
     */
    class MinMaxNumberInputListItem @JvmOverloads constructor(
        id: Int = -1,
        var valueMin: Double? = null,
        var valueMax: Double? = null,
        var min: Double? = null,
        var max: Double? = null,
        var minLabel: CharSequence? = null,
        var minLabelResId: Int = -1,
        var maxLabel: CharSequence? = null,
        var maxLabelResId: Int = -1,
        var format: DecimalsFormat = DecimalsFormat.NO_FRACTION,
        var unit: MeasurementUnit = MeasurementUnit.None
    ) : ListItem(id, 32) {

        /**
         * The slope settings' form: the two inputs' names, the range both values must lie in
         * (minRange..maxRange), the values (min, max) and their format.
         */
        constructor(id: Int, nameMin: CharSequence?, nameMax: CharSequence?, minRange: Double, maxRange: Double,
                    min: Double, max: Double, decimalsFormat: DecimalsFormat) :
            this(id, valueMin = min, valueMax = max, min = minRange, max = maxRange, minLabel = nameMin,
                maxLabel = nameMax, format = decimalsFormat)

        /** The lowest value either input takes (as [min]). */
        var minRange: Double?
            get() = min
            set(value) { min = value }

        /** The highest value either input takes (as [max]). */
        var maxRange: Double?
            get() = max
            set(value) { max = value }
    }

    /**
     * Type 33. The slope form fills every field except the two units, which stay
     * MeasurementUnit.None. Its argument order is both ids and names first, then value1, min1,
     * max1, then value2, min2, max2. For example, (id, 1, "A", 2, "B", 5.0, 0.0, 10.0, …) gives
     * input1Value 5.0 with input1Min 0.0 and input1Max 10.0.
     */
    class TwoNumberInputListItem @JvmOverloads constructor(
        id: Int = -1,
        var input1Id: Int = -1,
        var input1Label: CharSequence? = null,
        var input1LabelResId: Int = -1,
        var input1Value: Double? = null,
        var input1Min: Double? = null,
        var input1Max: Double? = null,
        var input1Format: DecimalsFormat = DecimalsFormat.NO_FRACTION,
        var input1Unit: MeasurementUnit = MeasurementUnit.None,
        var input2Id: Int = -1,
        var input2Label: CharSequence? = null,
        var input2LabelResId: Int = -1,
        var input2Value: Double? = null,
        var input2Min: Double? = null,
        var input2Max: Double? = null,
        var input2Format: DecimalsFormat = DecimalsFormat.NO_FRACTION,
        var input2Unit: MeasurementUnit = MeasurementUnit.None
    ) : ListItem(id, 33) {

        /**
         * The slope settings' form: each input's id and name, then the values with their limits,
         * then the two formats.
         */
        constructor(id: Int, id1: Int, value1Text: CharSequence?, id2: Int, value2Text: CharSequence?,
                    value1: Double, min1: Double, max1: Double, value2: Double, min2: Double, max2: Double,
                    decimalsFormat1: DecimalsFormat, decimalsFormat2: DecimalsFormat) :
            this(id, input1Id = id1, input1Label = value1Text, input1Value = value1, input1Min = min1,
                input1Max = max1, input1Format = decimalsFormat1, input2Id = id2, input2Label = value2Text,
                input2Value = value2, input2Min = min2, input2Max = max2, input2Format = decimalsFormat2)
    }

    /**
     * Type 36. MinMaxNumberDefaultValueItem (type 37) has the same two fields. The NumberRange()
     * default is evaluated on each construction, so two items built with defaults hold separate
     * NumberRange objects.
     */
    class MinMaxDefaultValueItem @JvmOverloads constructor(
        id: Int = -1,
        var value: NumberRange = NumberRange(),
        var format: DecimalsFormat = DecimalsFormat.NO_FRACTION
    ) : ListItem(id, 36)

    class MinMaxNumberDefaultValueItem @JvmOverloads constructor(
        id: Int = -1,
        var value: NumberRange = NumberRange(),
        var format: DecimalsFormat = DecimalsFormat.NO_FRACTION
    ) : ListItem(id, 37)

    /**
     * Type 38. isChecked and value are separate fields, so a number can be held while the radio is
     * unchecked. The bounds are nullable, and nothing here ties value to them.
     */
    class RadioNumberInputListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var isChecked: Boolean = false,
        var value: Double? = null,
        var min: Double? = null,
        var max: Double? = null,
        var format: DecimalsFormat = DecimalsFormat.NO_FRACTION,
        var unit: MeasurementUnit = MeasurementUnit.None
    ) : ListItem(id, 38)

    class RadioMinMaxNumberInputListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var isChecked: Boolean = false,
        var valueMin: Double? = null,
        var valueMax: Double? = null,
        var min: Double? = null,
        var max: Double? = null,
        var format: DecimalsFormat = DecimalsFormat.NO_FRACTION,
        var unit: MeasurementUnit = MeasurementUnit.None
    ) : ListItem(id, 39)

    /**
     * Type 42. The bounds are named minValue and maxValue and the format is numberFormat, not min,
     * max and format as in NumberInputListItem. Code copying between the two must map these names.
     */
    class IndexedNumberInputColorListItem @JvmOverloads constructor(
        id: Int = -1,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var index: Int = 0,
        var color: Int = 0,
        var colorClickId: Int = -1,
        var value: Double? = null,
        var minValue: Double? = null,
        var maxValue: Double? = null,
        var numberFormat: DecimalsFormat = DecimalsFormat.NO_FRACTION,
        var unit: MeasurementUnit = MeasurementUnit.None
    ) : ListItem(id, 42)

    /**
     * Type 43. step is nullable like the bounds, and all four start null. Nothing in this class
     * keeps min ≤ value ≤ max; whoever fills the item holds that order.
     */
    class SliderListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var value: Double? = null,
        var min: Double? = null,
        var max: Double? = null,
        var step: Double? = null,
        var format: DecimalsFormat = DecimalsFormat.NO_FRACTION,
        var unit: MeasurementUnit = MeasurementUnit.None
    ) : ListItem(id, 43)

    class SliderCheckListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var checked: Boolean = false,
        var value: Double? = null,
        var min: Double? = null,
        var max: Double? = null,
        var step: Double? = null,
        var format: DecimalsFormat = DecimalsFormat.NO_FRACTION,
        var unit: MeasurementUnit = MeasurementUnit.None
    ) : ListItem(id, 44)

    /**
     * Type 45. It carries a checked flag with a value and bounds like SliderCheckListItem, but it
     * has no step, format or unit field.
     */
    class SwitchCheckListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var checked: Boolean = false,
        var value: Double? = null,
        var min: Double? = null,
        var max: Double? = null
    ) : ListItem(id, 45)

    /**
     * Type 46. Here value is a String, not a Double as in the numeric rows, and isChecked starts
     * false.
     */
    class ValueCheckListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var isChecked: Boolean = false,
        var value: String? = null
    ) : ListItem(id, 46)

    /**
     * Type 47. The checked state is named isCheckedValue here, unlike the isChecked of the radio
     * and value rows.
     */
    class ColorCheckListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var isCheckedValue: Boolean = false,
        var color: Int = 0
    ) : ListItem(id, 47)

    /**
     * Type 48. fontSizes defaults to FontSize.values(), which returns a new array on each call and
     * includes AUTO. The builders' form takes the selection first and the row id last but one.
     */
    class FontSizeSliderListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var labelIcon: String? = null,
        var labelIconResId: Int = -1,
        var labelIconColor: Int = 0,
        var fontSizes: Array<FontSize> = FontSize.values(),
        var selection: FontSize? = null
    ) : ListItem(id, 48) {

        /** The settings builders' form: the row id (iconResId), label resource, sizes and selection. */
        constructor(value: FontSize?, titleResId: Int, isEnabled: Boolean, iconResId: Int,
                    fontSizes: Array<FontSize>) :
            this(iconResId, labelResId = titleResId, fontSizes = fontSizes, selection = value) {
            // Written after the delegated call. That call uses iconResId as the row's id, so two
            // rows built with the same iconResId report the same id.
            this.isEnabled = isEnabled
        }

        // Both factories build a new array on each call, so a caller may change its copy freely.
        // allSizes keeps FontSize's declaration order and drops only AUTO.
        companion object {
            /** The sizes of a small text: small, medium, large. */
            @JvmStatic
            fun smallSizes(): Array<FontSize> = arrayOf(FontSize.SMALL, FontSize.MEDIUM, FontSize.LARGE)

            /** Every fixed size, without AUTO. */
            @JvmStatic
            fun allSizes(): Array<FontSize> = FontSize.values().filter { it != FontSize.AUTO }.toTypedArray()
        }
    }

    /**
     * Type 49. It has the same fields and builders' form as FontSizeSliderListItem. Nothing here
     * filters out AUTO, and the default list keeps it.
     */
    class FontSizeWithAutoSliderItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var labelIcon: String? = null,
        var labelIconResId: Int = -1,
        var labelIconColor: Int = 0,
        var fontSizes: Array<FontSize> = FontSize.values(),
        var selection: FontSize? = null
    ) : ListItem(id, 49) {

        /** The settings builders' form: the row id (iconResId), label resource, sizes and selection. */
        constructor(value: FontSize?, titleResId: Int, isEnabled: Boolean, iconResId: Int,
                    fontSizes: Array<FontSize>) :
            this(iconResId, labelResId = titleResId, fontSizes = fontSizes, selection = value) {
            this.isEnabled = isEnabled
        }
    }

    class TextAlignmentListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var options: Array<TextAlignment> = TextAlignment.values(),
        var selection: TextAlignment? = null
    ) : ListItem(id, 50) {

        /** The settings builders' form: the row id (titleResId), title resource (iconResId), options, selection. */
        constructor(value: TextAlignment, titleResId: Int, isEnabled: Boolean, iconResId: Int,
                    alignments: Array<TextAlignment>) :
            this(titleResId, titleResId = iconResId, options = alignments, selection = value) {
            // Written after delegation. This form's titleResId argument becomes the row id, and
            // iconResId becomes the title resource. For example, (LEFT, 12, true, 34,
            // defaultAlignments()) gives id 12, titleResId 34 and selection LEFT. value here is
            // non-null, while the field allows null.
            this.isEnabled = isEnabled
        }

        /**
         * defaultAlignments builds a fresh three-entry array on each call. The primary
         * constructor's own default is TextAlignment.values() in declaration order.
         */
        companion object {
            /** Left, middle, right: the order the row shows them in. */
            @JvmStatic
            fun defaultAlignments(): Array<TextAlignment> =
                arrayOf(TextAlignment.LEFT, TextAlignment.MIDDLE, TextAlignment.RIGHT)
        }
    }

    /**
     * Type 51. rightIcon defaults to 0, while iconResId beside it defaults to -1.
     */
    class RadioListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var isChecked: Boolean = false,
        var iconResId: Int = -1,
        var icon: String? = null,
        var rightIcon: Int = 0
    ) : ListItem(id, 51)

    /**
     * Type 52. It is a radio row with an index starting at 0. It has no icon fields.
     */
    class IndexedRadioListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var index: Int = 0,
        var isChecked: Boolean = false
    ) : ListItem(id, 52)

    class RadioColorListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var isChecked: Boolean = false,
        var color: Int = 0
    ) : ListItem(id, 53)

    /**
     * Type 54. It is a radio row with a state text (state, stateResId, stateMode) beside its title
     * and subtitle.
     */
    class RadioStateListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var state: CharSequence? = null,
        var stateResId: Int = -1,
        var stateMode: Int = 0,
        var isChecked: Boolean = false
    ) : ListItem(id, 54)

    /**
     * Type 55. A radio row carries a String text that starts null.
     */
    class RadioTextInputListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var isChecked: Boolean = false,
        var text: String? = null
    ) : ListItem(id, 55)

    /**
     * Type 56. The checked flag here is named checked, not isChecked as in RadioListItem, and
     * value is a String.
     */
    class RadioValueListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var checked: Boolean = false,
        var value: String? = null
    ) : ListItem(id, 56)

    class TitleColorListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var color: Int = 0,
        var gradient: IntArray? = null
    ) : ListItem(id, 57) {

        /** The settings builders' form: the title (a resource, or -1 and its text) and the colour. */
        constructor(id: Int, isEnabled: Boolean, groupId: Int, isSelectable: Boolean, titleMode: Int,
                    title: CharSequence?, titleResId: Int, color: Int) :
            this(id, title, titleResId, titleMode, color) {
            // Set in this order after delegation. gradient is not among this form's arguments, so
            // it stays null. ColorRampListItem's matching form passes one on.
            this.isEnabled = isEnabled
            this.groupId = groupId
            this.isSelectable = isSelectable
        }
    }

    /**
     * Type 58. It has the same fields as TitleColorListItem. Its builders' form adds a gradient
     * argument, which can be null.
     */
    class ColorRampListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var color: Int = 0,
        var gradient: IntArray? = null
    ) : ListItem(id, 58) {

        /** The settings builders' form: the title (a resource, or -1 and its text), colour and ramp. */
        constructor(id: Int, isEnabled: Boolean, groupId: Int, isSelectable: Boolean, titleMode: Int,
                    title: CharSequence?, titleResId: Int, color: Int, gradient: IntArray?) :
            this(id, title, titleResId, titleMode, color, gradient) {
            this.isEnabled = isEnabled
            this.groupId = groupId
            this.isSelectable = isSelectable
        }
    }

    /**
     * Type 59. Each colour has its own click id, each defaulting to -1, so a listener can tell the
     * two apart only once they are given different ids.
     */
    class TitleTwoColorsListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var color1: Int = 0,
        var color1ClickId: Int = -1,
        var color2: Int = 0,
        var color2ClickId: Int = -1
    ) : ListItem(id, 59)

    class TitleColorVisibilitySwitchListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var color: Int = 0,
        var colorClickId: Int = -1,
        var isChecked: Boolean = false
    ) : ListItem(id, 60)

    /**
     * Type 61. It has a title, subtitle and end icon, plus emptyTitleResId, a resource separate
     * from titleResId.
     */
    class TitleSubtitleListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var emptyTitleResId: Int = -1
    ) : ListItem(id, 61)

    /**
     * Type 62. The three-Int form stores iconBackground as titleResId and textColor as color, so
     * (id, 7, 9) gives titleResId 7 and color 9. That call cannot reach the primary, whose second
     * parameter is a CharSequence.
     */
    class TitleSubtitleColorListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var color: Int = 0
    ) : ListItem(id, 62) {

        /** The settings builders' form: the title resource (iconBackground) and the colour. */
        constructor(id: Int, iconBackground: Int, textColor: Int) :
            this(id, titleResId = iconBackground, color = textColor)
    }

    class TitleSubtitleIconListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var icon: String? = null
    ) : ListItem(id, 63) {

        /** The settings builders' form: the icon, its title (iconBackground) and hint (iconColor) resources. */
        constructor(id: Int, isSelectable: Boolean = false, icon: String?, iconColor: Int, iconBackground: Int) :
            this(id, titleResId = iconBackground, subtitleResId = iconColor, icon = icon) {
            // Set after delegation. In this form iconBackground becomes titleResId and iconColor
            // becomes subtitleResId. isSelectable defaults to false but sits ahead of required
            // parameters, so leaving it out requires named arguments.
            this.isSelectable = isSelectable
        }
    }

    class TitleSubtitleIconColorItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var icon: String? = null,
        var iconClickId: Int = -1,
        var color: Int = 0,
        var colorClickId: Int = -1
    ) : ListItem(id, 64) {

        /**
         * The settings builders' form: icon and colour, the title resource (iconBackground); an
         * icon click reports titleResId, a colour click colorResId.
         */
        constructor(id: Int, isSelectable: Boolean, icon: String?, iconColor: Int, iconBackground: Int,
                    titleResId: Int, colorResId: Int) :
            this(id, titleResId = iconBackground, icon = icon,
                iconClickId = titleResId, color = iconColor, colorClickId = colorResId) {
            // Written after delegation. For example, (id, true, glyph, 3, 4, 5, 6) gives color 3,
            // titleResId 4, iconClickId 5 and colorClickId 6.
            this.isSelectable = isSelectable
        }
    }

    /**
     * Type 65. It has start and end icons, each a glyph or a resource, and a colour whose tap
     * reports colorClickId, -1 unless set.
     */
    class IconTitleSubtitleColorListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var color: Int = 0,
        var colorClickId: Int = -1
    ) : ListItem(id, 65)

    /**
     * Type 66. It carries title, subtitle and state, each a text or a resource with a mode Int.
     */
    class TitleSubtitleStateListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var state: CharSequence? = null,
        var stateResId: Int = -1,
        var stateMode: Int = 0
    ) : ListItem(id, 66)

    class TitleSubtitleValueListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var value: CharSequence? = null
    ) : ListItem(id, 67)

    /**
     * Type 68. It has a title and a state, with no subtitle. TitleStateEndIconListItem (type 69)
     * adds an end icon to the same fields.
     */
    class TitleStateListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var state: CharSequence? = null,
        var stateResId: Int = -1,
        var stateMode: Int = 0
    ) : ListItem(id, 68)

    class TitleStateEndIconListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var state: CharSequence? = null,
        var stateResId: Int = -1,
        var stateMode: Int = 0,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0
    ) : ListItem(id, 69)

    /**
     * Type 70. It has a title, an end icon and an index starting at 0.
     */
    class TitleIndexListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var index: Int = 0
    ) : ListItem(id, 70)

    /**
     * Type 71. It holds only an icon, as a glyph or a resource, and its colour.
     */
    class IconListItem @JvmOverloads constructor(
        id: Int = -1,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0
    ) : ListItem(id, 71)

    /**
     * Type 72. It is an icon with a state text beside it.
     */
    class IconStateListItem @JvmOverloads constructor(
        id: Int = -1,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0,
        var state: CharSequence? = null,
        var stateResId: Int = -1,
        var stateMode: Int = 0
    ) : ListItem(id, 72)

    /**
     * Type 73. It has no titleResId, so the title is text only. The start icon is a glyph only,
     * while the end icon is a resource only.
     */
    class IndexedIconListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleMode: Int = 0,
        var icon: String? = null,
        var index: Int = 0,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0
    ) : ListItem(id, 73)

    /**
     * Type 74. It has the same shape as IndexedIconListItem, with an image URL in place of the
     * icon glyph.
     */
    class IndexedImageUrlListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleMode: Int = 0,
        var imageUrl: String? = null,
        var index: Int = 0,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0
    ) : ListItem(id, 74)

    /**
     * Type 75. The init block runs once, after the constructor parameters are stored. For example,
     * endIconResId 7 with emptyEndIconResId -1 gives 7, and an emptyEndIconResId of 8 stays 8.
     * Later changes to endIconResId do not reach emptyEndIconResId.
     */
    class ImageUrlListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var labelIcon: String? = null,
        var labelIconResId: Int = -1,
        var labelIconColor: Int = 0,
        var imageUrl: String? = null,
        var imageUrlTitleMode: Int = 0,
        var emptyImageUrlResId: Int = -1,
        var emptyImageUrlTitleMode: Int = 0,
        var emptyEndIconResId: Int = -1,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0
    ) : ListItem(id, 75) {
        // Without its own empty-state icon, a row with no image shows its end icon.
        init { if (emptyEndIconResId == -1) emptyEndIconResId = endIconResId }
    }

    /**
     * Type 76. It has an icon and an image URL, each null or -1 until given.
     */
    class ImageListItem @JvmOverloads constructor(
        id: Int = -1,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0,
        var imageUrl: String? = null
    ) : ListItem(id, 76)

    /**
     * Type 77. It is like ImageListItem, plus a nullable array of
     * com.zenbefen.android.model.core.Tag.
     */
    class ImageWithTagsListItem @JvmOverloads constructor(
        id: Int = -1,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0,
        var imageUrl: String? = null,
        var tags: Array<com.zenbefen.android.model.core.Tag>? = null
    ) : ListItem(id, 77)

    /**
     * Type 79. It has a label, title and state, a state icon, and image, a String that starts
     * null.
     */
    class CardListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var state: CharSequence? = null,
        var stateResId: Int = -1,
        var stateMode: Int = 0,
        var stateIcon: String? = null,
        var stateIconResId: Int = -1,
        var image: String? = null
    ) : ListItem(id, 79)

    /**
     * Type 81. It has the fields of TextListItem except textSize, body and direction, plus
     * strokeColor, which starts at 0.
     */
    class DashedTextListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var emptyTitleResId: Int = -1,
        var strokeColor: Int = 0
    ) : ListItem(id, 81)

    /**
     * Type 82. progressMax defaults to 100 and progressValue to 0, so a default row reads 0 of
     * 100. Nothing here keeps progressValue within 0..progressMax.
     */
    class ProgressListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var labelIcon: String? = null,
        var labelIconResId: Int = -1,
        var labelIconColor: Int = 0,
        var emptyTitleResId: Int = -1,
        var linkify: Boolean = false,
        var linksClickable: Boolean = false,
        var progressColor: Int = 0,
        var progressMax: Int = 100,
        var progressValue: Int = 0
    ) : ListItem(id, 82)

    /**
     * Type 83. It has a title and an icon, each a text or a resource.
     */
    class UpgradeActionListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0
    ) : ListItem(id, 83)

    /**
     * Type 84. customCheckButtonResId is -1 for none, and paddingStart starts at 0. checked is a
     * plain Boolean that starts false.
     */
    class ActionListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0,
        var checked: Boolean = false,
        var customCheckButtonResId: Int = -1,
        var paddingStart: Int = 0
    ) : ListItem(id, 84)

    class CodeSyntaxListItem @JvmOverloads constructor(
        id: Int = -1,
        var code: String = "",
        var language: String = ""
    ) : ListItem(id, 85)

    /**
     * Type 86. items is a nullable list of DetailItem, null until given.
     */
    class DetailsListItem @JvmOverloads constructor(
        id: Int = -1,
        var items: List<DetailItem>? = null
    ) : ListItem(id, 86)

    class WidgetLabelListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var hintResId: Int = -1,
        var labelDto: LabelDto = LabelDto()
    ) : ListItem(id, 87) {

        /** The settings builders' form: the label (a resource, or 0/-1 and its text) and its value. */
        constructor(id: Int, isEnabled: Boolean, groupId: Int, isSelectable: Boolean, titleMode: Int,
                    label: CharSequence?, labelResId: Int, labelDto: LabelDto) :
            this(id, label, if (labelResId == 0) -1 else labelResId, -1, labelDto) {
            // Written after delegation. This form fixes hintResId at -1, and a labelResId of 0
            // becomes -1. For example, (id, true, 2, false, 0, "Temp", 0, dto) keeps the text
            // "Temp" as the label and puts the row in group 2.
            this.isEnabled = isEnabled
            this.groupId = groupId
            this.isSelectable = isSelectable
        }
    }

    /**
     * Type 88. actionId is separate from the row id and starts at -1. actions starts as an empty
     * array, and isActionVisible starts true.
     */
    class AutomationDeviceActionListItem @JvmOverloads constructor(
        id: Int = -1,
        var actionId: Int = -1,
        var isActionVisible: Boolean = true,
        var deviceIcon: String? = null,
        var deviceIconColor: Int = 0,
        var deviceName: CharSequence? = null,
        var actions: Array<AutomationAction> = emptyArray(),
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0,
        var endIcon: String? = null,
        var endIconResId: Int = -1,
        var endIconColor: Int = 0
    ) : ListItem(id, 88)

    /**
     * Type 89. It names a device and data stream together with a trigger device and trigger data
     * stream, all as nullable texts.
     */
    class AutomationForwardActionListItem @JvmOverloads constructor(
        id: Int = -1,
        var actionId: Int = -1,
        var isActionVisible: Boolean = true,
        var deviceIcon: String? = null,
        var deviceName: CharSequence? = null,
        var dataStreamName: CharSequence? = null,
        var triggerDeviceName: CharSequence? = null,
        var triggerDataStreamName: CharSequence? = null,
        var subtitle: CharSequence? = null,
        var subtitleResId: Int = -1,
        var subtitleMode: Int = 0
    ) : ListItem(id, 89)

    /**
     * Type 90. notificationType and recipientsCount are plain Ints starting at 0.
     */
    class AutomationNotificationActionListItem @JvmOverloads constructor(
        id: Int = -1,
        var actionId: Int = -1,
        var isActionVisible: Boolean = true,
        var notificationType: Int = 0,
        var recipientsCount: Int = 0
    ) : ListItem(id, 90)

    class StreamListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0
    ) : ListItem(id, 92)

    /**
     * Type 93. Its three arrays are non-null and start empty, while MultiToggleListItem's
     * selectionIds can be null.
     */
    class MultiSelectListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var itemIds: IntArray = IntArray(0),
        var itemTextIds: IntArray = IntArray(0),
        var selectionIds: IntArray = IntArray(0)
    ) : ListItem(id, 93)

    /**
     * Type 94. It has TextInputListItem's validation fields under a title with a mode, rather than
     * a label.
     */
    class TitleTextInputListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var value: String? = null,
        var hint: CharSequence? = null,
        var hintResId: Int = -1,
        var emptyResId: Int = -1,
        var invalidResId: Int = -1,
        var isOptional: Boolean = false,
        var isValidationRequired: Boolean = false,
        var maxLength: Int = Int.MAX_VALUE,
        var allowedSymbols: Int = 0,
        var validationMode: Int = 0,
        var reservedValues: Array<String>? = null
    ) : ListItem(id, 94)

    /**
     * Type 95, drawn by ButtonItemViewHolder. With titleResId -1 the holder shows title. With
     * iconResId -1 it shows icon, and otherwise it shows the string behind iconResId. So a row
     * with iconResId 5 uses that resource's text whatever icon holds.
     */
    class ButtonListItem @JvmOverloads constructor(
        id: Int = -1,
        var title: CharSequence? = null,
        var titleResId: Int = -1,
        var titleMode: Int = 0,
        var icon: String? = null,
        var iconResId: Int = -1,
        var iconColor: Int = 0
    ) : ListItem(id, 95)

    /**
     * Type 91. waitType starts at WaitActionType.TIME and time at 0L. actionId and isActionVisible
     * work as in the other automation rows.
     */
    class AutomationWaitActionListItem @JvmOverloads constructor(
        id: Int = -1,
        var actionId: Int = -1,
        var isActionVisible: Boolean = true,
        var waitType: WaitActionType = WaitActionType.TIME,
        var time: Long = 0L
    ) : ListItem(id, 91)

    /**
     * A row of a colour button, an icon button and a text input under a label: a widget state's
     * icon, text and text colour. Each control reports its own id (iconClickId, colorClickId,
     * inputChangeId); the hint resource is -1 for none.
     */
    class IconTextInputColorListItem @JvmOverloads constructor(
        id: Int = -1,
        var label: CharSequence? = null,
        var labelResId: Int = -1,
        var labelIcon: String? = null,
        var labelIconResId: Int = -1,
        var labelIconColor: Int = 0,
        var icon: String? = null,
        var iconClickId: Int = -1,
        var color: Int = 0,
        var colorClickId: Int = -1,
        var inputChangeId: Int = -1,
        var value: String? = null,
        var hintResId: Int = -1
    ) : ListItem(id, 96) {
        /**
         * The settings builders' form (see createButtonStateStreamItem): the label text, when
         * given, stands for the label resource.
         */
        constructor(id: Int, isEnabled: Boolean, groupId: Int, isSelectable: Boolean, labelResId: Int,
                    label: CharSequence?, labelIcon: String?, labelIconResId: Int, labelIconColor: Int,
                    icon: String?, iconClickId: Int, color: Int, colorClickId: Int, inputChangeId: Int,
                    value: String?, hintResId: Int) :
            this(id, label, if (label != null || labelResId == 0) -1 else labelResId, labelIcon,
                if (labelIconResId == 0) -1 else labelIconResId, labelIconColor, icon, iconClickId,
                color, colorClickId, inputChangeId, value, if (hintResId == 0) -1 else hintResId) {
            // Written after delegation. Examples of the label rule: label "Bedroom" with
            // labelResId 5 stores -1, label null with 0 stores -1, and label null with 5 keeps 5.
            // labelIconResId and hintResId also turn 0 into -1.
            this.isEnabled = isEnabled
            this.groupId = groupId
            this.isSelectable = isSelectable
        }
    }
}
