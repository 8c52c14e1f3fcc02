/*
 * Extends the error-showing contract with one battery-alert callback for the GUI.
 */
package com.landalin.core.viewmodel

import com.landalin.common.intefaces.OnErrorShow

interface GuiEventListener : OnErrorShow {

  fun showBatteryAlert()

}
