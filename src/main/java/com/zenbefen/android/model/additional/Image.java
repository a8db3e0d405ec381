/*
 * Image entry with a name, uri and ligatures, where two images are equal when their uris are
 * equal.
 */
package com.zenbefen.android.model.additional;

public final class Image {

    private String name;

    private String uri;

    private String ligatures;

    public String getLigatures() {
        return ligatures;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Image icon = (Image) o;
        // Equality and the hash both use the uri; it must be non-null, or these
        // methods throw.
        return uri.equals(icon.uri);
    }

    /**
     * Hashes only the uri, matching equals.
     */
    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    /**
     * The uri is printed under the label "symbol".
     */
    @Override
    public String toString() {
        return "Icon{" +
                "name='" + name + '\'' +
                ", symbol='" + uri + '\'' +
                ", ligatures='" + ligatures + '\'' +
                '}';
    }
}
