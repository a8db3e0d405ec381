/*
 * Lists the kinds of client a plan can come from. Each constant has a display label, and parse
 * maps text back to a constant.
 */
package com.zenbefen.android.model.core.billing;

public enum ClientType {
    ANDROID("android"),
    IOS("iOS"),
    WEB("web"),
    HTTPS_API("Https API"),
    AUTOMATION("automation"),
    ALEXA("Alexa"),
    GOOGLE_HOME("Google Home"),
    OTHER("unknown");

    public final String label;

    ClientType(String label) {
        this.label = label;
    }

    /**
     * Matches case-insensitively against only four names, so the labels of ANDROID, IOS, WEB and
     * HTTPS_API round-trip. Any other text, including "Alexa" or "automation", yields OTHER. A
     * null argument throws at toLowerCase.
     */
    public static ClientType parse(String str) {
        String lowerCase = str.toLowerCase();
        switch (lowerCase) {
            case "android":
                return ANDROID;
            case "https api":
                return HTTPS_API;
            case "ios":
                return IOS;
            case "web":
                return WEB;
        }

        return OTHER;
    }
}
