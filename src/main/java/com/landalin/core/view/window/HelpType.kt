/*
 * Lists the three help pages HelpF can show, each with an integer.
 */
package com.landalin.core.view.window

enum class HelpType(val value: Int) {
    HINT_PAGE(0),
    MARKERS_PAGE(1),
    ERROR_PAGE(2);
}
