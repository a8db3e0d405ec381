/*
 * Models a contact meta field group with fixed id 122 whose children hold a label (id 120) and an
 * email (id 131). Reads and writes of the label and email go to those children, looked up by id.
 * value joins them into one text and links the email when the validator accepts it. Parceling
 * writes only position and children.
 */
package metafields

import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.URLSpan
import app.validation.EmailValidator

/**
 * Group with fixed id 122 holding a label child (120) and an email child (131).
 */
class ContactGroupMetaField(
    private val order: Int,
    private val metaFields: Array<AppMetaField>
) : GroupMetaField(122, null, order, null, -1, metaFields) {

    /**
     * Zero means no file descriptors are stored in the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override val position: Int
        get() = order

    override val fields: Array<AppMetaField>
        get() = metaFields

    override var value: CharSequence?
        get() {
            val label = getLabel()
            val email = email
            if (label == null && email == null) {
                return null
            }
            if (label != null && email == null) {
                return label
            }

            return if (label == null) {
                val spannableString: Spannable = SpannableStringBuilder(email)
                // The mailto link is added only when the validator accepts the email; otherwise
                // the plain text is returned.
                if (EmailValidator.instance.isValid(email.toString())) {
                    spannableString.setSpan(URLSpan("mailto:$email"), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                return spannableString
            } else {
                val spannableString: Spannable = SpannableStringBuilder("$label $email")
                if (EmailValidator.instance.isValid(email.toString())) {
                    spannableString.setSpan(URLSpan("mailto:$email"),
                        spannableString.length - email!!.length, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                return spannableString
            }
        }
        set(value) {
            // The setter stores into the base value, but the getter never reads it back; it always
            // rebuilds from the children.
            super.value = value
        }

    /**
     * Yields null when no child with id 120 is found.
     */
    fun getLabel(): CharSequence? {
        return AppMetaField.findInArray<AppMetaField>(metaFields, 120)?.value
    }

    fun setLabel(value: CharSequence?) {
        AppMetaField.findInArray<AppMetaField>(metaFields, 120)?.value = value
    }

    var email: CharSequence?
        get() = AppMetaField.findInArray<AppMetaField>(metaFields, 131)?.value
        set(value) {
            AppMetaField.findInArray<AppMetaField>(metaFields, 131)?.value = value
        }

    /**
     * A missing child counts as not required.
     */
    fun isLabelRequired(): Boolean {
        return AppMetaField.findInArray<AppMetaField>(metaFields, 120)?.isRequired ?: false
    }

    fun isEmailRequired(): Boolean {
        return AppMetaField.findInArray<AppMetaField>(metaFields, 131)?.isRequired ?: false
    }

    /**
     * Only position and children are written; the id is fixed at 122, so it needs no space in the
     * parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order (position, count, then each child) must match the read order in
        // createFromParcel.
        out.writeInt(order)
        val size = metaFields.size
        out.writeInt(size)
        for (i in 0 until size) {
            out.writeParcelable(metaFields[i], flags)
        }
    }

    class ParcelCreator : Parcelable.Creator<ContactGroupMetaField> {
        override fun createFromParcel(`in`: Parcel): ContactGroupMetaField {
            val position = `in`.readInt()
            val sizeData = `in`.readInt()
            // The !! throws if any child reads back as null.
            val fields = Array(sizeData) { _ ->
                `in`.readParcelable<AppMetaField>(ContactGroupMetaField::class.java.classLoader)!!
            }
            return ContactGroupMetaField(position, fields)
        }

        override fun newArray(size: Int): Array<ContactGroupMetaField?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactGroupMetaField> = ParcelCreator()
    }
}
