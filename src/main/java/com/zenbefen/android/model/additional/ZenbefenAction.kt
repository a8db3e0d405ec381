package com.zenbefen.android.model.additional

/**
 * Sealed, so a when over ZenbefenAction can be exhaustive within this module.
 */
sealed class  ZenbefenAction
