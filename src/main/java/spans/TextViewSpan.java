/*
 * Links a TextView to its text through a weak reference. attach removes any earlier TextViewSpan
 * before adding one over the whole text with inclusive ends. findView therefore returns the latest
 * attached view, or null.
 */
package spans;

import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class TextViewSpan {

	public static void attach(Spannable s, TextView view) {
		TextViewSpan[] spans = s.getSpans(0, s.length(), TextViewSpan.class);
		if (spans != null) {
			for (TextViewSpan span : spans) {
				s.removeSpan(span);
			}
		}
		s.setSpan(new TextViewSpan(view), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
	}

	public static TextView findView(Spanned s) {
		TextViewSpan[] spans = s.getSpans(0, s.length(), TextViewSpan.class);
		if (spans == null || spans.length <= 0)
			return null;
		return spans[0].getView();
	}

	private final WeakReference<TextView> viewRef;

	public TextViewSpan(TextView view) {
		this.viewRef = new WeakReference<TextView>(view);
	}

	public TextView getView() {
		return viewRef.get();
	}
}
