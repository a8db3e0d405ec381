/*
 * Reads the automation image names from a string array resource on each call and wraps them in a
 * ValueSourceImpl.
 */
package app.di

import android.content.Context
import com.zenbefen.android.R
import dataset.ValueSource
import datasource.ValueSourceImpl

class AutomationImagesFactory {

    fun createAutomationImages(context: Context): ValueSource {
        val imageNames = context.resources.getStringArray(R.array.automation_images)
        return ValueSourceImpl(imageNames)
    }

}
