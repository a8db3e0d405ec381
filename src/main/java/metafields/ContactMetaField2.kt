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
class ContactMetaField2(
    private val order: Int,
    private val metaFields: Array<AppMetaField>
) : GroupMetaField(122, null, order, null, -1, metaFields) {

    override fun describeContents(): Int {
        return 0
    }

    override fun getPosition(): Int {
        return order
    }

    override fun getFields(): Array<AppMetaField> {
        return metaFields
    }

    override fun getValue(): CharSequence? {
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

    override fun setValue(value: CharSequence?) {
        super.setValue(value)
    }

    fun getLabel(): CharSequence? {
        return AppMetaField.utils.findById(metaFields, 120)?.getValue()
    }

    fun setLabel(value: CharSequence?) {
        AppMetaField.utils.findById(metaFields, 120)?.setValue(value)
    }

    var email: CharSequence?
        get() = AppMetaField.utils.findById(metaFields, 131)?.getValue()
        set(value) {
            AppMetaField.utils.findById(metaFields, 131)?.setValue(value)
        }

    fun isLabelRequired(): Boolean {
        return AppMetaField.utils.findById(metaFields, 120)?.isRequired() ?: false
    }

    fun isEmailRequired(): Boolean {
        return AppMetaField.utils.findById(metaFields, 131)?.isRequired() ?: false
    }

    /**
     * Only position and children are written; the id is fixed at 122, so it needs no space in the
     * parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(order)
        val size = metaFields.size
        out.writeInt(size)
        for (i in 0 until size) {
            out.writeParcelable(metaFields[i], flags)
        }
    }

    class ParcelCreator : Parcelable.Creator<ContactMetaField2> {
        override fun createFromParcel(`in`: Parcel): ContactMetaField2 {
            val position = `in`.readInt()
            val sizeData = `in`.readInt()
            val fields = Array(sizeData) { _ ->
                `in`.readParcelable<AppMetaField>(ContactMetaField2::class.java.classLoader)!!
            }
            return ContactMetaField2(position, fields)
        }

        override fun newArray(size: Int): Array<ContactMetaField2?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactMetaField2> = ParcelCreator()
    }
}
