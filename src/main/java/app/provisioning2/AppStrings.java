/*
 * Gathers int constants for provisioning: a block of literal values named by upper- and lower-case
 * letter with Alt and Third variants, then fields taken from com.zenbefen.android.R.string for
 * titles, prompts, dialog messages and button labels. The class holds no state and has no methods.
 * Every field is static final, so it is read directly, without an instance.
 */
package app.provisioning2;

public final class AppStrings {
    /**
     * Each upper-case letter from A to Z has exactly two fields, a base and an Alt, which makes
     * 52. These values are literals, so they do not follow changes to any generated resource
     * class.
     */
    public static final int stringUpperA = 2131951925;
    public static final int stringUpperAAlt = 2131953050;
    public static final int stringUpperB = 2131951932;
    public static final int stringUpperBAlt = 2131953051;
    public static final int stringUpperC = 2131951933;
    public static final int stringUpperCAlt = 2131953052;
    public static final int stringUpperD = 2131951955;
    public static final int stringUpperDAlt = 2131953054;
    public static final int stringUpperE = 2131952051;
    public static final int stringUpperEAlt = 2131953060;
    public static final int stringUpperF = 2131952088;
    public static final int stringUpperFAlt = 2131953064;
    public static final int stringUpperG = 2131952089;
    public static final int stringUpperGAlt = 2131953065;
    public static final int stringUpperH = 2131952090;
    public static final int stringUpperHAlt = 2131953078;
    public static final int stringUpperI = 2131952091;
    public static final int stringUpperIAlt = 2131953079;
    public static final int stringUpperJ = 2131952092;
    public static final int stringUpperJAlt = 2131953080;
    public static final int stringUpperK = 2131952118;
    public static final int stringUpperKAlt = 2131953081;
    public static final int stringUpperL = 2131952153;
    public static final int stringUpperLAlt = 2131953099;
    public static final int stringUpperM = 2131952187;
    public static final int stringUpperMAlt = 2131953105;
    public static final int stringUpperN = 2131952196;
    public static final int stringUpperNAlt = 2131953106;
    public static final int stringUpperO = 2131952197;
    public static final int stringUpperOAlt = 2131953108;
    public static final int stringUpperP = 2131952198;
    public static final int stringUpperPAlt = 2131953120;
    public static final int stringUpperQ = 2131952200;
    public static final int stringUpperQAlt = 2131953132;
    public static final int stringUpperR = 2131952201;
    public static final int stringUpperRAlt = 2131953174;
    public static final int stringUpperS = 2131952204;
    public static final int stringUpperSAlt = 2131953189;
    public static final int stringUpperT = 2131952205;
    public static final int stringUpperTAlt = 2131953191;
    public static final int stringUpperU = 2131952206;
    public static final int stringUpperUAlt = 2131953216;
    public static final int stringUpperV = 2131952209;
    public static final int stringUpperVAlt = 2131953302;
    public static final int stringUpperW = 2131952210;
    public static final int stringUpperWAlt = 2131953307;
    public static final int stringUpperX = 2131952214;
    public static final int stringUpperXAlt = 2131953308;
    public static final int stringUpperY = 2131952231;
    public static final int stringUpperYAlt = 2131953312;
    /**
     * The values do not step evenly with letter order: Y to Z jumps by 240 while A to B differs by
     * 7. No field can therefore be found by adding an offset to another field.
     */
    public static final int stringUpperZ = 2131952471;
    public static final int stringUpperZAlt = 2131953319;
    /**
     * Lower-case a through v have three fields each (base, Alt and Third), while w through z have
     * only base and Alt, which makes 74 lower-case fields.
     */
    public static final int stringLowerA = 2131951645;
    public static final int stringLowerAAlt = 2131952495;
    public static final int stringLowerAThird = 2131953336;
    public static final int stringLowerB = 2131951662;
    public static final int stringLowerBAlt = 2131952503;
    public static final int stringLowerBThird = 2131953340;
    public static final int stringLowerC = 2131951665;
    public static final int stringLowerCAlt = 2131952514;
    public static final int stringLowerCThird = 2131953493;
    public static final int stringLowerD = 2131951666;
    public static final int stringLowerDAlt = 2131952535;
    public static final int stringLowerDThird = 2131953494;
    public static final int stringLowerE = 2131951692;
    public static final int stringLowerEAlt = 2131952536;
    public static final int stringLowerEThird = 2131953633;
    public static final int stringLowerF = 2131951698;
    public static final int stringLowerFAlt = 2131952548;
    public static final int stringLowerFThird = 2131953667;
    public static final int stringLowerG = 2131951712;
    public static final int stringLowerGAlt = 2131952555;
    public static final int stringLowerGThird = 2131953678;
    public static final int stringLowerH = 2131951724;
    public static final int stringLowerHAlt = 2131952558;
    public static final int stringLowerHThird = 2131953780;
    public static final int stringLowerI = 2131951752;
    public static final int stringLowerIAlt = 2131952561;
    public static final int stringLowerIThird = 2131953781;
    public static final int stringLowerJ = 2131951782;
    public static final int stringLowerJAlt = 2131952573;
    public static final int stringLowerJThird = 2131953782;
    public static final int stringLowerK = 2131951787;
    public static final int stringLowerKAlt = 2131952624;
    public static final int stringLowerKThird = 2131953783;
    public static final int stringLowerL = 2131951816;
    public static final int stringLowerLAlt = 2131952676;
    public static final int stringLowerLThird = 2131953784;
    public static final int stringLowerM = 2131951820;
    public static final int stringLowerMAlt = 2131952679;
    public static final int stringLowerMThird = 2131953785;
    public static final int stringLowerN = 2131951821;
    public static final int stringLowerNAlt = 2131952680;
    public static final int stringLowerNThird = 2131953814;
    public static final int stringLowerO = 2131951822;
    public static final int stringLowerOAlt = 2131952681;
    public static final int stringLowerOThird = 2131953816;
    public static final int stringLowerP = 2131951823;
    public static final int stringLowerPAlt = 2131952685;
    public static final int stringLowerPThird = 2131953971;
    public static final int stringLowerQ = 2131951838;
    public static final int stringLowerQAlt = 2131952686;
    public static final int stringLowerQThird = 2131953986;
    public static final int stringLowerR = 2131951839;
    public static final int stringLowerRAlt = 2131952693;
    public static final int stringLowerRThird = 2131953989;
    public static final int stringLowerS = 2131951858;
    public static final int stringLowerSAlt = 2131952749;
    public static final int stringLowerSThird = 2131954017;
    public static final int stringLowerT = 2131951864;
    public static final int stringLowerTAlt = 2131952752;
    public static final int stringLowerTThird = 2131954113;
    public static final int stringLowerU = 2131951893;
    public static final int stringLowerUAlt = 2131952833;
    public static final int stringLowerUThird = 2131954314;
    public static final int stringLowerV = 2131951906;
    public static final int stringLowerVAlt = 2131952954;
    public static final int stringLowerVThird = 2131954316;
    /**
     * From w on, no Third field exists, so any choice of a Third value by letter has to stop at v.
     */
    public static final int stringLowerW = 2131951921;
    public static final int stringLowerWAlt = 2131952976;
    public static final int stringLowerX = 2131951922;
    public static final int stringLowerXAlt = 2131953017;
    public static final int stringLowerY = 2131951923;
    public static final int stringLowerYAlt = 2131953018;
    /**
     * stringLowerZ and stringLowerZAlt close the lettered block. The fields after them point at
     * named R.string entries instead of literals.
     */
    public static final int stringLowerZ = 2131951924;
    public static final int stringLowerZAlt = 2131953049;

