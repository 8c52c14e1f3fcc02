/*
 * Declares two parameterless callbacks; implementers must supply both, and neither returns data.
 */
package com.landalin.common.models.engine

interface OnSceneToUiListener {
    fun onSceneToMarker()
    fun onSceneToUi()
}
