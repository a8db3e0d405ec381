/*
 * An AlertDialog.Builder that wraps its context in the Material dialog theme and builds a
 * MaterialShapeDrawable background filled with the surface color. The constructor reads the insets
 * and builds the background once. Each create() call then insets that background on the new
 * dialog's window and installs DialogTouchListener, so taps in the inset margin act as outside
 * taps. The setter overrides only narrow the return type, so chained calls keep this class.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.view.ViewCompat;

import app.resources3.Attrs;
import app.resources3.Styles;
import app.theme.ThemeColors;

import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class MaterialDialogBuilder extends AlertDialog.Builder {

	/**
	 * The same style resource and theme attribute feed the theme wrapping, the inset reading and
	 * the shape drawable, which keeps those three in step.
	 */
	private static final int defaultStyleRes = Styles.alertDialog;
	private static final int defaultThemeAttr = Attrs.dialogStyle;
	private static final int overlayThemeAttr = Attrs.dialogTheme;

	/**
	 * Read once in the constructor. Every dialog made by create() shares this one Rect.
	 */
	private final Rect backgroundInsets;
	/**
	 * Set in the constructor. create() hands this same drawable to each dialog it builds.
	 */
	private Drawable background;

	/**
	 * The context is wrapped first by MaterialThemeOverlay. When the theme names a dialog overlay,
	 * a ContextThemeWrapper goes on top, so the overlay's values win.
	 */
	private static Context wrapThemedContext(Context baseContext) {
		int themeOverlay = resolveOverlayTheme(baseContext);
		Context contextThemeWrapper =
				MaterialThemeOverlay.wrap(baseContext, null, defaultThemeAttr, defaultStyleRes);
		if (themeOverlay == 0) {
			return contextThemeWrapper;
		} else {
			return new ContextThemeWrapper(contextThemeWrapper, themeOverlay);
		}
	}

	/**
	 * Returns 0 when the theme lacks the attribute; otherwise typedValue.data holds the resolved
	 * style resource.
	 */
	private static int resolveOverlayTheme(Context context) {
		TypedValue typedValue = MaterialAttributes.resolve(context, overlayThemeAttr);
		return typedValue == null ? 0 : typedValue.data;
	}

	/**
	 * A non-zero themeResId passes through unchanged. 0 falls back to the overlay theme, which may
	 * itself be 0.
	 */
	private static int resolveThemeResId(Context context, int themeResId) {
		if (themeResId == 0) {
			// If the theme resource id is unspecified, try to resolve the overlay dialog theme.
			themeResId = resolveOverlayTheme(context);
		}
		return themeResId;
	}

	public MaterialDialogBuilder(Context context) {
		// 0 stands for no explicit theme, so resolveThemeResId picks it.
		this(context, 0);
	}

	public MaterialDialogBuilder(Context context, int themeResId) {
		// Both helpers get the caller's unwrapped context, so the overlay theme is resolved from
		// it rather than from the wrapped one.
		super(wrapThemedContext(context), resolveThemeResId(context, themeResId));
		// getContext returns the builder's themed context, and the insets, color and shape below
		// are read from it.
		Context dialogContext = getContext();
		Resources.Theme dialogTheme = dialogContext.getTheme();

		backgroundInsets =
				DialogInsets.readInsets(
						dialogContext, defaultThemeAttr, defaultStyleRes);

		int surfaceColor =
				ThemeColors.resolveColorByName(
						dialogContext, Attrs.colorSurface,
						getClass().getCanonicalName());
		MaterialShapeDrawable materialShapeDrawable =
				new MaterialShapeDrawable(dialogContext, null, defaultThemeAttr, defaultStyleRes);
		// Setting up the elevation overlay here lets the elevation applied in create() tint the
		// fill when the theme enables elevation overlays.
		materialShapeDrawable.initializeElevationOverlay(dialogContext);
		materialShapeDrawable.setFillColor(ColorStateList.valueOf(surfaceColor));

		// android.R.attr.dialogCornerRadius is read only on API 28 and later; older platforms keep
		// the shape drawable's corners from its style.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			final TypedValue value = new TypedValue();
			dialogTheme.resolveAttribute(android.R.attr.dialogCornerRadius, value, true);
			float dialogCornerRadius =
					value.getDimension(getContext().getResources().getDisplayMetrics());

			// Only a dimension of 0 or more replaces the corner size; any other value type leaves
			// the style's shape in place. Example: 8dp at density 2 gives 16f.
			if (value.type == TypedValue.TYPE_DIMENSION && dialogCornerRadius >= 0) {
				materialShapeDrawable.setCornerSize(dialogCornerRadius);
			}
		}
		background = materialShapeDrawable;
	}

	/**
	 * Each setter returns super's result cast to this class. AlertDialog.Builder setters return
	 * the builder itself, so the cast holds.
	 */
	public MaterialDialogBuilder setNegativeButton(int textId,
								   android.content.DialogInterface.OnClickListener listener) {
		return (MaterialDialogBuilder) super.setNegativeButton(textId, listener);
	}

	@Override
	public MaterialDialogBuilder setNegativeButton(CharSequence text,
								   android.content.DialogInterface.OnClickListener listener) {
		return (MaterialDialogBuilder) super.setNegativeButton(text, listener);
	}

	public MaterialDialogBuilder setNeutralButton(int textId,
								   android.content.DialogInterface.OnClickListener listener) {
		return (MaterialDialogBuilder) super.setNeutralButton(textId, listener);
	}

	public MaterialDialogBuilder setOnCancelListener(android.content.DialogInterface.OnCancelListener onCancelListener) {
		return (MaterialDialogBuilder) super.setOnCancelListener(onCancelListener);
	}

	@Override
	public MaterialDialogBuilder setOnKeyListener(android.content.DialogInterface.OnKeyListener onKeyListener) {
		return (MaterialDialogBuilder) super.setOnKeyListener(onKeyListener);
	}

	public MaterialDialogBuilder setPositiveButton(int textId,
								   android.content.DialogInterface.OnClickListener listener) {
		return (MaterialDialogBuilder) super.setPositiveButton(textId, listener);
	}

	public MaterialDialogBuilder setPositiveButton(CharSequence text,
								   android.content.DialogInterface.OnClickListener listener) {
		return (MaterialDialogBuilder) super.setPositiveButton(text, listener);
	}

	@Override
	public MaterialDialogBuilder setSingleChoiceItems(ListAdapter adapter, int checkedItem, android.content.DialogInterface.OnClickListener listener) {
		return (MaterialDialogBuilder) super.setSingleChoiceItems(adapter, checkedItem,
				listener);
	}

	public MaterialDialogBuilder setTitle(int titleId) {
		return (MaterialDialogBuilder) super.setTitle(titleId);
	}

	@Override
	public MaterialDialogBuilder setTitle(CharSequence title) {
		return (MaterialDialogBuilder) super.setTitle(title);
	}

	@Override
	public MaterialDialogBuilder setView(View view) {
		return (MaterialDialogBuilder) super.setView(view);
	}

	@Override
	public AlertDialog create() {
		// The background and the touch listener are set after super.create(), so they apply to the
		// window of this dialog.
		AlertDialog dialog = super.create();
		Window window = dialog.getWindow();
		View decorView = window.getDecorView();

		// Matching the background's elevation to the decor view lets the elevation overlay tint
		// follow it.
		if (background instanceof MaterialShapeDrawable) {
			((MaterialShapeDrawable) background).setElevation(ViewCompat.getElevation(decorView));
		}

		// The InsetDrawable shrinks the visible panel by the insets while the window keeps its
		// size, which is why the touch listener checks the inset bounds.
		Drawable insetDrawable =
				DialogInsets.createInsetDrawable(background, backgroundInsets);
		window.setBackgroundDrawable(insetDrawable);
		// Each dialog gets its own listener, built with the shared insets Rect.
		decorView.setOnTouchListener(new DialogTouchListener(dialog, backgroundInsets));
		return dialog;
	}

	@Override
	public MaterialDialogBuilder setAdapter(ListAdapter adapter, android.content.DialogInterface.OnClickListener listener) {
		return (MaterialDialogBuilder) super.setAdapter(adapter, listener);
	}

	@Override
	public MaterialDialogBuilder setCustomTitle(View view) {
		return (MaterialDialogBuilder) super.setCustomTitle(view);
	}

	@Override
	public MaterialDialogBuilder setIcon(Drawable icon) {
		return (MaterialDialogBuilder) super.setIcon(icon);
	}

	public MaterialDialogBuilder setMessage(int messageId) {
		return (MaterialDialogBuilder) super.setMessage(messageId);
	}

	public MaterialDialogBuilder setMessage(CharSequence message) {
		return (MaterialDialogBuilder) super.setMessage(message);
	}
}
