/*
 * A stateless singleton ZenbefenAction, distinguished only by its identity.
 */
package com.zenbefen.android.model.additional

object InviteClientAction : ZenbefenAction()
