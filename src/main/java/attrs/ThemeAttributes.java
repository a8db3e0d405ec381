package attrs;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.Nullable;

/**
 * Looks theme attributes up in a context's theme.
 */
public final class ThemeAttributes {

    private ThemeAttributes() {
    }

    /**
     * The attribute's value in the context's theme, or null when the theme does not set it.
     */
    @Nullable
    public static TypedValue resolveAttribute(Context context, @AttrRes int attributeResId) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attributeResId, value, true)) {
            return value;
        }
        return null;
    }

    /**
     * Looks the attribute up by its name in the app's package first; when no attribute has that
     * name, the given attribute id is looked up instead.
     */
    @Nullable
    public static TypedValue resolveAttributeByName(Context context, @AttrRes int attributeResId,
                                                    String attributeName) {
        int id = context.getResources().getIdentifier(attributeName, "attr", context.getPackageName());
        return resolveAttribute(context, id != 0 ? id : attributeResId);
    }

    /**
     * The attribute's value in the theme of the view's context.
     */
    @Nullable
    public static TypedValue resolveViewAttribute(View view, @AttrRes int attributeResId) {
        return resolveAttribute(view.getContext(), attributeResId);
    }
}
