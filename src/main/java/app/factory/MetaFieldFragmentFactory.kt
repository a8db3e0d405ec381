/*
 * Maps each metafield to the fragment that edits or shows it. Type checks come first, then the
 * field id decides among the remaining fields, and every created fragment gets arguments built
 * from the field and the editable flag.
 */
package app.factory

import androidx.fragment.app.Fragment
import app.hilt.fragment2.AddressFragment
import app.hilt.fragment2.BaseFragment
import app.hilt.fragment2.BaseMetaFieldFragment
import app.hilt.fragment2.ContactFragment
import app.hilt.fragment2.ListFieldFragment
import app.hilt.fragment2.PairMetaFieldFragment
import app.hilt.fragment2.SecondaryMetaFieldFragment
import app.hilt.fragment2.SelectFieldFragment
import app.hilt.fragment2.SignUpFragment
import app.hilt.fragment2.TertiaryMetaFieldFragment
import app.hilt.fragment2.TextAreaFragment
import app.hilt.fragment2.TextFieldFragment
import app.hilt.fragment2.TextMetaFieldFragment
import metafields.ViewModelFactory
import metafields.AppMetaField
import metafields.ContactGroupMetaField
import metafields.MetaFieldGroup
import metafields.OptionsMetaField
import metafields.PairMetaField
import metafields.SignUpField

class MetaFieldFragmentFactory : ViewModelFactory {
    /**
     * Branches are tried in order, so a field that matches several types gets the first listed
     * fragment.
     */
    override fun create(metaField: AppMetaField, editable: Boolean): Fragment = when (metaField) {
        is MetaFieldGroup -> AddressFragment()
        is PairMetaField -> PairMetaFieldFragment()
        is OptionsMetaField -> SelectFieldFragment()
        is ContactGroupMetaField -> ContactFragment()
        is SignUpField -> SignUpFragment()
        else -> when (metaField.id) {
            11, 30 -> SecondaryMetaFieldFragment()
            12, 31 -> TertiaryMetaFieldFragment()
            13, 32 -> ListFieldFragment()
            1 -> BaseFragment()
            33 -> TextFieldFragment()
            132 -> TextAreaFragment()
            else -> TextMetaFieldFragment()
        }
    }.apply {
        arguments = BaseMetaFieldFragment.createArguments(metaField, editable)
    }
}
