/*
 * A player contract that joins IPlayer and ILifecycle and adds three things: attaching a
 * GLSurfaceView, an init step and a barcode callback.
 */
package com.landalin.player

import android.opengl.GLSurfaceView
import com.landalin.common.intefaces.ILifecycle
import com.landalin.common.intefaces.player.IPlayer

interface IOpenGlPlayer: IPlayer, ILifecycle {
    fun addGlSurfaceView(glSurfaceView: GLSurfaceView)
    fun init()
    fun onBarcodeFound(code: String)

}
