/*
 * Holds the lookup data for reading styled view attributes: arrays of attribute ids, and int
 * positions that each pick one entry out of such an array. There are no methods, so callers read
 * the fields directly, and every field is assigned once, during class initialization. The first
 * block takes arrays and positions from R.styleable under local names. The second block writes
 * positions as hex literals, and the last block writes id arrays as decimal literals. A position
 * keeps no link to the array it was made for, so each caller must pair it with that array and keep
 * it below that array's length.
 */
package app.resources5;

import com.zenbefen.android.R;

/**
 * Attribute id arrays and the index constants used with them when reading styled attributes.
 */
public final class ResourceIds {
    /**
     * Both fontFamilyIndex and androidFontFamilyIndex point into this array. They are read from
     * two separate R.styleable fields, so they can name different entries, and which of the two a
     * reader consults first is decided by the caller, not here. When an int[] like this is passed
     * to obtainStyledAttributes, slot i of the returned TypedArray answers for element i of the
     * array. That is why a position only means something against the array it came from.
     */
    public static final int[] textAppearanceStyleable = R.styleable.TextAppearance;
    public static final int fontFamilyIndex = R.styleable.TextAppearance_fontFamily;
    public static final int androidFontFamilyIndex = R.styleable.TextAppearance_android_fontFamily;
    /**
     * Under the R.styleable naming convention, a field named Foo_bar is the position of bar inside
     * the array Foo. This pair therefore belongs with the MaterialTextAppearance array declared
     * further down, not with textAppearanceStyleable above. One position is for the plain
     * lineHeight attribute and one for the android-prefixed one. Reading either against another
     * array returns whatever sits at that slot there, or runs past that array's end.
     */
    public static final int appearanceLineHeight = R.styleable.MaterialTextAppearance_lineHeight;
    public static final int appearanceLineHeightFallback = R.styleable.MaterialTextAppearance_android_lineHeight;
    /**
     * The attribute names repeat the appearance pair, but these positions come from the
     * MaterialTextView array declared further down, so their values need not match
     * appearanceLineHeight and appearanceLineHeightFallback. Each pair is correct only against its
     * own array.
     */
    public static final int textViewLineHeight = R.styleable.MaterialTextView_lineHeight;
    public static final int textViewLineHeightFallback = R.styleable.MaterialTextView_android_lineHeight;
    /**
     * This position also points into MaterialTextView. The order in which positions are declared
     * here says nothing about their order inside the array. Each holds whatever slot its attribute
     * occupies there, and any of them may be lower or higher than the others.
     */
    public static final int textViewTextAppearance = R.styleable.MaterialTextView_android_textAppearance;
    /**
     * cornerRadiusIndex is the only position this class declares for cornerRadiusStyleable.
     */
    public static final int[] cornerRadiusStyleable = R.styleable.ZenbefenCornerRadius;
    public static final int cornerRadiusIndex = R.styleable.ZenbefenCornerRadius_cornerRadius;
    /**
     * The three positions after this array carry no prefix, unlike editTextStrokeColor,
     * iconButtonStrokeColor or toggleLayoutStrokeColor further down. Each styleable has its own
     * strokeColor position, read from a different R.styleable field. strokeColor here is therefore
     * only correct with snackbarStyleable; against any other array it reads an unrelated slot.
     */
    public static final int[] snackbarStyleable = R.styleable.ZenbefenSnackbar;
    public static final int fillColor = R.styleable.ZenbefenSnackbar_fillColor;
    public static final int strokeColor = R.styleable.ZenbefenSnackbar_strokeColor;
    public static final int strokeWidth = R.styleable.ZenbefenSnackbar_strokeWidth;
    /**
     * Array fields in this block are plain reference assignments, so zenbefenMaterialButton is the
     * very array object held by R.styleable.ZenbefenMaterialButton, not a copy. final fixes only
     * the reference, not the elements. buttonIcon goes with this array, and chipIcon and
     * chipCloseIcon go with zenbefenMaterialChip.
     */
    public static final int[] zenbefenMaterialButton = R.styleable.ZenbefenMaterialButton;
    public static final int buttonIcon = R.styleable.ZenbefenMaterialButton_buttonIcon;
    public static final int[] zenbefenMaterialChip = R.styleable.ZenbefenMaterialChip;
    public static final int chipIcon = R.styleable.ZenbefenMaterialChip_chipIcon;
    public static final int chipCloseIcon = R.styleable.ZenbefenMaterialChip_chipCloseIcon;
    /**
     * The local names use the prefix editText while the right-hand sides name
     * ZenbefenMaterialEditText. When deciding which array a position belongs to, the right-hand
     * side is what counts; the seven editText-prefixed positions all index this array.
     */
    public static final int[] editText = R.styleable.ZenbefenMaterialEditText;
    public static final int editTextBackgroundColor = R.styleable.ZenbefenMaterialEditText_backgroundColor;
    public static final int editTextEndIcon = R.styleable.ZenbefenMaterialEditText_endIcon;
    public static final int editTextErrorStrokeColor = R.styleable.ZenbefenMaterialEditText_errorStrokeColor;
    public static final int editTextIconColor = R.styleable.ZenbefenMaterialEditText_iconColor;
    public static final int editTextStartIcon = R.styleable.ZenbefenMaterialEditText_startIcon;
    public static final int editTextStrokeColor = R.styleable.ZenbefenMaterialEditText_strokeColor;
    public static final int editTextStrokeWidth = R.styleable.ZenbefenMaterialEditText_strokeWidth;
    /**
     * backgroundColor, errorStrokeColor, strokeColor and strokeWidth also appear under editText
     * above. Here they are read from ZenbefenMaterialIconButton fields, so they are separate ints
     * meant only for iconButton.
     */
    public static final int[] iconButton = R.styleable.ZenbefenMaterialIconButton;
    public static final int iconButtonBackgroundColor = R.styleable.ZenbefenMaterialIconButton_backgroundColor;
    public static final int iconButtonErrorStrokeColor = R.styleable.ZenbefenMaterialIconButton_errorStrokeColor;
    public static final int iconButtonStrokeColor = R.styleable.ZenbefenMaterialIconButton_strokeColor;
    public static final int iconButtonStrokeWidth = R.styleable.ZenbefenMaterialIconButton_strokeWidth;
    /**
     * listItemLayoutBackgroundColor is the single position declared for listItemLayout.
     */
    public static final int[] listItemLayout = R.styleable.ZenbefenListItemLayout;
    public static final int listItemLayoutBackgroundColor = R.styleable.ZenbefenListItemLayout_backgroundColor;
    /**
     * Sixteen positions, containerBackground through strokeWidth, follow this array, each read
     * from its own ZenbefenToggleLayout field. Their alphabetical order here does not mean their
     * slot numbers run in that order, so a maintainer can't infer one position's value from its
     * neighbours.
     */
    public static final int[] toggleLayout = R.styleable.ZenbefenToggleLayout;
    public static final int toggleLayoutContainerBackground = R.styleable.ZenbefenToggleLayout_containerBackground;
    public static final int toggleLayoutContentPadding = R.styleable.ZenbefenToggleLayout_contentPadding;
    public static final int toggleLayoutDividerColor = R.styleable.ZenbefenToggleLayout_dividerColor;
    public static final int toggleLayoutDividerWidth = R.styleable.ZenbefenToggleLayout_dividerWidth;
    public static final int toggleLayoutFillColor = R.styleable.ZenbefenToggleLayout_fillColor;
    public static final int toggleLayoutFillHeight = R.styleable.ZenbefenToggleLayout_fillHeight;
    public static final int toggleLayoutItemTextAppearance = R.styleable.ZenbefenToggleLayout_itemTextAppearance;
    public static final int toggleLayoutLabel = R.styleable.ZenbefenToggleLayout_label;
    public static final int toggleLayoutLabelTextAppearance = R.styleable.ZenbefenToggleLayout_labelTextAppearance;
    public static final int toggleLayoutLabelTextColor = R.styleable.ZenbefenToggleLayout_labelTextColor;
    public static final int toggleLayoutMargin = R.styleable.ZenbefenToggleLayout_margin;
    public static final int toggleLayoutSecondaryColor = R.styleable.ZenbefenToggleLayout_secondaryColor;
    public static final int toggleLayoutSelectedItemColor = R.styleable.ZenbefenToggleLayout_selectedItemColor;
    public static final int toggleLayoutShowDivider = R.styleable.ZenbefenToggleLayout_showDivider;
    public static final int toggleLayoutStrokeColor = R.styleable.ZenbefenToggleLayout_strokeColor;
    public static final int toggleLayoutStrokeWidth = R.styleable.ZenbefenToggleLayout_strokeWidth;
    /**
     * From here the local names copy the R.styleable names exactly, the array as Foo and each
     * position as Foo_bar, so the pairing can be read straight off the name. Attribute parts such
     * as fillColor, strokeColor and strokeWidth recur under CardLayout, ColorView and later
     * arrays. Each of those is a distinct position for its own array.
     */
    public static final int[] CardLayout = R.styleable.CardLayout;
    public static final int CardLayout_fillColor = R.styleable.CardLayout_fillColor;
    public static final int CardLayout_strokeColor = R.styleable.CardLayout_strokeColor;
    public static final int CardLayout_strokeWidth = R.styleable.CardLayout_strokeWidth;
    /**
     * ColorView declares four positions, and overlayColor appears under no other array in this
     * block.
     */
    public static final int[] ColorView = R.styleable.ColorView;
    public static final int ColorView_fillColor = R.styleable.ColorView_fillColor;
    public static final int ColorView_overlayColor = R.styleable.ColorView_overlayColor;
    public static final int ColorView_strokeColor = R.styleable.ColorView_strokeColor;
    public static final int ColorView_strokeWidth = R.styleable.ColorView_strokeWidth;
    /**
     * The label-prefixed positions and the plain textAppearance and textColor positions are
     * different slots of the same ContactsLayout array. A label style and a body style are
     * therefore read from separate entries, and contacts and contactTitles are separate slots as
     * well.
     */
    public static final int[] ContactsLayout = R.styleable.ContactsLayout;
    public static final int ContactsLayout_backgroundColor = R.styleable.ContactsLayout_backgroundColor;
    public static final int ContactsLayout_contactTitles = R.styleable.ContactsLayout_contactTitles;
    public static final int ContactsLayout_contacts = R.styleable.ContactsLayout_contacts;
    public static final int ContactsLayout_label = R.styleable.ContactsLayout_label;
    public static final int ContactsLayout_labelTextAppearance = R.styleable.ContactsLayout_labelTextAppearance;
    public static final int ContactsLayout_labelTextColor = R.styleable.ContactsLayout_labelTextColor;
    public static final int ContactsLayout_textAppearance = R.styleable.ContactsLayout_textAppearance;
    public static final int ContactsLayout_textColor = R.styleable.ContactsLayout_textColor;
    /**
     * LabelValueView has two positions here, layout and textAlignment. Both are read from
     * LabelValueView fields, so neither is interchangeable with a same-named position of another
     * array.
     */
    public static final int[] LabelValueView = R.styleable.LabelValueView;
    public static final int LabelValueView_layout = R.styleable.LabelValueView_layout;
    public static final int LabelValueView_textAlignment = R.styleable.LabelValueView_textAlignment;
    /**
     * No positions are declared next to these two arrays. Theirs are the lineHeight, fallback and
     * textAppearance fields near the top, under different names. Anyone tracing which positions
     * read MaterialTextAppearance or MaterialTextView has to look there rather than beside the
     * arrays.
     */
    public static final int[] MaterialTextAppearance = R.styleable.MaterialTextAppearance;
    public static final int[] MaterialTextView = R.styleable.MaterialTextView;
    /**
     * MultiToggleLayout gets twenty positions. label, labelText, labelColor and labelTextColor are
     * four distinct slots, so reading one of them never yields another's value. dividerSize and
     * showDividers are read from MultiToggleLayout fields, not from the ToggleLayout ones with
     * similar names above.
     */
    public static final int[] MultiToggleLayout = R.styleable.MultiToggleLayout;
    public static final int MultiToggleLayout_backgroundColor = R.styleable.MultiToggleLayout_backgroundColor;
    public static final int MultiToggleLayout_checkedColor = R.styleable.MultiToggleLayout_checkedColor;
    public static final int MultiToggleLayout_contentPadding = R.styleable.MultiToggleLayout_contentPadding;
    public static final int MultiToggleLayout_dividerColor = R.styleable.MultiToggleLayout_dividerColor;
    public static final int MultiToggleLayout_dividerSize = R.styleable.MultiToggleLayout_dividerSize;
    public static final int MultiToggleLayout_fillColor = R.styleable.MultiToggleLayout_fillColor;
    public static final int MultiToggleLayout_groupMargin = R.styleable.MultiToggleLayout_groupMargin;
    public static final int MultiToggleLayout_groupPadding = R.styleable.MultiToggleLayout_groupPadding;
    public static final int MultiToggleLayout_itemTextAppearance = R.styleable.MultiToggleLayout_itemTextAppearance;
    public static final int MultiToggleLayout_label = R.styleable.MultiToggleLayout_label;
    public static final int MultiToggleLayout_labelColor = R.styleable.MultiToggleLayout_labelColor;
    public static final int MultiToggleLayout_labelText = R.styleable.MultiToggleLayout_labelText;
    public static final int MultiToggleLayout_labelTextAppearance = R.styleable.MultiToggleLayout_labelTextAppearance;
    public static final int MultiToggleLayout_labelTextColor = R.styleable.MultiToggleLayout_labelTextColor;
    public static final int MultiToggleLayout_matchHeight = R.styleable.MultiToggleLayout_matchHeight;
    public static final int MultiToggleLayout_shapeAppearance = R.styleable.MultiToggleLayout_shapeAppearance;
    public static final int MultiToggleLayout_showDividers = R.styleable.MultiToggleLayout_showDividers;
    public static final int MultiToggleLayout_strokeColor = R.styleable.MultiToggleLayout_strokeColor;
    public static final int MultiToggleLayout_strokeWidth = R.styleable.MultiToggleLayout_strokeWidth;
    public static final int MultiToggleLayout_uncheckedColor = R.styleable.MultiToggleLayout_uncheckedColor;
    /**
     * Six positions follow, each read from its own NumberEditText field. None of them is shared
     * with ZenbefenNumberInputLayout further down, even where the attribute names look related.
     */
    public static final int[] NumberEditText = R.styleable.NumberEditText;
    public static final int NumberEditText_commitPending = R.styleable.NumberEditText_commitPending;
    public static final int NumberEditText_decimalsEnabled = R.styleable.NumberEditText_decimalsEnabled;
    public static final int NumberEditText_fieldType = R.styleable.NumberEditText_fieldType;
    public static final int NumberEditText_minMaxEnforced = R.styleable.NumberEditText_minMaxEnforced;
    public static final int NumberEditText_showHint = R.styleable.NumberEditText_showHint;
    public static final int NumberEditText_useTextKeyboard = R.styleable.NumberEditText_useTextKeyboard;
    /**
     * cornerSize is the only ShapeAppearance position here. It is a distinct int from
     * cornerRadiusIndex near the top, which belongs to cornerRadiusStyleable.
     */
    public static final int[] ShapeAppearance = R.styleable.ShapeAppearance;
    public static final int ShapeAppearance_cornerSize = R.styleable.ShapeAppearance_cornerSize;
    /**
     * The sim_ prefix is part of the attribute name as R.styleable spells it, so the position
     * fields keep it. If a right-hand name does not match an existing R.styleable field exactly,
     * the class does not compile. That compile step is the only check tying these local names to
     * the generated ones.
     */
    public static final int[] ShapeImageView = R.styleable.ShapeImageView;
    public static final int ShapeImageView_sim_fillColor = R.styleable.ShapeImageView_sim_fillColor;
    public static final int ShapeImageView_sim_strokeColor = R.styleable.ShapeImageView_sim_strokeColor;
    public static final int ShapeImageView_sim_strokeWidth = R.styleable.ShapeImageView_sim_strokeWidth;
    /**
     * ShapeImageView, ShapeStyleable and WarningConstraintLayout each carry a fillColor,
     * strokeColor and strokeWidth trio under different prefixes (sim_, shape_, conl_). They are
     * nine separate positions, three per array.
     */
    public static final int[] ShapeStyleable = R.styleable.ShapeStyleable;
    public static final int ShapeStyleable_shape_fillColor = R.styleable.ShapeStyleable_shape_fillColor;
    public static final int ShapeStyleable_shape_strokeColor = R.styleable.ShapeStyleable_shape_strokeColor;
    public static final int ShapeStyleable_shape_strokeWidth = R.styleable.ShapeStyleable_shape_strokeWidth;
    /**
     * VisibilityCheckBox has one position for the checked icon and one for the unchecked icon.
     * Both are read from VisibilityCheckBox fields, so they apply only to that array.
     */
    public static final int[] VisibilityCheckBox = R.styleable.VisibilityCheckBox;
    public static final int VisibilityCheckBox_visibility_checked_icon = R.styleable.VisibilityCheckBox_visibility_checked_icon;
    public static final int VisibilityCheckBox_visibility_unchecked_icon = R.styleable.VisibilityCheckBox_visibility_unchecked_icon;
    public static final int[] WarningConstraintLayout = R.styleable.WarningConstraintLayout;
    public static final int WarningConstraintLayout_conl_fillColor = R.styleable.WarningConstraintLayout_conl_fillColor;
    public static final int WarningConstraintLayout_conl_strokeColor = R.styleable.WarningConstraintLayout_conl_strokeColor;
    public static final int WarningConstraintLayout_conl_strokeWidth = R.styleable.WarningConstraintLayout_conl_strokeWidth;
    /**
     * ZenbefenIconEmptyLayout declares eight positions. The primary and secondary button pairs are
     * separate slots, so text and icon for each button are read independently of the other button.
     */
    public static final int[] ZenbefenIconEmptyLayout = R.styleable.ZenbefenIconEmptyLayout;
    public static final int ZenbefenIconEmptyLayout_goneWhenEmpty = R.styleable.ZenbefenIconEmptyLayout_goneWhenEmpty;
    public static final int ZenbefenIconEmptyLayout_icon = R.styleable.ZenbefenIconEmptyLayout_icon;
    public static final int ZenbefenIconEmptyLayout_primaryButtonIcon = R.styleable.ZenbefenIconEmptyLayout_primaryButtonIcon;
    public static final int ZenbefenIconEmptyLayout_primaryButtonText = R.styleable.ZenbefenIconEmptyLayout_primaryButtonText;
    public static final int ZenbefenIconEmptyLayout_secondaryButtonIcon = R.styleable.ZenbefenIconEmptyLayout_secondaryButtonIcon;
    public static final int ZenbefenIconEmptyLayout_secondaryButtonText = R.styleable.ZenbefenIconEmptyLayout_secondaryButtonText;
    public static final int ZenbefenIconEmptyLayout_text = R.styleable.ZenbefenIconEmptyLayout_text;
    public static final int ZenbefenIconEmptyLayout_title = R.styleable.ZenbefenIconEmptyLayout_title;
    /**
     * The two illustration arrays declare the same three attribute names, yet every position is
     * read from its own styleable. ZenbefenIconIllustrationView_borderSize and
     * ZenbefenImageIllustrationView_borderSize are separate ints, and code handling both views
     * must pair each with its own array even if the numbers happen to agree.
     */
    public static final int[] ZenbefenIconIllustrationView = R.styleable.ZenbefenIconIllustrationView;
    public static final int ZenbefenIconIllustrationView_backgroundColor = R.styleable.ZenbefenIconIllustrationView_backgroundColor;
    public static final int ZenbefenIconIllustrationView_borderColor = R.styleable.ZenbefenIconIllustrationView_borderColor;
    public static final int ZenbefenIconIllustrationView_borderSize = R.styleable.ZenbefenIconIllustrationView_borderSize;
    public static final int[] ZenbefenImageIllustrationView = R.styleable.ZenbefenImageIllustrationView;
    public static final int ZenbefenImageIllustrationView_backgroundColor = R.styleable.ZenbefenImageIllustrationView_backgroundColor;
    public static final int ZenbefenImageIllustrationView_borderColor = R.styleable.ZenbefenImageIllustrationView_borderColor;
    public static final int ZenbefenImageIllustrationView_borderSize = R.styleable.ZenbefenImageIllustrationView_borderSize;
    /**
     * shapeAppearance here is read from ZenbefenImageView, distinct from
     * MultiToggleLayout_shapeAppearance above.
     */
    public static final int[] ZenbefenImageView = R.styleable.ZenbefenImageView;
    public static final int ZenbefenImageView_shapeAppearance = R.styleable.ZenbefenImageView_shapeAppearance;
    public static final int ZenbefenImageView_zenbefenColor = R.styleable.ZenbefenImageView_zenbefenColor;
    /**
     * buttonType is the single ZenbefenListItemButtonBlockLayout position.
     */
    public static final int[] ZenbefenListItemButtonBlockLayout = R.styleable.ZenbefenListItemButtonBlockLayout;
    public static final int ZenbefenListItemButtonBlockLayout_buttonType = R.styleable.ZenbefenListItemButtonBlockLayout_buttonType;
    /**
     * hint, imeActionId, imeActionLabel and imeOptions come from unprefixed R.styleable names
     * here. ZenbefenPhoneNumberInputLayout further down uses the android_-prefixed names. The two
     * spellings are different R fields, so swapping one for the other changes which attribute the
     * position picks.
     */
    public static final int[] ZenbefenNumberInputLayout = R.styleable.ZenbefenNumberInputLayout;
    public static final int ZenbefenNumberInputLayout_emptyError = R.styleable.ZenbefenNumberInputLayout_emptyError;
    public static final int ZenbefenNumberInputLayout_errorTextAppearance = R.styleable.ZenbefenNumberInputLayout_errorTextAppearance;
    public static final int ZenbefenNumberInputLayout_errorTextColor = R.styleable.ZenbefenNumberInputLayout_errorTextColor;
    public static final int ZenbefenNumberInputLayout_hint = R.styleable.ZenbefenNumberInputLayout_hint;
    public static final int ZenbefenNumberInputLayout_imeActionId = R.styleable.ZenbefenNumberInputLayout_imeActionId;
    public static final int ZenbefenNumberInputLayout_imeActionLabel = R.styleable.ZenbefenNumberInputLayout_imeActionLabel;
    public static final int ZenbefenNumberInputLayout_imeOptions = R.styleable.ZenbefenNumberInputLayout_imeOptions;
    public static final int ZenbefenNumberInputLayout_label = R.styleable.ZenbefenNumberInputLayout_label;
    public static final int ZenbefenNumberInputLayout_labelTextAppearance = R.styleable.ZenbefenNumberInputLayout_labelTextAppearance;
    public static final int ZenbefenNumberInputLayout_labelTextColor = R.styleable.ZenbefenNumberInputLayout_labelTextColor;
    public static final int ZenbefenNumberInputLayout_required = R.styleable.ZenbefenNumberInputLayout_required;
    /**
     * Nineteen positions, autofill through strengthTextColor. Unlike the number and phone layouts,
     * this group declares no errorTextAppearance position.
     */
    public static final int[] ZenbefenPasswordInputLayout = R.styleable.ZenbefenPasswordInputLayout;
    public static final int ZenbefenPasswordInputLayout_autofill = R.styleable.ZenbefenPasswordInputLayout_autofill;
    public static final int ZenbefenPasswordInputLayout_emptyError = R.styleable.ZenbefenPasswordInputLayout_emptyError;
    public static final int ZenbefenPasswordInputLayout_errorTextColor = R.styleable.ZenbefenPasswordInputLayout_errorTextColor;
    public static final int ZenbefenPasswordInputLayout_hint = R.styleable.ZenbefenPasswordInputLayout_hint;
    public static final int ZenbefenPasswordInputLayout_iconColor = R.styleable.ZenbefenPasswordInputLayout_iconColor;
    public static final int ZenbefenPasswordInputLayout_imeActionId = R.styleable.ZenbefenPasswordInputLayout_imeActionId;
    public static final int ZenbefenPasswordInputLayout_imeActionLabel = R.styleable.ZenbefenPasswordInputLayout_imeActionLabel;
    public static final int ZenbefenPasswordInputLayout_imeOptions = R.styleable.ZenbefenPasswordInputLayout_imeOptions;
    public static final int ZenbefenPasswordInputLayout_invalidError = R.styleable.ZenbefenPasswordInputLayout_invalidError;
    public static final int ZenbefenPasswordInputLayout_label = R.styleable.ZenbefenPasswordInputLayout_label;
    public static final int ZenbefenPasswordInputLayout_labelTextAppearance = R.styleable.ZenbefenPasswordInputLayout_labelTextAppearance;
    public static final int ZenbefenPasswordInputLayout_labelTextColor = R.styleable.ZenbefenPasswordInputLayout_labelTextColor;
    public static final int ZenbefenPasswordInputLayout_minLength = R.styleable.ZenbefenPasswordInputLayout_minLength;
    public static final int ZenbefenPasswordInputLayout_required = R.styleable.ZenbefenPasswordInputLayout_required;
    public static final int ZenbefenPasswordInputLayout_showLength = R.styleable.ZenbefenPasswordInputLayout_showLength;
    public static final int ZenbefenPasswordInputLayout_showStrength = R.styleable.ZenbefenPasswordInputLayout_showStrength;
    public static final int ZenbefenPasswordInputLayout_startIcon = R.styleable.ZenbefenPasswordInputLayout_startIcon;
    public static final int ZenbefenPasswordInputLayout_strengthTextAppearance = R.styleable.ZenbefenPasswordInputLayout_strengthTextAppearance;
    public static final int ZenbefenPasswordInputLayout_strengthTextColor = R.styleable.ZenbefenPasswordInputLayout_strengthTextColor;
    /**
     * The four android_-prefixed positions come first only because the names sort that way. Their
     * slot values come from R.styleable, not from this order.
     */
    public static final int[] ZenbefenPhoneNumberInputLayout = R.styleable.ZenbefenPhoneNumberInputLayout;
    public static final int ZenbefenPhoneNumberInputLayout_android_hint = R.styleable.ZenbefenPhoneNumberInputLayout_android_hint;
    public static final int ZenbefenPhoneNumberInputLayout_android_imeActionId = R.styleable.ZenbefenPhoneNumberInputLayout_android_imeActionId;
    public static final int ZenbefenPhoneNumberInputLayout_android_imeActionLabel = R.styleable.ZenbefenPhoneNumberInputLayout_android_imeActionLabel;
    public static final int ZenbefenPhoneNumberInputLayout_android_imeOptions = R.styleable.ZenbefenPhoneNumberInputLayout_android_imeOptions;
    public static final int ZenbefenPhoneNumberInputLayout_emptyError = R.styleable.ZenbefenPhoneNumberInputLayout_emptyError;
    public static final int ZenbefenPhoneNumberInputLayout_errorTextAppearance = R.styleable.ZenbefenPhoneNumberInputLayout_errorTextAppearance;
    public static final int ZenbefenPhoneNumberInputLayout_errorTextColor = R.styleable.ZenbefenPhoneNumberInputLayout_errorTextColor;
    public static final int ZenbefenPhoneNumberInputLayout_invalidError = R.styleable.ZenbefenPhoneNumberInputLayout_invalidError;
    public static final int ZenbefenPhoneNumberInputLayout_label = R.styleable.ZenbefenPhoneNumberInputLayout_label;
    public static final int ZenbefenPhoneNumberInputLayout_labelTextAppearance = R.styleable.ZenbefenPhoneNumberInputLayout_labelTextAppearance;
    public static final int ZenbefenPhoneNumberInputLayout_labelTextColor = R.styleable.ZenbefenPhoneNumberInputLayout_labelTextColor;
    public static final int ZenbefenPhoneNumberInputLayout_required = R.styleable.ZenbefenPhoneNumberInputLayout_required;
    /**
     * Three colour positions for ZenbefenSwitch, separate from MultiToggleLayout_checkedColor and
     * MultiToggleLayout_uncheckedColor.
     */
    public static final int[] ZenbefenSwitch = R.styleable.ZenbefenSwitch;
    public static final int ZenbefenSwitch_checkedColor = R.styleable.ZenbefenSwitch_checkedColor;
    public static final int ZenbefenSwitch_thumbColor = R.styleable.ZenbefenSwitch_thumbColor;
    public static final int ZenbefenSwitch_uncheckedColor = R.styleable.ZenbefenSwitch_uncheckedColor;
    /**
     * ZenbefenTextInputLayout is the largest group in this block, with twenty-six positions. It
     * declares both optional and required, and minLength, maxLength, minLines and maxLines, each
     * as its own slot.
     */
    public static final int[] ZenbefenTextInputLayout = R.styleable.ZenbefenTextInputLayout;
    public static final int ZenbefenTextInputLayout_allowedSymbols = R.styleable.ZenbefenTextInputLayout_allowedSymbols;
    public static final int ZenbefenTextInputLayout_autofillHints = R.styleable.ZenbefenTextInputLayout_autofillHints;
    public static final int ZenbefenTextInputLayout_emptyError = R.styleable.ZenbefenTextInputLayout_emptyError;
    public static final int ZenbefenTextInputLayout_endIcon = R.styleable.ZenbefenTextInputLayout_endIcon;
    public static final int ZenbefenTextInputLayout_errorTextAppearance = R.styleable.ZenbefenTextInputLayout_errorTextAppearance;
    public static final int ZenbefenTextInputLayout_errorTextColor = R.styleable.ZenbefenTextInputLayout_errorTextColor;
    public static final int ZenbefenTextInputLayout_gravity = R.styleable.ZenbefenTextInputLayout_gravity;
    public static final int ZenbefenTextInputLayout_hint = R.styleable.ZenbefenTextInputLayout_hint;
    public static final int ZenbefenTextInputLayout_horizontalMargin = R.styleable.ZenbefenTextInputLayout_horizontalMargin;
    public static final int ZenbefenTextInputLayout_iconColor = R.styleable.ZenbefenTextInputLayout_iconColor;
    public static final int ZenbefenTextInputLayout_imeActionId = R.styleable.ZenbefenTextInputLayout_imeActionId;
    public static final int ZenbefenTextInputLayout_imeActionLabel = R.styleable.ZenbefenTextInputLayout_imeActionLabel;
    public static final int ZenbefenTextInputLayout_imeOptions = R.styleable.ZenbefenTextInputLayout_imeOptions;
    public static final int ZenbefenTextInputLayout_inputType = R.styleable.ZenbefenTextInputLayout_inputType;
    public static final int ZenbefenTextInputLayout_invalidError = R.styleable.ZenbefenTextInputLayout_invalidError;
    public static final int ZenbefenTextInputLayout_label = R.styleable.ZenbefenTextInputLayout_label;
    public static final int ZenbefenTextInputLayout_labelTextAppearance = R.styleable.ZenbefenTextInputLayout_labelTextAppearance;
    public static final int ZenbefenTextInputLayout_labelTextColor = R.styleable.ZenbefenTextInputLayout_labelTextColor;
    public static final int ZenbefenTextInputLayout_maxLength = R.styleable.ZenbefenTextInputLayout_maxLength;
    public static final int ZenbefenTextInputLayout_maxLines = R.styleable.ZenbefenTextInputLayout_maxLines;
    public static final int ZenbefenTextInputLayout_minLength = R.styleable.ZenbefenTextInputLayout_minLength;
    public static final int ZenbefenTextInputLayout_minLines = R.styleable.ZenbefenTextInputLayout_minLines;
    public static final int ZenbefenTextInputLayout_optional = R.styleable.ZenbefenTextInputLayout_optional;
    public static final int ZenbefenTextInputLayout_required = R.styleable.ZenbefenTextInputLayout_required;
    public static final int ZenbefenTextInputLayout_startIcon = R.styleable.ZenbefenTextInputLayout_startIcon;
    public static final int ZenbefenTextInputLayout_validationMode = R.styleable.ZenbefenTextInputLayout_validationMode;

