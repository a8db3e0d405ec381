/*
 * Reads an array of Image objects as JSON from a raw resource using the shared Gson instance, and
 * separately holds an Image array that callers set. loadImages is static and never fills the
 * field, so a caller must hand its result to setImages.
 */
package app.assets;

import android.content.Context;

import com.zenbefen.android.StringIds;
import com.zenbefen.android.model.additional.Image;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import app.gson.GsonFactory;

public final class ImageCache {

    /**
     * Stays null until setImages is called.
     */
    private Image[] images;

    /**
     * Any Throwable while opening or parsing gives an empty array instead of an exception. A JSON
     * null document gives null.
     */
    public static Image[] loadImages(Context context) {
        Gson gson = GsonFactory.getGson();

        // The TypeToken captures Image[] so that Gson can build the right element type.
        Type type = new TypeToken<Image[]>() {}.getType();
        try (InputStream is = context.getResources().openRawResource(StringIds.secondaryString)) {
            return gson.fromJson(new BufferedReader(new InputStreamReader(is)), type);
        } catch (Throwable throwable) {
            return new Image[0];
        }
    }

    public Image[] getImages() {
        return images;
    }

    public void setImages(Image[] images) {
        this.images = images;
    }
}
