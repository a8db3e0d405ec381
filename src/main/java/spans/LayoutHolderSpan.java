/*
 * Attaches a Layout to a Spanned through a weak reference, so the text does not keep it alive.
 * findLayout returns the first such span's layout, or null when none exists or the layout was
 * collected.
 */
package spans;

import android.text.Layout;
import android.text.Spanned;

import java.lang.ref.WeakReference;

public class LayoutHolderSpan {

	public static Layout findLayout(Spanned s) {
		LayoutHolderSpan[] spans = s.getSpans(0, s.length(), LayoutHolderSpan.class);
		if (spans == null || spans.length <= 0)
			return null;
		return spans[0].getLayout();
	}

	private final WeakReference<Layout> layoutRef;

	public LayoutHolderSpan(Layout layout) {
		layoutRef = new WeakReference<>(layout);
	}

	public Layout getLayout() {
		return layoutRef.get();
	}
}
