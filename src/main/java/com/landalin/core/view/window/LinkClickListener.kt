/*
 * Callback receiving an integer link type; HelpF implements it.
 */
package com.landalin.core.view.window

interface LinkClickListener {
    fun linkType(type: Int)
}
