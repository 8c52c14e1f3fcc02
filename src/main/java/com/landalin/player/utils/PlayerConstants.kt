/*
 * String constants naming the script folder, file, platform and script API version.
 */
package com.landalin.player.utils

object PlayerConstants {
    const val SCRIPT = "script"
    const val SCRIPT_FOLDER = "/$SCRIPT"
    const val SCRIPT_NAME = "scripts.xml"
    const val OS = "android"
    const val SCRIPT_API_VERSION = "1.10"
}
