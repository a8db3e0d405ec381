/*
 * Marker supertype that lets any trigger template be passed through a Parcel.
 */
package com.zenbefen.android.model.core.automation.template.trigger

import android.os.Parcelable

interface BaseTriggerTemplate : Parcelable