    /**
     * These fields take their values from com.zenbefen.android.R.string, so renaming or removing
     * one of the named string resources breaks compilation here rather than failing at run time.
     */
    public static final int startTitle = com.zenbefen.android.R.string.prov_start_title;
    /**
     * prov_start_detail_1 and prov_start_detail_2 are separate resources, so each detail line can
     * be translated or changed on its own.
     */
    public static final int startDetail1 = com.zenbefen.android.R.string.prov_start_detail_1;
    public static final int startDetail2 = com.zenbefen.android.R.string.prov_start_detail_2;
    /**
     * The DEFAULT_ names are upper case while most other fields are not; Java treats them the
     * same. The hardware connection title and text they name are two separate resources.
     */
    public static final int DEFAULT_TITLE = com.zenbefen.android.R.string.prov_hardware_connection_title;
    public static final int DEFAULT_TEXT_START = com.zenbefen.android.R.string.prov_hardware_connection_text;
    /**
     * As an R.string id, this names text and has to be read through a string lookup, not as a
     * drawable.
     */
    public static final int DEFAULT_ICON_VALUE = com.zenbefen.android.R.string.prov_default_icon_value;
    /** Shown when a scanned QR code is not a claim code. */
    public static final int invalidQrCode = com.zenbefen.android.R.string.claim_invalid_qr;
    /** Title of the Wi-Fi settings prompt when Wi-Fi is already on. */
    public static final int wifi_available_title = com.zenbefen.android.R.string.prov_wifi_available_title;
    /** The prompt to switch location on, which the Wi-Fi scan needs. */
    public static final int enableLocation = com.zenbefen.android.R.string.prov_enable_location;
    /**
     * Message body that goes with the enableLocation prompt, kept as a resource separate from that
     * prompt.
     */
    public static final int enableLocationMessage = com.zenbefen.android.R.string.prov_enable_location_message;
    /** Leaving the device setup: the confirmation's title (which names it) and message. */
    public static final int closeSetupAction = com.zenbefen.android.R.string.setup_close_title;
    public static final int closeSetupMessage = com.zenbefen.android.R.string.setup_close_message;
    /** The scan panel's permission screen, with and without the manual path offered. */
    public static final int textWithManualOption = com.zenbefen.android.R.string.prov_scan_permission_manual;
    public static final int textWithoutManualOption = com.zenbefen.android.R.string.prov_scan_permission;
    /** The static IP dialog (app.ui.hilt.StaticIpDialog) and the setup path dialog (app.inject.hilt.DeviceSetupFragment). */
    public static final int static_ip_both_ssids_message = com.zenbefen.android.R.string.compile_static_ip_both_ssids_message;
    /**
     * Going by resource name, the four static IP messages cover both SSIDs, only the previous one,
     * only the current one, and neither, one message for each combination.
     */
    public static final int static_ip_prev_ssid_message = com.zenbefen.android.R.string.compile_static_ip_prev_ssid_message;
    public static final int static_ip_cur_ssid_message = com.zenbefen.android.R.string.compile_static_ip_cur_ssid_message;
    public static final int static_ip_no_ssid_message = com.zenbefen.android.R.string.compile_static_ip_no_ssid_message;
    /**
     * Button labels for confirm, revert, cancel, ok and close; like the static IP messages they
     * use the compile_ prefix in their resource names.
     */
    public static final int action_confirm = com.zenbefen.android.R.string.compile_action_confirm;
    public static final int action_revert = com.zenbefen.android.R.string.compile_action_revert;
    public static final int action_cancel = com.zenbefen.android.R.string.compile_action_cancel;
    public static final int action_ok = com.zenbefen.android.R.string.compile_action_ok;
    public static final int action_close = com.zenbefen.android.R.string.compile_action_close;
    /**
     * Header for the provisioning choices. The local and claim options follow it, each paired with
     * its own description resource.
     */
    public static final int provisioning_header = com.zenbefen.android.R.string.compile_provisioning_header;
    public static final int provisioning_local_device = com.zenbefen.android.R.string.compile_provisioning_local_device;
    public static final int provisioning_local_device_description = com.zenbefen.android.R.string.compile_provisioning_local_device_description;
    public static final int provisioning_claim_device = com.zenbefen.android.R.string.compile_provisioning_claim_device;
    public static final int provisioning_claim_device_description = com.zenbefen.android.R.string.compile_provisioning_claim_device_description;
}
