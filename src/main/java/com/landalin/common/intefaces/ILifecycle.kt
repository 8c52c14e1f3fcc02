package com.landalin.common.intefaces

/**
 * Host lifecycle callbacks forwarded to players, renderers and recognition.
 */
interface ILifecycle {
    fun onResume()
    fun onPause()
    fun onDestroy()
}
