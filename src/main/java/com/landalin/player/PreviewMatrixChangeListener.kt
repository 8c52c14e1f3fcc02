/*
 * Declares six preview matrix callbacks that take no arguments.
 */
package com.landalin.player

interface PreviewMatrixChangeListener {
    fun estrangement()
    fun rotateYDown()
    fun zoom()
    fun clearFullScreenMatrix()
    fun startPreview()
    fun rotateYUp()
}
