package metafields

import androidx.fragment.app.Fragment

/**
 * Makes the screen that edits one meta field (the sign-up, profile and organization field lists
 * show one of them at a time).
 */
interface ViewModelFactory {
    fun create(metaField: AppMetaField, editable: Boolean): Fragment
}
