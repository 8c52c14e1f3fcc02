/*
 * Copies a view state through the copy constructor and zeroes position and rotation; the control
 * variant also restores the default zoom border.
 */
@file:JvmName("ViewStateKt")

package com.landalin.common.models.scripts

import com.landalin.common.models.math.Vec3F

fun ViewState.toControlDrawerState() = ViewState(this).apply {
    this.position = Vec3F(0f, 0f, 0f)
    this.rotation = Vec3F(0f, 0f, 0f)
    this.zoomBorder = Border(0f, 0f, 1f, 1f)
}

fun ViewState.toDrawerState() = ViewState(this).apply {
    this.position = Vec3F(0f, 0f, 0f)
    this.rotation = Vec3F(0f, 0f, 0f)
}
