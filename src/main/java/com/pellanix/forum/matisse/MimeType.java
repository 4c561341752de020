/*
 * Lists the image formats the picker accepts. Each constant's toString() gives its MIME string,
 * which forResult puts into EXTRA_MIME_TYPES. ofImage() returns a new set of all five.
 */
package com.pellanix.forum.matisse;

import java.util.EnumSet;
import java.util.Set;

/** The media types the picker can be limited to. */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp");

    private final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, BMP, WEBP);
    }

    @Override
    public String toString() {
        return mimeTypeName;
    }
}
