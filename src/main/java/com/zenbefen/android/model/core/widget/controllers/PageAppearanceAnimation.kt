/*
 * Enumerates two animation values that PageInfo stores and parcels by name.
 */
package com.zenbefen.android.model.core.widget.controllers

enum class PageAppearanceAnimation { SLIDE_TO_TOP, SLIDE_TO_LEFT }
