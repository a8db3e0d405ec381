/*
 * Holds one automation template as a Parcelable so it can be passed in Intents or Bundles: its
 * identity, icon, optional rule, ignore period and owning product. writeToParcel and the CREATOR
 * must list the seven fields in the same order, since a Parcel is read back by position.
 */
package com.zenbefen.android.model.core.automation.template

import android.os.Parcel
import android.os.Parcelable
import com.zenbefen.android.model.core.automation.template.rule.BaseAutomationRuleTemplate

data class AutomationTemplate(
        val id: Int,
        val name: String?,
        val icon: String?,
        val automationRule: BaseAutomationRuleTemplate?,
        val ignorePeriod: Int,
        val productName: String,
        val productId: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeString(icon)
        // writeParcelable records the rule's concrete class, so reading restores the right
        // subclass through that subclass's own CREATOR. A null rule is allowed.
        out.writeParcelable(automationRule, flags)
        out.writeInt(ignorePeriod)
        out.writeString(productName)
        out.writeInt(productId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AutomationTemplate> = object : Parcelable.Creator<AutomationTemplate> {

            override fun createFromParcel(parcel: Parcel): AutomationTemplate {
                // productName is a non-null type, so the !! on its read holds for any parcel
                // written by writeToParcel.
                return AutomationTemplate(
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readParcelable(AutomationTemplate::class.java.classLoader),
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<AutomationTemplate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
