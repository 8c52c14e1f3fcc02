/*
 * Holds two file-private menu constants, a hide padding and an animation time, under the JVM class
 * name MenuKt.
 */
@file:JvmName("MenuKt")

package com.landalin.core.components.menu

private const val HIDE_PADDING = -30f
private const val ANIMATION_TIME = 350L
