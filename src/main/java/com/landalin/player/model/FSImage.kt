/*
 * Full-screen payload carrying just a path, without Parcelable support.
 */
package com.landalin.player.model

internal class FSImage internal constructor(val path: String) : FullScreenData()
