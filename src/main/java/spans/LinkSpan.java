/*
 * Styles a link from the theme and routes clicks to LinkClickHandler with the stored url instead
 * of URLSpan's own click action.
 */
package spans;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import links.LinkClickHandler;

import style.SpanTheme;

public class LinkSpan extends URLSpan {

	private final SpanTheme theme;
	private final String url;
	private final LinkClickHandler clickHandler;

	public LinkSpan(SpanTheme theme, String url, LinkClickHandler cl) {
		super(url);
		this.theme = theme;
		this.url = url;
		this.clickHandler = cl;
	}

	@Override
	public void onClick(View widget) {
		clickHandler.onLinkClick(widget, url);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Not calling super drops URLSpan's default color and underline in favour of the theme's.
		theme.applyLinkStyle(ds);
	}
}
