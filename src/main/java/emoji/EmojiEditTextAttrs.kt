package emoji

import android.util.AttributeSet
import android.view.View
import com.zenbefen.android.R

/**
 * Reads the maxEmojiCount attribute of an edit text; without it any number of emoji is allowed.
 */
class EmojiEditTextAttrs(
    view: View,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) {
    private val maxEmojiCount: Int

    init {
        val a = view.context.obtainStyledAttributes(attrs, R.styleable.EmojiEditTextAttrs, defStyleAttr, defStyleRes)
        maxEmojiCount = a.getInt(R.styleable.EmojiEditTextAttrs_maxEmojiCount, Int.MAX_VALUE)
        a.recycle()
    }

    fun resolveMaxEmojiCount(): Int = maxEmojiCount
}