    /**
     * From here the positions are hex literals. Each is a static final int set from a constant
     * expression, so Java copies its value into every class that reads it at compile time. A
     * change here reaches callers only once they are recompiled. Values run from 0 to 0x19, which
     * is 25, and many names share a value: idA, idE and idS are all 1. Sharing is harmless because
     * each position is read against one array, but the value alone can't tell which array a
     * constant belongs to.
     */
    public static final int idA = 0x00000001;
    /**
     * A position addresses an array only while it is below that array's length. idA0 is 4, so it
     * needs at least five entries. Against attrsS, which has seven, it reads the fifth entry,
     * 16843120. Against attrsH, which has two, it is out of range.
     */
    public static final int idA0 = 0x00000004;
    public static final int idA1 = 0x00000002;
    public static final int idB = 0x00000002;
    public static final int idB0 = 0x00000005;
    public static final int idB1 = 0x00000003;
    /**
     * idB2 through idZ2 climb from 0 to 24 one step per letter, and idLowerA3 continues the run
     * with 25. These 26 consecutive values cover positions 0 to 25, which fits an array of at
     * least 26 entries such as attrsA2, which has exactly 26, or attrsC with 29.
     */
    public static final int idB2 = 0x00000000;
    public static final int idC0 = 0x00000007;
    public static final int idC1 = 0x00000004;
    public static final int idC2 = 0x00000001;
    public static final int idD = 0x00000000;
    public static final int idD1 = 0x00000006;
    public static final int idD2 = 0x00000002;
    public static final int idE = 0x00000001;
    public static final int idE0 = 0x00000000;
    public static final int idE1 = 0x00000007;
    public static final int idE2 = 0x00000003;
    public static final int idF = 0x00000002;
    public static final int idF0 = 0x00000001;
    public static final int idF1 = 0x00000008;
    public static final int idF2 = 0x00000004;
    public static final int idF4 = 0x00000000;
    public static final int idG = 0x00000003;
    public static final int idG0 = 0x00000002;
    public static final int idG1 = 0x00000009;
    public static final int idG2 = 0x00000005;
    public static final int idG4 = 0x00000001;
    public static final int idH0 = 0x00000003;
    /**
     * 0x0000000a is 10. The 1-suffixed names climb from idA1 = 2 to idQ1 = 19, with no 1-suffixed
     * name holding 5 (idC1 is 4 and idD1 is 6). A digit suffix therefore does not promise a
     * gap-free sequence.
     */
    public static final int idH1 = 0x0000000a;
    public static final int idH2 = 0x00000006;
    public static final int idI = 0x00000000;
    public static final int idI1 = 0x0000000b;
    public static final int idI2 = 0x00000007;
    public static final int idJ = 0x00000003;
    public static final int idJ0 = 0x00000000;
    public static final int idJ1 = 0x0000000c;
    public static final int idJ2 = 0x00000008;
    public static final int idK = 0x00000004;
    public static final int idK0 = 0x00000001;
    public static final int idK1 = 0x0000000d;
    public static final int idK2 = 0x00000009;
    public static final int idL = 0x00000005;
    public static final int idL0 = 0x00000002;
    public static final int idL1 = 0x0000000e;
    public static final int idL2 = 0x0000000a;
    public static final int idM = 0x00000006;
    public static final int idM0 = 0x00000003;
    public static final int idM1 = 0x0000000f;
    public static final int idM2 = 0x0000000b;
    public static final int idN = 0x00000007;
    public static final int idN0 = 0x00000004;
    public static final int idN1 = 0x00000010;
    public static final int idN2 = 0x0000000c;
    public static final int idN5 = 0x00000005;
    public static final int idO = 0x00000008;
    public static final int idO1 = 0x00000011;
    public static final int idO2 = 0x0000000d;
    public static final int idP = 0x00000009;
    public static final int idP0 = 0x00000000;
    public static final int idP1 = 0x00000012;
    public static final int idP2 = 0x0000000e;
    public static final int idP5 = 0x00000000;
    public static final int idQ0 = 0x00000001;
    public static final int idQ1 = 0x00000013;
    public static final int idQ2 = 0x0000000f;
    public static final int idQ5 = 0x00000001;
    public static final int idR = 0x00000000;
    public static final int idR0 = 0x00000002;
    public static final int idR2 = 0x00000010;
    public static final int idR5 = 0x00000002;
    public static final int idS = 0x00000001;
    public static final int idS0 = 0x00000003;
    /**
     * idS1 drops back to 0 right after idQ1 = 19, and idS1 to idZ1 climb again to 7. Two constants
     * with the same suffix can thus belong to unrelated arrays, and the suffix alone says nothing
     * about which array a constant indexes.
     */
    public static final int idS1 = 0x00000000;
    public static final int idS2 = 0x00000011;
    public static final int idT = 0x00000002;
    public static final int idT0 = 0x00000004;
    public static final int idT1 = 0x00000001;
    public static final int idT2 = 0x00000012;
    public static final int idT5 = 0x00000000;
    public static final int idU = 0x00000003;
    public static final int idU0 = 0x00000005;
    public static final int idU1 = 0x00000002;
    public static final int idU2 = 0x00000013;
    public static final int idU5 = 0x00000001;
    public static final int idV = 0x00000004;
    public static final int idV0 = 0x00000006;
    public static final int idV1 = 0x00000003;
    public static final int idV2 = 0x00000014;
    public static final int idV5 = 0x00000002;
    public static final int idW = 0x00000005;
    public static final int idW0 = 0x00000007;
    public static final int idW1 = 0x00000004;
    public static final int idW2 = 0x00000015;
    public static final int idX = 0x00000006;
    public static final int idX0 = 0x00000008;
    public static final int idX1 = 0x00000005;
    public static final int idX2 = 0x00000016;
    public static final int idY = 0x00000007;
    public static final int idY0 = 0x00000009;
    public static final int idY1 = 0x00000006;
    public static final int idY2 = 0x00000017;
    public static final int idZ0 = 0x0000000a;
    public static final int idZ1 = 0x00000007;
    public static final int idZ2 = 0x00000018;
    /**
     * The lower-case names form further runs, each restarting near 0. idLowerA0, idLowerB0 and
     * idLowerC0 hold 0, 1 and 2, while idLowerA1 jumps to 0x0b, which is 11. idLowerA2 holds 8.
     */
    public static final int idLowerA0 = 0x00000000;
    public static final int idLowerA1 = 0x0000000b;
    public static final int idLowerA2 = 0x00000008;
    /**
     * idLowerA3 = 0x19 = 25 is the largest position in this block. Only arrays with at least 26
     * entries accept it. In attrsA2 and attrsLowerN6, which have exactly 26, it reaches the last
     * entry: 2130970207 and 2130970045 respectively.
     */
    public static final int idLowerA3 = 0x00000019;
    public static final int idLowerA5 = 0x00000000;
    public static final int idLowerB = 0x00000000;
    public static final int idLowerB0 = 0x00000001;
    public static final int idLowerB1 = 0x0000000c;
    public static final int idLowerB2 = 0x00000009;
    public static final int idLowerC0 = 0x00000002;
    public static final int idLowerC1 = 0x0000000d;
    public static final int idLowerC2 = 0x0000000a;
    public static final int idLowerD1 = 0x0000000e;
    /**
     * idLowerD2 is 0x0c, which is 12, directly after idLowerC2 = 10, and no lower-case 2-suffixed
     * name holds 11. A slot with no named position is simply never addressed through this class.
     */
    public static final int idLowerD2 = 0x0000000c;
    public static final int idLowerD3 = 0x00000000;
    public static final int idLowerD5 = 0x00000001;
    public static final int idLowerE3 = 0x00000001;
    public static final int idLowerE5 = 0x00000002;
    /**
     * idLowerF0, idLowerF1 and idLowerF2 are all 0. Three names for the first slot, each usable
     * against a different array.
     */
    public static final int idLowerF0 = 0x00000000;
    public static final int idLowerF1 = 0x00000000;
    public static final int idLowerF2 = 0x00000000;
    public static final int idLowerF3 = 0x00000002;
    public static final int idLowerG0 = 0x00000001;
    public static final int idLowerG1 = 0x00000001;
    public static final int idLowerG2 = 0x00000001;
    public static final int idLowerG3 = 0x00000003;
    public static final int idLowerG5 = 0x00000000;
    public static final int idLowerH0 = 0x00000002;
    public static final int idLowerH1 = 0x00000002;
    public static final int idLowerH2 = 0x00000002;
    public static final int idLowerH3 = 0x00000004;
    public static final int idLowerH5 = 0x00000001;
    public static final int idLowerI1 = 0x00000003;
    public static final int idLowerI2 = 0x00000003;
    public static final int idLowerI3 = 0x00000005;
    public static final int idLowerI5 = 0x00000002;
    public static final int idLowerJ0 = 0x00000000;
    public static final int idLowerJ1 = 0x00000004;
    public static final int idLowerJ2 = 0x00000004;
    public static final int idLowerJ3 = 0x00000006;
    public static final int idLowerK0 = 0x00000001;
    public static final int idLowerK1 = 0x00000005;
    public static final int idLowerK2 = 0x00000005;
    public static final int idLowerK3 = 0x00000007;
    /**
     * idLowerL2 is 7 after idLowerK2 = 5. As with idLowerD2, the run skips a value, here 6.
     */
    public static final int idLowerL2 = 0x00000007;
    public static final int idLowerL3 = 0x00000008;
    public static final int idLowerM0 = 0x00000001;
    public static final int idLowerM1 = 0x00000000;
    public static final int idLowerM2 = 0x00000008;
    public static final int idLowerM3 = 0x00000009;
    public static final int idLowerN1 = 0x00000001;
    public static final int idLowerN2 = 0x00000009;
    public static final int idLowerN3 = 0x0000000a;
    public static final int idLowerO0 = 0x00000000;
    public static final int idLowerO1 = 0x00000002;
    public static final int idLowerO2 = 0x0000000a;
    public static final int idLowerO3 = 0x0000000b;
    public static final int idLowerP1 = 0x00000003;
    public static final int idLowerP2 = 0x0000000b;
    public static final int idLowerP3 = 0x0000000c;
    /**
     * idLowerP6 = 10 and idLowerQ6 = 12 are the only 6-suffixed positions.
     */
    public static final int idLowerP6 = 0x0000000a;
    public static final int idLowerQ1 = 0x00000004;
    public static final int idLowerQ2 = 0x0000000c;
    public static final int idLowerQ3 = 0x0000000d;
    public static final int idLowerQ6 = 0x0000000c;
    public static final int idLowerR0 = 0x00000000;
    public static final int idLowerR1 = 0x00000005;
    public static final int idLowerR3 = 0x0000000e;
    public static final int idLowerS1 = 0x00000006;
    public static final int idLowerS2 = 0x00000000;
    public static final int idLowerT0 = 0x00000000;
    public static final int idLowerT1 = 0x00000007;
    public static final int idLowerT2 = 0x00000001;
    public static final int idLowerT3 = 0x00000000;
    public static final int idLowerU0 = 0x00000001;
    public static final int idLowerU1 = 0x00000008;
    public static final int idLowerU2 = 0x00000002;
    public static final int idLowerU3 = 0x00000001;
    public static final int idLowerV1 = 0x00000009;
    public static final int idLowerW0 = 0x00000000;
    /**
     * idLowerW1 is 0x0b, which is 11, after idLowerV1 = 9. No name in this run holds 10.
     */
    public static final int idLowerW1 = 0x0000000b;
    public static final int idLowerW3 = 0x00000000;
    public static final int idLowerX0 = 0x00000001;
    public static final int idLowerX2 = 0x00000000;
    public static final int idLowerX3 = 0x00000001;
    public static final int idLowerY0 = 0x00000002;
    public static final int idLowerY1 = 0x00000000;
    public static final int idLowerY2 = 0x00000001;
    public static final int idLowerY3 = 0x00000002;
    /**
     * idLowerZ is 0 while idLowerZ0 is 3, idLowerZ1 is 1 and idLowerZ2 is 2, so names sharing a
     * letter still carry unrelated values.
     */
    public static final int idLowerZ = 0x00000000;
    public static final int idLowerZ0 = 0x00000003;
    public static final int idLowerZ1 = 0x00000001;
    public static final int idLowerZ2 = 0x00000002;
    /**
     * Unlike the R.styleable block, these arrays are written out as literals, so nothing in this
     * class ties them to generated resource fields and they stay exactly as written. attrsLowerA
     * holds one entry, so 0 is the only position that addresses it.
     */
    public static final int[] attrsLowerA = new int[] {
            2130969951
    };
    /**
     * attrsC holds 29 entries in ascending order, so positions 0 to 28 are valid. Position 25
     * reads 2130970002. Inserting an id anywhere but the end shifts every later entry: one extra
     * id before it would move 2130970002 to position 26, and each existing position past the
     * insertion point would then read a different id.
     */
    public static final int[] attrsC = new int[] {
            2130968648, 2130968656, 2130968657, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091,
            2130969092, 2130969130, 2130969148, 2130969149, 2130969187, 2130969315, 2130969324, 2130969330,
            2130969331, 2130969336, 2130969360, 2130969385, 2130969527, 2130969794, 2130969846, 2130969857,
            2130969858, 2130970002, 2130970006, 2130970148, 2130970162
    };
    /**
     * attrsD's only value, 16842931, is also the first entry of attrsX3, attrsJ4 and attrsLowerZ5.
     * Position 0 reads the same id in all four.
     */
    public static final int[] attrsD = new int[] {
            16842931
    };
    /**
     * attrsE's only value, 16843071, is also position 0 of attrsE3.
     */
    public static final int[] attrsE = new int[] {
            16843071
    };
    /**
     * attrsF is empty, so with a length of 0 no position is in range and there is nothing to read
     * from it. attrsP, attrsLowerY4, attrsLowerZ4 and attrsA4 are empty as well.
     */
    public static final int[] attrsF = new int[] {
    };
    /**
     * attrsG shares five of its six ids with attrsC, but at other positions. 2130969315 sits at
     * position 3 here and at position 13 in attrsC. Reusing attrsC's position 13 against attrsG
     * would run past the end, since 13 is not below 6.
     */
    public static final int[] attrsG = new int[] {
            2130968648, 2130968656, 2130969016, 2130969315, 2130970006, 2130970162
    };
    public static final int[] attrsH = new int[] {
            2130969214, 2130969366
    };
    /**
     * Eight entries, positions 0 to 7. The first, 16842994, is the only one below the 2130968924
     * that follows it.
     */
    public static final int[] attrsI = new int[] {
            16842994, 2130968924, 2130968927, 2130969516, 2130969517, 2130969789, 2130969937, 2130969943
    };
    /**
     * attrsJ and attrsLowerF6 hold the same six ids in the same order but are separate array
     * objects. A position valid for one reads the same id in the other, and a write into one
     * leaves the other unchanged.
     */
    public static final int[] attrsJ = new int[] {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    /**
     * 16843161 is position 1 in attrsK but position 0 in attrsL and in attrsLowerG6. The same id
     * is reached through different positions depending on the array.
     */
    public static final int[] attrsK = new int[] {
            16842960, 16843161
    };
    public static final int[] attrsL = new int[] {
            16843161, 16843849, 16843850, 16843851
    };
    /**
     * Eight entries in ascending order. 2130969187 sits at position 3 here, while it is position
     * 12 in attrsC.
     */
    public static final int[] attrsM = new int[] {
            16842964, 16843919, 16844096, 2130969187, 2130969215, 2130969506, 2130969507, 2130969988
    };
    /**
     * attrsN's four ids are not consecutive: position 2 reads 2130969984, not 2130969981.
     */
    public static final int[] attrsN = new int[] {
            2130969979, 2130969980, 2130969984, 2130969985
    };
    /**
     * attrsO's three ids are consecutive, so position i reads 2130969501 + i; for example,
     * position 2 reads 2130969503.
     */
    public static final int[] attrsO = new int[] {
            2130969501, 2130969502, 2130969503
    };
    public static final int[] attrsP = new int[] {
    };
    public static final int[] attrsQ = new int[] {
            16843033, 2130969969, 2130970146, 2130970147
    };
    public static final int[] attrsR = new int[] {
            16843074, 2130970139, 2130970140, 2130970141
    };
    /**
     * 16842804 opens attrsS and also attrsT, attrsH3, attrsV2, attrsLowerF5, attrsLowerU6 and
     * attrsLowerW6. Position 0 reads that id in each of them.
     */
    public static final int[] attrsS = new int[] {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    /**
     * Twenty-two entries, positions 0 to 21. The one entry below 2130968641 comes first, and the
     * rest ascend to 2130970106 at position 21.
     */
    public static final int[] attrsT = new int[] {
            16842804, 2130968641, 2130968642, 2130968643, 2130968644, 2130968645, 2130969168, 2130969169,
            2130969170, 2130969171, 2130969173, 2130969174, 2130969175, 2130969176, 2130969191, 2130969253,
            2130969291, 2130969300, 2130969420, 2130969509, 2130970051, 2130970106
    };
    /**
     * attrsU holds 127 entries in ascending order, so positions 0 to 126 are valid and position
     * 126 reads 2130970241. The first two entries are the ones below 2130968578. An id inserted
     * early in this array would shift well over a hundred later slots.
     */
    public static final int[] attrsU = new int[] {
            16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
            2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
            2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
            2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
            2130968609, 2130968610, 2130968615, 2130968617, 2130968618, 2130968619, 2130968620, 2130968640,
            2130968897, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968929, 2130968930,
            2130968957, 2130968973, 2130969029, 2130969030, 2130969031, 2130969033, 2130969034, 2130969035,
            2130969036, 2130969054, 2130969056, 2130969067, 2130969102, 2130969144, 2130969145, 2130969146,
            2130969154, 2130969159, 2130969180, 2130969181, 2130969184, 2130969185, 2130969186, 2130969330,
            2130969351, 2130969512, 2130969513, 2130969514, 2130969515, 2130969518, 2130969519, 2130969520,
            2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969820, 2130969821,
            2130969822, 2130969845, 2130969847, 2130969866, 2130969872, 2130969873, 2130969874, 2130969900,
            2130969905, 2130969906, 2130969907, 2130969957, 2130969958, 2130970016, 2130970074, 2130970076,
            2130970077, 2130970078, 2130970080, 2130970081, 2130970082, 2130970083, 2130970094, 2130970095,
            2130970165, 2130970166, 2130970168, 2130970169, 2130970218, 2130970232, 2130970233, 2130970234,
            2130970235, 2130970236, 2130970237, 2130970238, 2130970239, 2130970240, 2130970241
    };
    /**
     * Twelve entries, positions 0 to 11. Positions 6 and 7 read 2130969332 and 2130969333.
     */
    public static final int[] attrsV = new int[] {
            2130968649, 2130968660, 2130968661, 2130968663, 2130968664, 2130968665, 2130969332, 2130969333,
            2130969717, 2130969800, 2130970215, 2130970216
    };
    /**
     * Nine entries. 16843065 at position 0 is followed by eight ascending larger ids.
     */
    public static final int[] attrsW = new int[] {
            16843065, 2130969320, 2130969361, 2130969731, 2130969925, 2130969927, 2130970177, 2130970180,
            2130970185
    };
    public static final int[] attrsX = new int[] {
            16843062, 16843063, 2130969856, 2130969859
    };
    /**
     * attrsY, attrsZ, attrsE0, attrsR2, attrsV3, attrsO5, attrsS5 and attrsW5 are eight separate
     * arrays holding the same four ids in the same order. Positions 0 to 3 read the same entry in
     * each; for example, position 3 reads 2130969913.
     */
    public static final int[] attrsY = new int[] {
            2130968904, 2130968911, 2130968913, 2130969913
    };
    /**
     * attrsCb inserts 2130969842 at position 3, pushing 2130969913 to position 4. Position 3
     * therefore reads a different id here than in attrsY, and a position written for one of them
     * is wrong for the other beyond 2.
     */
    public static final int[] attrsCb = new int[] {
            2130968904, 2130968911, 2130968913, 2130969842, 2130969913
    };
    /**
     * attrsHb keeps the same first three ids as attrsY and ends with 2130969913, which here sits
     * at position 10 of 11.
     */
    public static final int[] attrsHb = new int[] {
            2130968904, 2130968911, 2130968913, 2130969079, 2130969080, 2130969081, 2130969082, 2130969414,
            2130969417, 2130969418, 2130969913
    };
    /**
     * attrsQb and attrsD0 share their last six ids at different positions. 2130970148 is position
     * 7 in attrsQb and position 6 in attrsD0. attrsQ0 holds only attrsQb's first id, 2130968763.
     */
    public static final int[] attrsQb = new int[] {
            2130968763, 2130969323, 2130969853, 2130969854, 2130969901, 2130969902, 2130970050, 2130970148
    };
    public static final int[] attrsZ = new int[] {
            2130968904, 2130968911, 2130968913, 2130969913
    };
    public static final int[] attrsD0 = new int[] {
            2130969354, 2130969853, 2130969854, 2130969901, 2130969902, 2130970050, 2130970148
    };
    public static final int[] attrsE0 = new int[] {
            2130968904, 2130968911, 2130968913, 2130969913
    };
    public static final int[] attrsI0 = new int[] {
            2130968768, 2130969913
    };
    /**
     * attrsN0 and attrsP0 hold the same three ids. attrsL0 adds 2130968933 at position 1, so
     * 2130969913 moves from position 1 in those two to position 2 here.
     */
    public static final int[] attrsL0 = new int[] {
            2130968904, 2130968933, 2130969913, 2130969994
    };
    public static final int[] attrsN0 = new int[] {
            2130968904, 2130969913, 2130969994
    };
    public static final int[] attrsP0 = new int[] {
            2130968904, 2130969913, 2130969994
    };
    public static final int[] attrsQ0 = new int[] {
            2130968763
    };
    public static final int[] attrsS0 = new int[] {
            2130968710, 2130969972
    };
    /**
     * attrsV0 and attrsD0b agree on positions 0 to 3. Position 4 reads 2130969195 in attrsV0 but
     * 2130969913 in attrsD0b, which has only five entries.
     */
    public static final int[] attrsV0 = new int[] {
            2130968904, 2130968911, 2130968912, 2130968913, 2130969195, 2130969337, 2130969913, 2130969972
    };
    public static final int[] attrsD0b = new int[] {
            2130968904, 2130968911, 2130968912, 2130968913, 2130969913
    };
    /**
     * attrsI0b shares 2130969195, 2130969337 and 2130969972 with attrsV0, at positions 0, 2 and 4
     * here versus 4, 5 and 7 there.
     */
    public static final int[] attrsI0b = new int[] {
            2130969195, 2130969335, 2130969337, 2130969790, 2130969972
    };
    /**
     * attrsO0 and attrsC3 hold the same sixteen ids in the same order, as separate objects, so
     * positions 0 to 15 agree between them.
     */
    public static final int[] attrsO0 = new int[] {
            2130968904, 2130968911, 2130968913, 2130969083, 2130969084, 2130969377, 2130969389, 2130969390,
            2130969391, 2130969392, 2130969403, 2130969407, 2130969414, 2130969417, 2130969418, 2130969913
    };
    public static final int[] attrsE1 = new int[] {
            2130969147, 2130969250, 2130969733, 2130969932, 2130970209, 2130970211
    };
    /**
     * attrsL1, attrsX1 and attrsR1 agree on positions 0 to 6. Position 7 reads 2130969414 in
     * attrsL1, 2130969337 in attrsX1 and 2130969369 in attrsR1. All three end with 2130970207, at
     * position 11 of 12, 19 of 20, and 12 of 13 respectively.
     */
    public static final int[] attrsL1 = new int[] {
            16843088, 16843364, 16843365, 16843366, 2130969193, 2130969212, 2130969213, 2130969414,
            2130969417, 2130969418, 2130969934, 2130970207
    };
    public static final int[] attrsX1 = new int[] {
            16843088, 16843364, 16843365, 16843366, 2130969193, 2130969212, 2130969213, 2130969337,
            2130969369, 2130969414, 2130969417, 2130969418, 2130969732, 2130969823, 2130969972, 2130969990,
            2130969991, 2130969992, 2130969993, 2130970207
    };
    public static final int[] attrsR1 = new int[] {
            16843088, 16843364, 16843365, 16843366, 2130969193, 2130969212, 2130969213, 2130969369,
            2130969414, 2130969417, 2130969418, 2130969934, 2130970207
    };
    /**
     * attrsE2 has thirteen entries. 2130969193 is position 1 here but position 4 in attrsL1,
     * attrsX1 and attrsR1.
     */
    public static final int[] attrsE2 = new int[] {
            16843088, 2130969193, 2130969212, 2130969213, 2130969321, 2130969337, 2130969369, 2130969414,
            2130969417, 2130969418, 2130969934, 2130969972, 2130970207
    };
    public static final int[] attrsR2 = new int[] {
            2130968904, 2130968911, 2130968913, 2130969913
    };
    /**
     * Twenty-one entries, positions 0 to 20. attrsW2 reuses 2130968958 and 2130970198 from this
     * array, at positions 0 and 2 there versus 2 and 16 here.
     */
    public static final int[] attrsV2 = new int[] {
            16842804, 2130968650, 2130968958, 2130968969, 2130968970, 2130968971, 2130968972, 2130969343,
            2130970119, 2130970120, 2130970121, 2130970123, 2130970124, 2130970125, 2130970126, 2130970129,
            2130970198, 2130970199, 2130970200, 2130970201, 2130970202
    };
    public static final int[] attrsW2 = new int[] {
            2130968958, 2130970118, 2130970198
    };
    /**
     * attrsA2 holds exactly 26 entries, positions 0 to 25. Nine ids lie below 2130968625, and
     * 2130970207 sits at the last position, 25.
     */
    public static final int[] attrsA2 = new int[] {
            16842927, 16843088, 16843091, 16843094, 16843104, 16843296, 16843364, 16843365, 16843366,
            2130968625, 2130968647, 2130969193, 2130969195, 2130969212, 2130969213, 2130969337, 2130969367,
            2130969369, 2130969414, 2130969417, 2130969418, 2130969732, 2130969934, 2130969972, 2130970206,
            2130970207
    };
    public static final int[] attrsB3 = new int[] {
            2130968623, 2130969070
    };
    public static final int[] attrsC3 = new int[] {
            2130968904, 2130968911, 2130968913, 2130969083, 2130969084, 2130969377, 2130969389, 2130969390,
            2130969391, 2130969392, 2130969403, 2130969407, 2130969414, 2130969417, 2130969418, 2130969913
    };
    public static final int[] attrsS3 = new int[] {
            2130968765, 2130968767
    };
    public static final int[] attrsV3 = new int[] {
            2130968904, 2130968911, 2130968913, 2130969913
    };
    public static final int[] attrsZ3 = new int[] {
            2130968658, 2130969187, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237,
            2130969238, 2130969325, 2130969727, 2130969793, 2130969812, 2130969814, 2130969815, 2130969884
    };
    public static final int[] attrsA3 = new int[] {
            16843072, 2130969379
    };
    /**
     * All seven ids of attrsLowerU4 appear here in the same relative order, from 2130969669 to
     * 2130969818, at positions 13 to 15 and 16 to 19 of these twenty-two entries. In attrsLowerU4
     * they are positions 0 to 6.
     */
    public static final int[] attrsB3b = new int[] {
            16843039, 16843040, 16843840, 2130968658, 2130968672, 2130968673, 2130968674, 2130968675,
            2130968676, 2130968678, 2130968679, 2130968680, 2130969306, 2130969669, 2130969670, 2130969671,
            2130969812, 2130969814, 2130969815, 2130969818, 2130969913, 2130969921
    };
    public static final int[] attrsC3b = new int[] {
            2130968624
    };
    public static final int[] attrsD3 = new int[] {
            2130969865, 2130969924
    };
    /**
     * Thirteen entries. attrsE's single id, 16843071, is position 0 here.
     */
    public static final int[] attrsE3 = new int[] {
            16843071, 16843072, 2130968934, 2130968935, 2130968936, 2130968938, 2130968939, 2130968940,
            2130969093, 2130969094, 2130969096, 2130969097, 2130969099
    };
    /**
     * attrsF3's ten ids are consecutive, so position i reads 2130968942 + i, and position 9 reads
     * 2130968951.
     */
    public static final int[] attrsF3 = new int[] {
            2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949,
            2130968950, 2130968951
    };
    public static final int[] attrsG3 = new int[] {
            16843016, 2130968954, 2130968955, 2130968956
    };
    /**
     * attrsH3 holds 42 entries, positions 0 to 41, with 2130970111 at position 41. Its position 0
     * is the same 16842804 that opens attrsS.
     */
    public static final int[] attrsH3 = new int[] {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968961, 2130968962,
            2130968966, 2130968967, 2130968974, 2130968975, 2130968976, 2130968978, 2130968979, 2130968980,
            2130968981, 2130968982, 2130968983, 2130968984, 2130968989, 2130968990, 2130968991, 2130968993,
            2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969204,
            2130969322, 2130969338, 2130969342, 2130969887, 2130969913, 2130969921, 2130969933, 2130970096,
            2130970111
    };
    /**
     * attrsI3 and attrsR4 share 2130969910 and 2130969945. Those ids are positions 4 and 6 in
     * attrsI3 but 1 and 2 in attrsR4.
     */
    public static final int[] attrsI3 = new int[] {
            2130968960, 2130968985, 2130968986, 2130968987, 2130969910, 2130969944, 2130969945
    };
    public static final int[] attrsJ3 = new int[] {
            2130969362, 2130969364, 2130969365
    };
    public static final int[] attrsK3 = new int[] {
            2130969005, 2130969008
    };
    public static final int[] attrsL3 = new int[] {
            2130969006, 2130969700, 2130969911
    };
    /**
     * Twenty-four entries, positions 0 to 23. 2130969217 through 2130969224 form a consecutive run
     * at positions 4 to 11.
     */
    public static final int[] attrsM3 = new int[] {
            2130969020, 2130969021, 2130969022, 2130969100, 2130969217, 2130969218, 2130969219, 2130969220,
            2130969221, 2130969222, 2130969223, 2130969224, 2130969231, 2130969302, 2130969722, 2130969895,
            2130969897, 2130969989, 2130970148, 2130970150, 2130970151, 2130970158, 2130970161, 2130970164
    };
    public static final int[] attrsN3 = new int[] {
            2130969431, 2130969432
    };
    public static final int[] attrsO3 = new int[] {
            16843173, 16843551, 16844359, 2130968626, 2130969413
    };
    public static final int[] attrsP3 = new int[] {
            16843015, 2130968921, 2130968931, 2130968932
    };
    /**
     * attrsQ3 and attrsU3 agree on positions 0 to 33 and diverge at 34. There attrsQ3 reads
     * 2130969077 while attrsU3 reads 2130969167, because attrsU3 lacks 2130969077. From 34 on, the
     * same position can address different ids in the two arrays.
     */
    public static final int[] attrsQ3 = new int[] {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968630, 2130968631,
            2130968667, 2130968668, 2130968669, 2130968953, 2130969076, 2130969077, 2130969167, 2130969271,
            2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279,
            2130969280, 2130969281, 2130969282, 2130969283, 2130969285, 2130969286, 2130969287, 2130969288,
            2130969289, 2130969309, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438,
            2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446,
            2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454,
            2130969455, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462,
            2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969470,
            2130969471, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969477, 2130969478,
            2130969480, 2130969481, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490,
            2130969491, 2130969494, 2130969505, 2130969783, 2130969784, 2130969829, 2130969836, 2130969843,
            2130969860, 2130969861, 2130969862, 2130970188, 2130970190, 2130970192, 2130970223
    };
    /**
     * attrsR3 starts like attrsQ3 but diverges at position 1, reading 16842965 where attrsQ3 reads
     * 16842960. Positions meant for one of these two arrays are therefore wrong for the other
     * almost from the start.
     */
    public static final int[] attrsR3 = new int[] {
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968667, 2130968668, 2130968669,
            2130968953, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969073, 2130969076,
            2130969077, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277,
            2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969285, 2130969286,
            2130969287, 2130969288, 2130969289, 2130969309, 2130969423, 2130969433, 2130969434, 2130969435,
            2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443,
            2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451,
            2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458, 2130969459,
            2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467,
            2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475,
            2130969476, 2130969477, 2130969478, 2130969480, 2130969481, 2130969485, 2130969486, 2130969487,
            2130969488, 2130969489, 2130969490, 2130969491, 2130969494, 2130969499, 2130969505
    };
    /**
     * attrsS3b's four ids are consecutive, so position i reads 2130969875 + i.
     */
    public static final int[] attrsS3b = new int[] {
            2130969875, 2130969876, 2130969877, 2130969878
    };
    public static final int[] attrsT3 = new int[] {
            2130969085, 2130969841
    };
    public static final int[] attrsU3 = new int[] {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968630, 2130968631,
            2130968667, 2130968668, 2130968669, 2130968953, 2130969076, 2130969167, 2130969271, 2130969272,
            2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280,
            2130969281, 2130969282, 2130969283, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289,
            2130969309, 2130969433, 2130969434, 2130969435, 2130969439, 2130969443, 2130969444, 2130969445,
            2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455,
            2130969456, 2130969457, 2130969458, 2130969459, 2130969462, 2130969467, 2130969468, 2130969471,
            2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969477, 2130969478, 2130969480,
            2130969481, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490, 2130969491,
            2130969494, 2130969505, 2130969783, 2130969784, 2130969785, 2130969829, 2130969836, 2130969843,
            2130969860, 2130969861, 2130969862, 2130970188, 2130970190, 2130970192, 2130970223
    };
    /**
     * attrsV3b follows attrsQ3 for positions 0 to 12. At position 13 it reads 16843189 where
     * attrsQ3 reads 16843551.
     */
    public static final int[] attrsV3b = new int[] {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968630, 2130968631, 2130968667, 2130968668, 2130968669, 2130968953, 2130969072, 2130969076,
            2130969077, 2130969143, 2130969167, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275,
            2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283,
            2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969309, 2130969433, 2130969434,
            2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442,
            2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450,
            2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458, 2130969459,
            2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467,
            2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969475, 2130969476,
            2130969477, 2130969478, 2130969480, 2130969481, 2130969485, 2130969486, 2130969487, 2130969488,
            2130969489, 2130969490, 2130969491, 2130969494, 2130969505, 2130969783, 2130969784, 2130969829,
            2130969836, 2130969843, 2130969862, 2130970190, 2130970192
    };
    public static final int[] attrsW3 = new int[] {
            2130969412, 2130969987
    };
    public static final int[] attrsX3 = new int[] {
            16842931, 2130969428, 2130969429, 2130969430, 2130969479, 2130969492, 2130969493
    };
    public static final int[] attrsY3 = new int[] {
            2130968638, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969131,
            2130969132, 2130969133, 2130969729
    };
    public static final int[] attrsZ3b = new int[] {
            2130968636, 2130968637, 2130968666, 2130969028, 2130969172, 2130969305, 2130969956, 2130970117
    };
    /**
     * attrsLowerA4's only id, 2130969187, also sits inside many other arrays, for example at
     * position 12 of attrsC and position 3 of attrsM.
     */
    public static final int[] attrsLowerA4 = new int[] {
            2130969187
    };
    public static final int[] attrsLowerB4 = new int[] {
            2130969718
    };
    public static final int[] attrsLowerC4 = new int[] {
            2130969192
    };
    public static final int[] attrsLowerD4 = new int[] {
            2130969019, 2130969187, 2130969225, 2130969322, 2130969933, 2130969938
    };
    /**
     * attrsLowerI4 equals the first entry of attrsLowerE4, so position 0 reads 2130968670 in both,
     * and only attrsLowerE4 has a position 1.
     */
    public static final int[] attrsLowerE4 = new int[] {
            2130968670, 2130968671
    };
    public static final int[] attrsLowerF4 = new int[] {
            2130968621, 2130968622, 2130969151, 2130969152, 2130969153, 2130969254, 2130969255, 2130969409,
            2130969721, 2130969928, 2130969929, 2130969930
    };
    public static final int[] attrsLowerG4 = new int[] {
            2130969427, 2130969482, 2130969483, 2130969484, 2130969495, 2130969496, 2130969497, 2130969498,
            2130969500, 2130969504
    };
    public static final int[] attrsLowerH4 = new int[] {
            16842766, 2130968658, 2130968659, 2130968896, 2130969187, 2130969204, 2130969239, 2130969240,
            2130969322, 2130969334, 2130969720, 2130969852, 2130969887, 2130969913, 2130969921, 2130969933,
            2130970204
    };
    public static final int[] attrsLowerI4 = new int[] {
            2130968670
    };
    public static final int[] attrsLowerJ4 = new int[] {
            2130969400, 2130969510
    };
    /**
     * attrsLowerK4's seven ids are consecutive, so position i reads 2130969292 + i and position 6
     * reads 2130969298.
     */
    public static final int[] attrsLowerK4 = new int[] {
            2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298
    };
    public static final int[] attrsLowerL4 = new int[] {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130969290, 2130969299, 2130969300, 2130969301,
            2130970197
    };
    public static final int[] attrsLowerM4 = new int[] {
            16843017, 16843264, 2130969303
    };
    /**
     * attrsLowerO4 is attrsLowerN4 without its middle entry. Position 1 reads 16842960 in
     * attrsLowerN4 but 16842961 in attrsLowerO4.
     */
    public static final int[] attrsLowerN4 = new int[] {
            16842755, 16842960, 16842961
    };
    public static final int[] attrsLowerO4 = new int[] {
            16842755, 16842961
    };
    public static final int[] attrsLowerP4 = new int[] {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051
    };
    public static final int[] attrsLowerQ4 = new int[] {
            16843173, 16844052
    };
    /**
     * attrsLowerI6 holds the last six ids of attrsLowerR4, so position i there reads the same id
     * as position i + 2 here. For example, position 0 of attrsLowerI6 and position 2 of
     * attrsLowerR4 both read 2130969870.
     */
    public static final int[] attrsLowerR4 = new int[] {
            2130969417, 2130969418, 2130969870, 2130969871, 2130970208, 2130970210, 2130970212, 2130970213
    };
    public static final int[] attrsLowerS4 = new int[] {
            2130968628, 2130968681, 2130968915, 2130969101, 2130969121, 2130969352, 2130969353, 2130969355,
            2130969356, 2130969810, 2130969889, 2130969890, 2130969891, 2130970225
    };
    public static final int[] attrsLowerT4 = new int[] {
            2130969160, 2130969161, 2130969162, 2130969163, 2130969241, 2130969908, 2130969909, 2130970011,
            2130970217
    };
    public static final int[] attrsLowerU4 = new int[] {
            2130969669, 2130969670, 2130969671, 2130969812, 2130969814, 2130969815, 2130969818
    };
    public static final int[] attrsLowerV4 = new int[] {
            2130969247, 2130969248, 2130969249, 2130969312, 2130969313
    };
    public static final int[] attrsLowerW4 = new int[] {
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130969123, 2130969304, 2130969783, 2130969785, 2130970188, 2130970190,
            2130970192
    };
    /**
     * attrsLowerX4 and attrsC4 each have 21 entries and agree on positions 0 to 15. From position
     * 16 on they differ by one id: position 16 reads 2130970227 here and 2130970226 in attrsC4,
     * and position 20 reads 2130970231 here and 2130970230 there.
     */
    public static final int[] attrsLowerX4 = new int[] {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130969123, 2130969304, 2130969783, 2130969785, 2130970190, 2130970192, 2130970227,
            2130970228, 2130970229, 2130970230, 2130970231
    };
    /**
     * Three empty arrays in a row, with no position in range for any of them.
     */
    public static final int[] attrsLowerY4 = new int[] {
    };
    public static final int[] attrsLowerZ4 = new int[] {
    };
    public static final int[] attrsA4 = new int[] {
    };
    public static final int[] attrsB4 = new int[] {
            2130969123, 2130969167, 2130969304, 2130969410, 2130969785, 2130969829, 2130969831, 2130969832,
            2130969833, 2130969834, 2130969946, 2130970190
    };
    public static final int[] attrsC4 = new int[] {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130969123, 2130969304, 2130969783, 2130969785, 2130970190, 2130970192, 2130970226,
            2130970227, 2130970228, 2130970229, 2130970230
    };
    public static final int[] attrsD4 = new int[] {
            2130969304, 2130969785, 2130969786, 2130969787, 2130969802, 2130969804, 2130969805, 2130970194,
            2130970195, 2130970196, 2130970220, 2130970221, 2130970222
    };
    public static final int[] attrsE4 = new int[] {
            2130969426, 2130970143
    };
    public static final int[] attrsH4 = new int[] {
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968667, 2130968668, 2130968669, 2130968953, 2130969076, 2130969077, 2130969309, 2130969433,
            2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441,
            2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449,
            2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457,
            2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465,
            2130969466, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969474,
            2130969475, 2130969476, 2130969477, 2130969478, 2130969480, 2130969481, 2130969485, 2130969486,
            2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969494, 2130969505, 2130969719,
            2130969724, 2130969730, 2130969736
    };
    public static final int[] attrsI4 = new int[] {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130969149, 2130969157, 2130969725, 2130969931
    };
    public static final int[] attrsJ4 = new int[] {
            16842931, 16842996, 16842997, 16843137
    };
    public static final int[] attrsK4 = new int[] {
            2130969359, 2130969363
    };
    public static final int[] attrsL4 = new int[] {
            16843436, 16843437
    };
    public static final int[] attrsM4 = new int[] {
            2130968994, 2130969349, 2130969350
    };
    public static final int[] attrsN4 = new int[] {
            2130968651, 2130968652, 2130968653, 2130968654
    };
    /**
     * attrsO4's six ids are consecutive, so position i reads 2130969672 + i.
     */
    public static final int[] attrsO4 = new int[] {
            2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969677
    };
    public static final int[] attrsP4 = new int[] {
            16843296, 16843916, 2130969939, 2130969940, 2130969941, 2130969942
    };
    public static final int[] attrsQ4 = new int[] {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968658, 2130968659, 2130969109,
            2130969187, 2130969336, 2130969339, 2130969340, 2130969341, 2130969344, 2130969345, 2130969887,
            2130969913, 2130969921, 2130969994, 2130969995, 2130970163
    };
    public static final int[] attrsR4 = new int[] {
            2130968959, 2130969910, 2130969945
    };
    public static final int[] attrsS4 = new int[] {
            16843277, 2130969134, 2130969135, 2130969136, 2130969137, 2130969799, 2130969867, 2130970242,
            2130970243, 2130970244
    };
    public static final int[] attrsT4 = new int[] {
            16843191, 16843192, 16843193, 16843194, 2130969376, 2130969393, 2130969394, 2130969401,
            2130969402, 2130969406
    };
    public static final int[] attrsU4 = new int[] {
            16843237, 2130968937, 2130968961, 2130968963, 2130968964, 2130968965, 2130968966, 2130969887,
            2130969913, 2130969921, 2130969981, 2130969994, 2130969995
    };
    /**
     * attrsV4, attrsP3 and attrsY4 share 2130968931. It is position 5 here, position 2 in attrsP3
     * and position 0 in attrsY4. 2130970205 is position 10 here and the only entry of
     * attrsLowerL6.
     */
    public static final int[] attrsV4 = new int[] {
            16843015, 2130968921, 2130968923, 2130968925, 2130968926, 2130968931, 2130968952, 2130968968,
            2130969205, 2130969211, 2130970205
    };
    public static final int[] attrsW4 = new int[] {
            2130969982, 2130969983
    };
    public static final int[] attrsX4 = new int[] {
            2130969150, 2130969155, 2130969156, 2130969158, 2130969421
    };
    public static final int[] attrsY4 = new int[] {
            2130968931, 2130970205
    };
    public static final int[] attrsZ4 = new int[] {
            2130969913, 2130969921
    };
    public static final int[] attrsLowerB5 = new int[] {
            2130970123, 2130970127, 2130970128, 2130970181, 2130970182, 2130970183
    };
    /**
     * attrsLowerC5 and attrsLowerF5 differ only at position 0, where attrsLowerC5 reads 16843958
     * and attrsLowerF5 reads 16842804. Positions 1 and 2 read the same ids in both.
     */
    public static final int[] attrsLowerC5 = new int[] {
            16843958, 16844159, 2130969509
    };
    public static final int[] attrsLowerF5 = new int[] {
            16842804, 16844159, 2130969509
    };
    public static final int[] attrsLowerJ5 = new int[] {
            2130969007, 2130969411
    };
    public static final int[] attrsLowerK5 = new int[] {
            2130969528, 2130969530, 2130969793, 2130970003, 2130970149
    };
    public static final int[] attrsLowerL5 = new int[] {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    /**
     * Twenty-three entries in ascending order. The first thirteen lie below 2130968591, so
     * positions 0 to 12 cover those and positions 13 to 22 cover the rest.
     */
    public static final int[] attrsLowerM5 = new int[] {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968627, 2130969086,
            2130969344, 2130969345, 2130969801, 2130969926, 2130970171
    };
    public static final int[] attrsLowerN5 = new int[] {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969851, 2130969996
    };
    /**
     * attrsLowerO5's six ids are consecutive, so position i reads 2130969737 + i.
     */
    public static final int[] attrsLowerO5 = new int[] {
            2130969737, 2130969738, 2130969739, 2130969740, 2130969741, 2130969742
    };
    public static final int[] attrsLowerP5 = new int[] {
            2130968630, 2130968631, 2130969167, 2130969782, 2130969784, 2130969829, 2130969860, 2130969861,
            2130969862, 2130970190
    };
    /**
     * attrsLowerQ5's eight ids are consecutive, so position 7 reads 2130969779.
     */
    public static final int[] attrsLowerQ5 = new int[] {
            2130969772, 2130969773, 2130969774, 2130969775, 2130969776, 2130969777, 2130969778, 2130969779
    };
    public static final int[] attrsLowerR5 = new int[] {
            2130969803, 2130969806
    };
    /**
     * Twenty-five entries, positions 0 to 24. attrsLowerR6 shares several of these ids but at
     * other positions.
     */
    public static final int[] attrsLowerS5 = new int[] {
            16842901, 16842902, 16842903, 16842904, 16842927, 16843087, 16843108, 16843692, 16844085,
            2130968894, 2130968895, 2130969892, 2130970089, 2130970090, 2130970091, 2130970092, 2130970093,
            2130970107, 2130970108, 2130970109, 2130970110, 2130970112, 2130970113, 2130970114, 2130970115
    };
    public static final int[] attrsLowerT5 = new int[] {
            2130968634, 2130969122, 2130969423, 2130969743, 2130969783, 2130969935
    };
    public static final int[] attrsLowerU5 = new int[] {
            2130969138, 2130969424
    };
    public static final int[] attrsLowerV5 = new int[] {
            2130970047, 2130970048, 2130970049
    };
    public static final int[] attrsLowerW5 = new int[] {
            16843093, 16843097, 16843173, 2130969668, 2130969913
    };
    public static final int[] attrsLowerX5 = new int[] {
            2130968658, 2130969187, 2130969374, 2130969375, 2130969381, 2130969382, 2130969386, 2130969387,
            2130969388, 2130969404, 2130969405, 2130969406, 2130969419, 2130969726
    };
    public static final int[] attrsLowerY5 = new int[] {
            2130969314, 2130969384, 2130969728, 2130969812, 2130969818
    };
    /**
     * attrsLowerZ5 holds 35 entries in ascending order, positions 0 to 34, with 2130970172 last.
     * Its position 0 is the 16842931 that attrsD holds alone.
     */
    public static final int[] attrsLowerZ5 = new int[] {
            16842931, 16842964, 16842973, 16843039, 2130968899, 2130969155, 2130969156, 2130969178,
            2130969187, 2130969314, 2130969375, 2130969378, 2130969380, 2130969381, 2130969382, 2130969383,
            2130969388, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399,
            2130969403, 2130969406, 2130969408, 2130969726, 2130969913, 2130969921, 2130969997, 2130969998,
            2130969999, 2130970000, 2130970172
    };
    public static final int[] attrsA5 = new int[] {
            2130969004, 2130970046
    };
    public static final int[] attrsB5 = new int[] {
            2130968639, 2130969164, 2130969165, 2130969166, 2130969508, 2130969714, 2130969723, 2130969788,
            2130969797, 2130969808, 2130969888, 2130969964, 2130969965, 2130969966, 2130969967, 2130969968,
            2130970173, 2130970174, 2130970175
    };
    public static final int[] attrsC5 = new int[] {
            16843126, 16843465, 2130969809
    };
    public static final int[] attrsD5 = new int[] {
            2130969978
    };
    public static final int[] attrsE5 = new int[] {
            16842972, 16843551, 2130969467, 2130969783, 2130970223
    };
    public static final int[] attrsF5 = new int[] {
            2130969700
    };
    public static final int[] attrsG5 = new int[] {
            2130969734, 2130970214
    };
    public static final int[] attrsH5 = new int[] {
            2130969811, 2130969817
    };
    public static final int[] attrsI5 = new int[] {
            16842948, 16842987, 16842993, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246,
            2130969425, 2130969885, 2130969955, 2130969970
    };
    public static final int[] attrsJ5 = new int[] {
            2130969368
    };
    public static final int[] attrsK5 = new int[] {
            2130968677
    };
    public static final int[] attrsL5 = new int[] {
            16842970, 16843039, 16843296, 16843364, 2130969009, 2130969071, 2130969139, 2130969307,
            2130969346, 2130969422, 2130969863, 2130969864, 2130969898, 2130969899, 2130970001, 2130970010,
            2130970224
    };
    /**
     * attrsM5 runs 2130969104 to 2130969114 but skips 2130969109. Positions 0 to 4 read 2130969104
     * + i, and position 5 reads 2130969110 rather than 2130969109.
     */
    public static final int[] attrsM5 = new int[] {
            2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969110, 2130969111, 2130969112,
            2130969113, 2130969114
    };
    public static final int[] attrsO5 = new int[] {
            2130968904, 2130968911, 2130968913, 2130969913
    };
    public static final int[] attrsS5 = new int[] {
            2130968904, 2130968911, 2130968913, 2130969913
    };
    public static final int[] attrsW5 = new int[] {
            2130968904, 2130968911, 2130968913, 2130969913
    };
    /**
     * attrsX5 opens with seven consecutive ids from 2130969093 to 2130969099 at positions 0 to 6.
     * attrsE3 holds only five of those seven, missing 2130969095 and 2130969098.
     */
    public static final int[] attrsX5 = new int[] {
            2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969913,
            2130969921, 2130969994, 2130969995
    };
    public static final int[] attrsY5 = new int[] {
            2130968928, 2130969060, 2130969894
    };
    public static final int[] attrsZ5 = new int[] {
            16842766, 16842788, 16843078, 16843486, 16843487, 2130969310, 2130969311, 2130969415, 2130969416,
            2130970118, 2130970122, 2130970130, 2130970131, 2130970132, 2130970136, 2130970137, 2130970138,
            2130970142, 2130970177, 2130970178, 2130970179, 2130970184
    };
    /**
     * Eleven entries. The last four, 2130970208 to 2130970213, are also the last four of
     * attrsLowerR4 and attrsLowerI6, at positions 7 to 10 here.
     */
    public static final int[] attrsLowerA6 = new int[] {
            2130969417, 2130969868, 2130969869, 2130969870, 2130969871, 2130969949, 2130969950, 2130970208,
            2130970210, 2130970212, 2130970213
    };
    public static final int[] attrsLowerB6 = new int[] {
            2130969952, 2130969953, 2130969954
    };
    public static final int[] attrsLowerC6 = new int[] {
            16843039, 2130968612, 2130968632, 2130968655, 2130968658, 2130968659, 2130969187, 2130969715,
            2130969913, 2130969921
    };
    public static final int[] attrsLowerD6 = new int[] {
            16842930, 16843126, 16843131, 16843362, 2130969846
    };
    public static final int[] attrsLowerE6 = new int[] {
            16842960, 2130969078
    };
    public static final int[] attrsLowerF6 = new int[] {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };
    public static final int[] attrsLowerG6 = new int[] {
            16843161
    };
    public static final int[] attrsLowerH6 = new int[] {
            2130969140
    };
    public static final int[] attrsLowerI6 = new int[] {
            2130969870, 2130969871, 2130970208, 2130970210, 2130970212, 2130970213
    };
    public static final int[] attrsLowerJ6 = new int[] {
            2130970013
    };
    public static final int[] attrsLowerK6 = new int[] {
            16843044, 16843045, 16843074, 2130969936, 2130969963, 2130970014, 2130970015, 2130970017,
            2130970133, 2130970134, 2130970135, 2130970176, 2130970186, 2130970187
    };
    public static final int[] attrsLowerL6 = new int[] {
            2130970205
    };
    public static final int[] attrsLowerM6 = new int[] {
            16842754, 16842994, 16843087
    };
    /**
     * attrsLowerN6 holds 26 entries. Positions 0 to 21 read 2130970018 + i. Then position 22 reads
     * 2130970041, 23 reads 2130970043, and 24 and 25 read 2130970044 and 2130970045, so the simple
     * formula stops holding after position 21.
     */
    public static final int[] attrsLowerN6 = new int[] {
            2130970018, 2130970019, 2130970020, 2130970021, 2130970022, 2130970023, 2130970024, 2130970025,
            2130970026, 2130970027, 2130970028, 2130970029, 2130970030, 2130970031, 2130970032, 2130970033,
            2130970034, 2130970035, 2130970036, 2130970037, 2130970038, 2130970039, 2130970041, 2130970043,
            2130970044, 2130970045
    };
    public static final int[] attrsLowerO6 = new int[] {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969291, 2130969300, 2130970051, 2130970106
    };
    public static final int[] attrsLowerR6 = new int[] {
            16842901, 16842902, 16842903, 16843087, 16843105, 16843106, 16843107, 16843108, 16843692,
            2130968894, 2130968895, 2130970097, 2130970107, 2130970108
    };
    public static final int[] attrsLowerS6 = new int[] {
            2130970101
    };
    /**
     * A long ascending array whose first seven entries lie below 2130968904. 2130968904 through
     * 2130968914 sit consecutively at positions 7 to 17.
     */
    public static final int[] attrsLowerT6 = new int[] {
            16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968904, 2130968905,
            2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913,
            2130968914, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969196,
            2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969206, 2130969207, 2130969208,
            2130969209, 2130969210, 2130969212, 2130969213, 2130969216, 2130969316, 2130969317, 2130969318,
            2130969319, 2130969326, 2130969327, 2130969328, 2130969329, 2130969824, 2130969825, 2130969826,
            2130969827, 2130969828, 2130969838, 2130969839, 2130969840, 2130969848, 2130969849, 2130969850,
            2130969913, 2130969921, 2130969973, 2130969974, 2130969975, 2130969976, 2130969977, 2130970007,
            2130970008, 2130970009
    };
    public static final int[] attrsLowerU6 = new int[] {
            16842804, 2130969202, 2130969203
    };
    /**
     * Thirty entries, positions 0 to 29. Six of them, 2130969087 to 2130969092, also appear
     * consecutively in attrsC, at positions 5 to 10 here versus 3 to 8 there.
     */
    public static final int[] attrsLowerV6 = new int[] {
            16842927, 16843072, 2130968922, 2130969017, 2130969018, 2130969087, 2130969088, 2130969089,
            2130969090, 2130969091, 2130969092, 2130969527, 2130969529, 2130969716, 2130969726, 2130969791,
            2130969792, 2130969846, 2130970002, 2130970004, 2130970005, 2130970148, 2130970152, 2130970153,
            2130970154, 2130970155, 2130970156, 2130970157, 2130970159, 2130970160
    };
    public static final int[] attrsLowerW6 = new int[] {
            16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968658
    };
    public static final int[] attrsLowerX6 = new int[] {
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130970188
    };
    /**
     * Eleven entries. attrsE6 shares several ids with this array, but at different positions:
     * 2130969182 is position 4 here and position 4 there, while 2130969780 is position 6 here and
     * position 7 there.
     */
    public static final int[] attrsLowerY6 = new int[] {
            16842960, 2130968646, 2130969074, 2130969075, 2130969182, 2130969424, 2130969780, 2130969829,
            2130969971, 2130970189, 2130970191
    };
    public static final int[] attrsLowerZ6 = new int[] {
            2130969078, 2130969880, 2130969881, 2130969882, 2130969883
    };
    public static final int[] attrsA6 = new int[] {
            16842752, 16842970, 2130969813, 2130969816, 2130970116
    };
    public static final int[] attrsB6 = new int[] {
            16842964, 2130968658, 2130968659
    };
    public static final int[] attrsC6 = new int[] {
            16842948
    };
    public static final int[] attrsD6 = new int[] {
            16842960, 16842994, 16842995
    };
    public static final int[] attrsE6 = new int[] {
            16842960, 2130968576, 2130968577, 2130969003, 2130969182, 2130969347, 2130969348, 2130969780,
            2130969785, 2130969807, 2130969829, 2130969912, 2130970189, 2130970203, 2130970219
    };
    public static final int[] attrsF6 = new int[] {
            2130969073
    };
    /**
     * attrsG6 holds 119 consecutive ids, so position i reads 2130969549 + i. Position 10 reads
     * 2130969559, and the last position, 118, reads 2130969667.
     */
    public static final int[] attrsG6 = new int[] {
            2130969549, 2130969550, 2130969551, 2130969552, 2130969553, 2130969554, 2130969555, 2130969556,
            2130969557, 2130969558, 2130969559, 2130969560, 2130969561, 2130969562, 2130969563, 2130969564,
            2130969565, 2130969566, 2130969567, 2130969568, 2130969569, 2130969570, 2130969571, 2130969572,
            2130969573, 2130969574, 2130969575, 2130969576, 2130969577, 2130969578, 2130969579, 2130969580,
            2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588,
            2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596,
            2130969597, 2130969598, 2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604,
            2130969605, 2130969606, 2130969607, 2130969608, 2130969609, 2130969610, 2130969611, 2130969612,
            2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619, 2130969620,
            2130969621, 2130969622, 2130969623, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628,
            2130969629, 2130969630, 2130969631, 2130969632, 2130969633, 2130969634, 2130969635, 2130969636,
            2130969637, 2130969638, 2130969639, 2130969640, 2130969641, 2130969642, 2130969643, 2130969644,
            2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969652,
            2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660,
            2130969661, 2130969662, 2130969663, 2130969664, 2130969665, 2130969666, 2130969667
    };
}
