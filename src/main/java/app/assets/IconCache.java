/*
 * Reads an array of Icon objects as JSON from a raw resource using the shared Gson instance, and
 * separately holds an Icon array that callers set. loadIcons is static and never touches the
 * instance field, so its result has to be passed to setIcons to be kept here.
 */
package app.assets;

import android.content.Context;

import com.zenbefen.android.StringIds;
import com.zenbefen.android.model.additional.Icon;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import app.gson.GsonFactory;

public final class IconCache {

    /**
     * Stays null until setIcons is called.
     */
    private Icon[] icons;

    /**
     * Any Throwable, such as a missing resource or malformed JSON, produces an empty array instead
     * of an exception. A document holding only a JSON null produces null.
     */
    public static Icon[] loadIcons(Context context) {
        Gson gson = GsonFactory.getGson();

        // The anonymous TypeToken subclass captures Icon[] so that Gson knows the element type to
        // build.
        Type type = new TypeToken<Icon[]>() {}.getType();
        try (InputStream is = context.getResources().openRawResource(StringIds.primaryString)) {
            return gson.fromJson(new BufferedReader(new InputStreamReader(is)), type);
        } catch (Throwable throwable) {
            return new Icon[0];
        }
    }

    public Icon[] getIcons() {
        return icons;
    }

    public void setIcons(Icon[] icons) {
        this.icons = icons;
    }
}
