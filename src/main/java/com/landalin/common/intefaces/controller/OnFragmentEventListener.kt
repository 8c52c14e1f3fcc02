/*
 * Interface a fragment uses to ask for the info view.
 */
package com.landalin.common.intefaces.controller

interface OnFragmentEventListener {
    fun showInfo()
}
