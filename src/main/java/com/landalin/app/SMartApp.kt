/*
 * Declares SMartApp with no members of its own, so it inherits everything from ArginApp.
 */
package com.landalin.app

import com.landalin.core.app.ArginApp

class SMartApp : ArginApp()
