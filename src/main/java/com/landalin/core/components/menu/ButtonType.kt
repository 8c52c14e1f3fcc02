/*
 * Lists the six kinds of menu button, one enum constant for each.
 */
package com.landalin.core.components.menu

enum class ButtonType {
    ALBUM,
    SETTINGS,
    FLASH,
    HELP,
    SCREENSHOT,
    RECORD_VIDEO
}
