/*
 * View ids of the form, settings and fragment-host screens, each the same int as its R.id field.
 * The ids are app-wide, so any layout that declares one of these ids can be searched with the same
 * constant.
 */
package app.ids.values;

import com.zenbefen.android.R;

/**
 * View ids.
 */
public final class ViewIds {

    public static final int actionButton = R.id.actionButton;
    public static final int appBar = R.id.appBar;
    public static final int content = R.id.content;
    /**
     * The form inputs run from first to eighth, which makes eight distinct ids. The settings
     * inputs run from first to fifth only. The list is alphabetical, so the ordinal words are out
     * of their order here.
     */
    public static final int eighthFormInput = R.id.eighthFormInput;
    public static final int fifthFormInput = R.id.fifthFormInput;
    public static final int fifthSettingsInput = R.id.fifthSettingsInput;
    public static final int firstFormInput = R.id.firstFormInput;
    public static final int firstSettingsInput = R.id.firstSettingsInput;
    public static final int footer = R.id.footer;
    public static final int formPicker = R.id.formPicker;
    public static final int fourthFormInput = R.id.fourthFormInput;
    public static final int fourthSettingsInput = R.id.fourthSettingsInput;
    /**
     * fragmentContainer and settingsFragmentContainer are separate ids, and both differ from the
     * R.id.fragment_container that the meta-field side panel commits its editor into, because
     * different R field names give different ids.
     */
    public static final int fragmentContainer = R.id.fragmentContainer;
    public static final int iconButton = R.id.iconButton;
    public static final int illustration = R.id.illustration;
    public static final int image = R.id.image;
    public static final int imagePicker = R.id.imagePicker;
    public static final int input = R.id.input;
    public static final int phoneInput = R.id.phoneInput;
    public static final int scrollView = R.id.scrollView;
    public static final int secondFormInput = R.id.secondFormInput;
    public static final int secondSettingsInput = R.id.secondSettingsInput;
    public static final int settingsFragmentContainer = R.id.settingsFragmentContainer;
    public static final int settingsPicker = R.id.settingsPicker;
    public static final int seventhFormInput = R.id.seventhFormInput;
    public static final int sixthFormInput = R.id.sixthFormInput;
    public static final int spacer = R.id.spacer;
    /**
     * subtitle and title are the same ints as app.ids.resources.ViewIds.subtitle and title, since
     * all four constants read R.id.subtitle and R.id.title. A lookup with either class's constant
     * finds the same view.
     */
    public static final int subtitle = R.id.subtitle;
    public static final int textInput = R.id.textInput;
    public static final int thirdFormInput = R.id.thirdFormInput;
    public static final int thirdSettingsInput = R.id.thirdSettingsInput;
    public static final int title = R.id.title;
    public static final int toolbar = R.id.toolbar;

    private ViewIds() {
    }
}
