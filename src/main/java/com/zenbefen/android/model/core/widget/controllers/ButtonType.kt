/*
 * Lists four button kinds as constants: PUSH, SWITCH, PAGE and QR.
 */
package com.zenbefen.android.model.core.widget.controllers

enum class ButtonType { PUSH, SWITCH, PAGE, QR }
