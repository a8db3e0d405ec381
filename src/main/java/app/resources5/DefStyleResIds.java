/*
 * Names eighteen style resource ids used as default styles of the shared views.
 */
package app.resources5;

import com.zenbefen.android.R;

/**
 * Default styles the shared views fall back to when the theme sets none.
 */
public final class DefStyleResIds {

    /**
     * Each id here fits the defStyleRes argument of obtainStyledAttributes or a View's
     * four-argument constructor; Android applies it only when defStyleAttr is 0 or the theme gives
     * that attribute no value.
     */
    public static final int CardLayout = R.style.CardLayout;
    /**
     * Dots in an XML style name become underscores in R, so Components_MultiToggleLayout may be
     * written Components.MultiToggleLayout in the styles file.
     */
    public static final int Components_MultiToggleLayout = R.style.Components_MultiToggleLayout;
    public static final int Illustration_Icon = R.style.Illustration_Icon;
    public static final int Illustration_Image = R.style.Illustration_Image;
    public static final int MultiToggleShapeAppearance = R.style.MultiToggleShapeAppearance;
    public static final int ShapeAppearance_ToggleGroup = R.style.ShapeAppearance_ToggleGroup;
    public static final int Widget_MultiToggleLayout = R.style.Widget_MultiToggleLayout;
    public static final int Widget_NumberEditText = R.style.Widget_NumberEditText;
    public static final int Widget_VisibilityCheckBox = R.style.Widget_VisibilityCheckBox;
    public static final int Widget_WarningConstraintLayout = R.style.Widget_WarningConstraintLayout;
    public static final int Widget_ZenbefenSwitch = R.style.Widget_ZenbefenSwitch;
    public static final int colorView = R.style.colorView;
    public static final int contactsLayout = R.style.contactsLayout;
    public static final int defaultEditText = R.style.defaultEditText;
    public static final int defaultIconButton = R.style.defaultIconButton;
    public static final int listItemLayout = R.style.listItemLayout;
    public static final int snackbarStyle = R.style.snackbarStyle;
    public static final int toggleLayout = R.style.toggleLayout;

    /**
     * Constants only; the class is never instantiated.
     */
    private DefStyleResIds() {
    }
}
