/*
 * Lists the HTTP methods a webhook can use; WebHook parcels the chosen one by ordinal.
 */
package com.zenbefen.android.model.core.widget.other.webhook;

@SuppressWarnings("unused")
public enum SupportedWebhookMethod {
    GET, POST, PUT, DELETE
}
