/*
 * Describes each upload kind by a fixed file name, a prefix string and an image flag. Several
 * kinds share one file name, such as ORG_LOGO and PRODUCT_LOGO both using logo.png, but every
 * prefix differs. The static isFirmware check works on any file name.
 */
package com.zenbefen.android.model.core.enums;

public enum FileUploadType {

    ORG_LOGO("logo.png", "o_logo_", true),
    ORG_ICON("icon.png", "o_icon_", true),
    FAVICON("favicon.ico", "o_fav_", true),
    PRODUCT_LOGO("logo.png", "p_logo_", true),
    SIGNATURE("signature.png", "signature_", true),
    META_CSV("meta.csv", "p_meta_", false),
    FIRMWARE("firmware.bin", "fw_", false),
    ORDER_FORM("order_form.png", "of_", true),
    ORDER_IMAGE("order_image.png", "oi_", true),
    ORDER_DESTINATION_COMMENT("order_comment.png", "odc_", true);

    /**
     * This field is separate from the built-in name() method: ORG_LOGO.name is "logo.png", while
     * ORG_LOGO.name() is "ORG_LOGO".
     */
    public final String name;
    public final String prefix;
    public final boolean isImage;

    FileUploadType(final String name, final String prefix, final boolean isImage) {
        this.name = name;
        this.prefix = prefix;
        this.isImage = isImage;
    }

    /**
     * Checks the ending only, and case-sensitively, so "fw.BIN" gives false; a null fileName
     * throws NullPointerException.
     */
    public static boolean isFirmware(String fileName) {
        return fileName.endsWith(".bin") || fileName.endsWith(".zip")
                || fileName.endsWith(".tar") || fileName.endsWith(".gz");
    }
}
