/*
 * Extends ILifecycle with three render-stage callbacks: prepared, ready and start.
 */
package com.landalin.player

import com.landalin.common.intefaces.ILifecycle

interface IRenderLifecycle : ILifecycle {
    fun onPrepared()
    fun onReady()
    fun onStart()
}
