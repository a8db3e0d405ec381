/*
 * Field-less singleton ZenbefenAction, so an identity check is enough to recognise it.
 */
package com.zenbefen.android.model.additional

object ShowMenuAction : ZenbefenAction()
