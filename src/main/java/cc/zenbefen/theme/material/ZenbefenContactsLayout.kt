/*
 * Builds a vertical card with an optional label and a list of tappable contact rows, configured
 * from styled attributes or later through setContacts and setLabel. init inflates the layout into
 * this view and reads the label, background and text styling. It stores the row text appearance
 * and color in fields, then fills the list. Each contact string becomes a clickable span only when
 * it is recognized as an email, a deep link or a phone number; other entries are dropped. The
 * background is a stroke-less Material shape drawable filled with the configured color.
 */
package cc.zenbefen.theme.material

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import app.util.TextStyler
import app.resources5.DefStyleResIds
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import app.resources5.ThemeAttrs
import app.ui.binding5.TextLinearLayoutBinding
import app.validation.DeepLinkMatcher
import app.util.EmailValidator

class ZenbefenContactsLayout : LinearLayout {

    /**
     * Set in init right after inflation; every other method reads views through it, so it must be
     * bound before setLabel or setContacts run.
     */
    private lateinit var binding: TextLinearLayoutBinding
    /**
     * Row styling kept for setContacts, which builds the rows later; -1 and null mean a row keeps
     * its default appearance and color.
     */
    private var textAppearance = -1
    private var textColor: ColorStateList? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        setOrientation(VERTICAL)
        LayoutInflater.from(context).inflate(LayoutIds.contactsLayout, this, true)
        binding = TextLinearLayoutBinding.bind(this)

        if (Build.VERSION.SDK_INT >= 26) {
            // Keeps autofill off the label, on API 26 and above where autofill exists.
            ViewCompat.setImportantForAutofill(binding.contactsLabel, 2)
        }

        val typedArray = context.obtainStyledAttributes(
            attrs,
            ResourceIds.ContactsLayout,
            ThemeAttrs.contactsLayoutStyle,
            DefStyleResIds.contactsLayout
        )
        // -1 marks a missing resource reference, in which case the matching array stays null.
        val contacts = typedArray.getResourceId(ResourceIds.ContactsLayout_contacts, -1)
        val names = typedArray.getResourceId(ResourceIds.ContactsLayout_contactTitles, -1)
        val contactsNames = if (contacts != -1) {
            context.resources.getStringArray(contacts)
        } else {
            null
        }
        val contactsTitles = if (names != -1) {
            context.resources.getStringArray(names)
        } else {
            null
        }
        val title = typedArray.getString(ResourceIds.ContactsLayout_label)
        val backgroundColor = typedArray.getColorStateList(ResourceIds.ContactsLayout_backgroundColor)
        val titleAppearance = typedArray.getResourceId(ResourceIds.ContactsLayout_labelTextAppearance, -1)
        val titleTextColor = typedArray.getColor(ResourceIds.ContactsLayout_labelTextColor, -1)
        // These two fields must be assigned before the setContacts call at the end of init, which
        // reads them for every row.
        this.textAppearance = typedArray.getResourceId(ResourceIds.ContactsLayout_textAppearance, -1)
        this.textColor = typedArray.getColorStateList(ResourceIds.ContactsLayout_textColor)
        typedArray.recycle()

        if (titleAppearance != -1) {
            TextViewCompat.setTextAppearance(binding.contactsLabel, titleAppearance)
        }

        if (titleTextColor != -1) {
            binding.contactsLabel.setTextColor(titleTextColor)
        }

        val shapeAppearanceModel = ShapeAppearanceModel.builder(
            context,
            attrs,
            ThemeAttrs.contactsLayoutStyle,
            DefStyleResIds.contactsLayout
        ).build()
        val contactsLayoutDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        contactsLayoutDrawable.setStrokeWidth(0f)
        contactsLayoutDrawable.fillColor = backgroundColor
        background = contactsLayoutDrawable

        setLabel(title)
        // The titles are widened from String to CharSequence to match the setContacts signature.
        setContacts(contactsNames, contactsTitles?.map<String, CharSequence> { it }?.toTypedArray())
    }

    fun setContacts(contacts: Array<String>?, titles: Array<CharSequence>?) {
        // Returns before removeAllViews, so rows from an earlier call stay in the list but hidden.
        if (contacts == null || contacts.isEmpty()) {
            binding.contactsList.visibility = GONE
            return
        }
        binding.contactsList.removeAllViews()
        // Titles are used only when there is exactly one per contact; otherwise every row shows
        // its raw contact text.
        val titlesValid = titles != null && titles.size == contacts.size
        for (index in contacts.indices) {
            val contact = contacts[index]
            val title = if (titlesValid) titles!![index] else null
            // Entries that match no known link type are skipped and get no row.
            val contactSpannable = createContactSpannable(contact, title) ?: continue

            val textView = ZenbefenMaterialTextView(context).apply {
                if (textAppearance != -1) {
                    TextViewCompat.setTextAppearance(this, textAppearance)
                }
                textColor?.let { setTextColor(it) }
                setLinksClickable(true)
                gravity = Gravity.CENTER_HORIZONTAL
                text = contactSpannable
                // LinkMovementMethod is what makes the URL spans respond to taps.
                movementMethod = LinkMovementMethod.getInstance()
            }
            val linearParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            // Only rows after the first get a top margin equal to the list's top padding. The
            // count covers only rows actually added, so skipped entries leave no gap.
            if (binding.contactsList.childCount > 0) {
                linearParams.topMargin = binding.contactsList.paddingTop
            }
            binding.contactsList.addView(textView, linearParams)
        }
        binding.contactsList.visibility = VISIBLE
        requestLayout()
    }

    fun setLabel(text: CharSequence?) {
        // A null or empty label hides the label view instead of showing blank text.
        if (text == null || text.isEmpty()) {
            binding.contactsLabel.visibility = GONE
            return
        }
        binding.contactsLabel.text = text
        binding.contactsLabel.visibility = VISIBLE
    }

    companion object {

        private fun createContactSpannable(text: String, title: CharSequence?): SpannableStringBuilder? =
            when {
                EmailValidator.isValidEmail(text) -> SpannableStringBuilder(title ?: text).apply {
                    val mailtoText = "mailto:$text"
                    val urlSpan = TextStyler.UrlSpan(mailtoText)
                    setSpan(urlSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                DeepLinkMatcher.getInstance().isValid(text) -> SpannableStringBuilder(title ?: text).apply {
                    val urlSpan = TextStyler.UrlSpan(text)
                    setSpan(urlSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                Patterns.PHONE.matcher(text).matches() -> SpannableStringBuilder(title ?: text).apply {
                    val mailtoText = "tel:$text"
                    val urlSpan = TextStyler.UrlSpan(mailtoText)
                    setSpan(urlSpan, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                else -> null
            }
    }
}
